/*
 * Produces a best-effort device location plus a status code, returned together as a two-element
 * Object array. Two static listeners share lastLocation and locationStatus with getLocationInfo:
 * they keep the best fix from GPS or network updates and record a disabled provider. Each call may
 * register those listeners (at most once per 30 seconds), reads both providers' last known fixes,
 * compares them with lastLocation, optionally rounds the coordinates, and schedules removal of the
 * listeners 220 ms later.
 */
package com.youdao.sdk.other;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;

import com.youdao.sdk.nativeads.LocationErrorCode;

import java.math.BigDecimal;

public class LocationHelper {
    /**
     * Epoch milliseconds of the last call that registered listeners; starting at 0 makes the first
     * call always register.
     */
    private static long lastLocationTime = 0;
    /**
     * Best fix seen by either listener; written only from listener callbacks.
     */
    private static Location lastLocation = null;
    /**
     * Kept across calls and cleared to null only when a usable location is returned, so a call
     * that finds no fix and hits no new error reports the previous status.
     */
    private static LocationErrorCode locationStatus = LocationErrorCode.LOCATION_UNSPECIFIED;

    /**
     * Shared by every call and unregistered by the delayed task in getLocationInfo; replaces
     * lastLocation only when LocationUtil.isBetterLocation prefers the new fix.
     */
    final static LocationListener networkListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            if (LocationUtil.isBetterLocation(location, lastLocation)) {
                lastLocation = location;
            }
        }

        public void onProviderDisabled(String provider) {
            locationStatus = LocationErrorCode.LOCATION_PROVIDER_DISABLED;
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Same as networkListener for GPS; both write the one lastLocation slot.
     */
    final static LocationListener gpsListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            if (LocationUtil.isBetterLocation(location, lastLocation)) {
                lastLocation = location;
            }
        }

        public void onProviderDisabled(String provider) {
            locationStatus = LocationErrorCode.LOCATION_PROVIDER_DISABLED;
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Must run on a thread with a Looper, because a Handler is created for the delayed
     * unregistering. Index 0 of the result is the Location or null, index 1 the status, which is
     * null on success; precision is the decimal places kept in TRUNCATED mode.
     */
    public static Object[] getLocationInfo(final Context context, int precision,
                                          LocationPrecision.PrecisionMode PrecisionMode) {
        Location location = null;

        // No provider is touched; whatever status is stored is reported with no location.
        if (PrecisionMode == LocationPrecision.PrecisionMode.DISABLED) {
            return new Object[]{location, locationStatus};
        }

        // request fresh location updates at most once every 30 seconds
        long curTimeStamp = System.currentTimeMillis();
        long LOCATION_UPDATE_MIN_TIME = 30000;
        boolean requestLocationUpdates = false;
        // Example: after a registration at T, a call at T+10 s only reads cached fixes, while a
        // call at T+31 s registers again and moves lastLocationTime to T+31 s.
        if (curTimeStamp - lastLocationTime >= LOCATION_UPDATE_MIN_TIME) {
            lastLocationTime = curTimeStamp;
            requestLocationUpdates = true;
        }

        boolean hasPermission = PermissionUtil.hasPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                || PermissionUtil.hasPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        // If we have permission to access the user's location, attempt to retrieve it. Otherwise,
        // report that the permission is needed.
        if (hasPermission) {
            Location lastGpsLocation;
            Location lastNetworkLocation;
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);


            // Each provider has its own try, so a GPS failure still lets the network fix be read;
            // a SecurityException maps to LOCATION_PERMISSION_NEEDED and an
            // IllegalArgumentException to LOCATION_PROVIDER_DISABLED.
            try {
                if (requestLocationUpdates) {
                    // Asks for updates every 100 ms or 1 m; those fixes arrive later through
                    // gpsListener, not in this call.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, gpsListener);
                }
                lastGpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (SecurityException rex) {
                Logger.debug("Failed to retrieve GPS location: access appears to be " +
                        "disabled.");
                locationStatus = LocationErrorCode.LOCATION_PERMISSION_NEEDED;
                lastGpsLocation = null;
            } catch (IllegalArgumentException iex) {
                Logger.debug("Failed to retrieve GPS location: device has no GPS provider.");
                locationStatus = LocationErrorCode.LOCATION_PROVIDER_DISABLED;
                lastGpsLocation = null;
            }
            try {
                if (requestLocationUpdates) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 1, networkListener);
                }
                lastNetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException rex) {
                Logger.debug("Failed to retrieve network location: access appears to be " +
                        "disabled.");
                locationStatus = LocationErrorCode.LOCATION_PERMISSION_NEEDED;
                lastNetworkLocation = null;
            } catch (IllegalArgumentException iex) {
                Logger.debug("Failed to retrieve network location: device has no " +
                        "network provider.");
                locationStatus = LocationErrorCode.LOCATION_PROVIDER_DISABLED;
                lastNetworkLocation = null;
            }

            // Takes the only non-null fix, or when both exist the network fix only if
            // LocationUtil.isBetterLocation ranks it above GPS.
            if (lastGpsLocation == null && lastNetworkLocation == null) {
                // neither provider returned a location
                location = null;
            } else if (lastGpsLocation != null && lastNetworkLocation != null) {
                // We have locations from both providers -- use the better one.
                if (LocationUtil.isBetterLocation(lastNetworkLocation, lastGpsLocation)) {
                    location = lastNetworkLocation;
                } else {
                    location = lastGpsLocation;
                }
            } else if (lastGpsLocation == null) {
                location = lastNetworkLocation;
            } else {
                location = lastGpsLocation;
            }

            /*
             * if it's legit use the old location.
			 */
            if (LocationUtil.isBetterLocation(lastLocation, location)) {
                // The listener-cached fix wins when it ranks better than the provider fix.
                location = lastLocation;
            }
            // Half-down rounding; with precision 2, 39.915 becomes 39.91 and 39.916 becomes 39.92.
            // The Location object is changed in place.
            if (PrecisionMode == LocationPrecision.PrecisionMode.TRUNCATED && location != null) {
                double lat, lon;
                lat = BigDecimal.valueOf((location.getLatitude())).setScale(precision, BigDecimal.ROUND_HALF_DOWN).doubleValue();
                lon = BigDecimal.valueOf((location.getLongitude())).setScale(precision, BigDecimal.ROUND_HALF_DOWN).doubleValue();
                location.setLatitude(lat);
                location.setLongitude(lon);
            }

            final Context _context = context;
            final LocationManager locationManager1 = locationManager;
            // Bound to the calling thread's Looper; the removal is posted on every permitted call,
            // even when no listeners were registered this time.
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                public void run() {
                    // Checked again because permissions may change during the 220 ms delay.
                    if (ActivityCompat.checkSelfPermission(_context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(_context,
                            Manifest.permission.ACCESS_COARSE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {
                        locationManager1.removeUpdates(networkListener);
                        locationManager1.removeUpdates(gpsListener);
                    }
                }
            };
            handler.postDelayed(runnable, 220);
        } else {
            // user doesn't have the permissions, don't keep tracing
            locationStatus = LocationErrorCode.LOCATION_PERMISSION_NEEDED;
            return new Object[]{null, locationStatus};
        }

        // No fix keeps the stored status, which may come from an earlier call.
        if (location == null) {
            return new Object[]{null, locationStatus};
        } else {
            // a location with zero latitude and zero altitude is not reported
            if (location.getLatitude() == 0 && location.getAltitude() == 0) {
                return new Object[]{null, locationStatus};
            } else {
                // A null status signals success and persists until a later error sets it.
                locationStatus = null;
                return new Object[]{location, locationStatus};
            }
        }
    }
}
