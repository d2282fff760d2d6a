/*
 * Builds ad request URLs by adding slot, keyword, location, device, battery and storage parameters
 * to the URL state kept by AdUrlGenerator. Callers must run the setters first, because
 * fillRequestParams reads the fields they set when it writes the query. generateUrlString uses the
 * fixed request path and adds the ad network name, while buildUrl takes any host and path and
 * leaves that name out. Both pass the assembled string through finalizeUrl.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.youdao.sdk.common.SdkHolder;
import com.youdao.sdk.nativeads.LocationErrorCode;
import com.youdao.sdk.nativeads.RequestParameters;
import com.youdao.sdk.nativeads.SerialNumber;

public class AdRequestBuilder extends AdUrlGenerator {
    /**
     * Read once from the SDK options when the builder is created, so later changes to the options
     * do not reach this instance.
     */
    private String adNetworkName =  SdkHolder.getYouDaoOptions().getAdnet();
    private String serialNumber;
    private String magicNo;
    private String contentIds;
    private String assetsUrl;

    public AdRequestBuilder(Context applicationContext) {
        super(applicationContext);
    }
    public AdRequestBuilder setSlotId(String slotId) {
        // Stored in the inherited slotId field, which fillRequestParams reads.
        this.slotId = slotId;
        return this;
    }

    @Override
    public AdUrlGenerator withSlotId(String slotId) {
        return this.setSlotId(slotId);
    }

    /**
     * A null settings object leaves keywords, location and desired assets as they were; otherwise
     * all three are overwritten, even with null.
     */
    public AdRequestBuilder setAdSettings(RequestParameters settings) {
        if(settings != null) {
            this.keywords = settings.getKeywords();
            this.location = settings.getLocation();
            this.assetsUrl = settings.getDesiredAssets();
        }

        return this;
    }

    public AdRequestBuilder setSerialNumber(SerialNumber serial) {
        // serial must not be null, because its toString is called here.
        this.serialNumber = serial.toString();
        return this;
    }

    public AdRequestBuilder setMagicNo(int magicNo) {
        // Stored as text so that addMagicNoParam can skip it when it was never set.
        this.magicNo = String.valueOf(magicNo);
        return this;
    }

    public AdRequestBuilder setContentIds(String contentIds) {
        this.contentIds = contentIds;
        return this;
    }

    /**
     * Builds without the adnet parameter, unlike generateUrlString.
     */
    public String buildUrl(String host, String path) {
        this.fillRequestParams(host, path);
        return this.finalizeUrl(this.getFinalUrlString());
    }

    @Override
    public String generateUrlString(String hostname) {
        this.fillRequestParams(hostname, "/gorgon/request.s");
        this.addAdNetworkParam();
        return this.finalizeUrl(this.getFinalUrlString());
    }

    /**
     * Initialises the URL at host and path, then appends parameters in a fixed order.
     */
    public void fillRequestParams(String host, String path) {
        this.initUrlString(host, path);
        this.setAdUnitId(this.slotId);
        this.setKeywords(this.keywords);
        this.addSerialParam();
        this.setExternalStoragePermission(PermissionUtil.hasPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE"));
        // A location from RequestParameters takes priority. The device is asked only when none was
        // given and positioning is enabled; the lookup returns the location and an error code as a
        // two-element array.
        Location location = this.location;
        LocationErrorCode locationErrorCode = LocationErrorCode.LOCATION_UNSPECIFIED;
        if(location == null && SdkHolder.getYouDaoOptions().isPositionEnabled()) {
            Object[] locationInfo = LocationHelper.getLocationInfo(this.context, LocationSettings.getLocationPrecision(), LocationSettings.getLocationAwareness());
            location = (Location)locationInfo[0];
            locationErrorCode = (LocationErrorCode)locationInfo[1];
        }

        // With positioning disabled the code is always LOCATION_DISABLED, even when a location was
        // supplied through the settings.
        LocationErrorCode code = SdkHolder.getYouDaoOptions().isPositionEnabled()?locationErrorCode: LocationErrorCode.LOCATION_DISABLED;
        this.setLocation(location, code);
        DeviceInfo deviceInfo = DeviceInfo.getInstance(this.context);
        this.addNsvParam(deviceInfo.getNsv());
        this.setScreenSize(deviceInfo.getScreenWidth(), deviceInfo.getScreenHeight(), deviceInfo.getScreenDensity());
        this.setOsVersion(deviceInfo.getOsVersion());
        this.setDeviceModel(deviceInfo.getDeviceModel());
        this.setPackageName(deviceInfo.getPackageName());
        this.setAppVersion(deviceInfo.getAppVersion());
        this.setNetworkType(deviceInfo.getNetworkType());
        this.setTimeZone(TimeZoneUtils.getTimeZone());
        this.setOrientation(deviceInfo.getOrientation());
        this.setScreenScale(deviceInfo.getScreenScale());
        // The Android ID is sent both as the Android ID and as the udid.
        String androidId = deviceInfo.getAndroidId();
        this.setAndroidId(androidId);
        this.setUdid(androidId);
        this.setImei(deviceInfo.getImei());
        this.setMacAddress(deviceInfo.getMacAddress());
        this.setDpi(deviceInfo.getDpi());
        this.setConnectionType(deviceInfo.getConnectionType());
        // The package name is also sent as the bundle id.
        this.setBundleId(deviceInfo.getPackageName());
        this.addAssetsParam();
        this.setCarrierName(deviceInfo.getCarrierName());
        this.addMagicNoParam();
        this.addContentIdsParam();
        this.addCommonParams();
        this.addScreenParams();
        this.addSystemParams();
        this.setLanguage(deviceInfo.getLanguage());

        // Any exception in this battery and storage block is logged and ends the block early.
        // Parameters added before the failure stay in the URL, and the rest are skipped.
        try {
            this.addParam("bat_plu", String.valueOf(deviceInfo.getBatteryInfo().getBatteryPlugged()));
            this.addParam("bat_lev", String.valueOf(deviceInfo.getBatteryInfo().getBatteryLevel()));
            this.addParam("bat_sca", String.valueOf(deviceInfo.getBatteryInfo().getBatteryScale()));
            this.addParam("bat_hel", String.valueOf(deviceInfo.getBatteryInfo().getBatteryHealth()));
            this.addParam("bat_pre", Boolean.toString(deviceInfo.getBatteryInfo().isBatteryPresent()));
            this.addParam("bat_sta", String.valueOf(deviceInfo.getBatteryInfo().getBatteryStatus()));
            this.addParam("bat_tec", deviceInfo.getBatteryInfo().getBatteryTechnology());
            this.addParam("bat_vol", String.valueOf(deviceInfo.getBatteryInfo().getBatteryVoltage()));
            this.addParam("bat_tem", String.valueOf(deviceInfo.getBatteryInfo().getBatteryTemperature()));
            this.addParam("rom_t", deviceInfo.getRomInfo()[0]);
            this.addParam("rom_f", deviceInfo.getRomInfo()[1]);
            this.addParam("ram_t", deviceInfo.getRamInfo()[0]);
            this.addParam("ram_f", deviceInfo.getRamInfo()[1]);
            this.addParam("ram_thres", deviceInfo.getRamInfo()[2]);
            this.addParam("ram_low", deviceInfo.getRamInfo()[3]);
            this.addParam("sdc_t", deviceInfo.getSdCardInfo()[0]);
            this.addParam("sdc_f", deviceInfo.getSdCardInfo()[1]);
        } catch (Exception e) {
            Logger.error("", e);
        }

    }

    private void addAdNetworkParam() {
        this.addParam("adnet", this.adNetworkName);
    }

    private void addMagicNoParam() {
        // Sent only when setMagicNo was called, since TextUtils.isEmpty is true for null.
        if(!TextUtils.isEmpty(this.magicNo)) {
            this.addParam("MAGIC_NO", this.magicNo);
        }

    }

    private void addSerialParam() {
        // Added even when no serial number was set.
        this.addParam("sn", this.serialNumber);
    }

    private void addContentIdsParam() {
        // Left out when the content ids are null or empty.
        if(!TextUtils.isEmpty(this.contentIds)) {
            this.addParam("cids", this.contentIds);
        }

    }

    private void addAssetsParam() {
        // Left out when the desired assets value is null or blank.
        if(this.assetsUrl != null && !StringUtil.isBlank(this.assetsUrl)) {
            this.addParam("assets", this.assetsUrl);
        }

    }

    @Override
    protected void addNsvParam(String nsv) {
        this.addParam("nsv", nsv);
    }
}
