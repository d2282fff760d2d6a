/*
 * Keeps the application Context in a static field for the rest of the SDK, set by the first
 * initialize call; until then getAppContext returns null and isInitialized returns false.
 */
package com.youdao.sdk.common;

import android.content.Context;

import com.youdao.sdk.other.LocationHelper;
import com.youdao.sdk.other.LocationSettings;

/**
 * Initializer for Youdao-sdk.<br>
 * Call #initialize({@link Context}) before anything else.
 */
public class SdkInitializer {
	
	private static SdkInitializer instance;
	private static Context appContext;
	
	static boolean isInitialized() {
		return instance != null;
	}
	
	private SdkInitializer(Context context) {
		appContext = context.getApplicationContext();
	}
	
	/**
	 * must be called before others
	 * 
	 * @param context
	 */
	public static void initialize(Context context) {
		if (instance == null) {
			instance = new SdkInitializer(context);
		}
		// Runs on every initialize call, not only the first, so each call asks LocationHelper for
		// location again.
		LocationHelper.getLocationInfo(appContext, LocationSettings.getLocationPrecision(), LocationSettings.getLocationAwareness());
	}

	public static Context getAppContext() {
		return appContext;
	}

}
