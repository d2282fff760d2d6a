package com.youdao.sdk.common;

import com.youdao.sdk.other.AdActionManager;

/**
 * package SDK loading class containing Options
 */
public class SdkHolder {

    /**
     * These are created once when the class loads. Every caller shares and changes the same two
     * objects.
     */
    private static final YouDaoOptions youDaoOptions = new YouDaoOptions();
    private static final DownloadOptions downloadOptions = new DownloadOptions();

    /**
     * Get the global youdao configuration
     */
    public static YouDaoOptions getYouDaoOptions() {
        return youDaoOptions;
    }

    /**
     * Get the global configuration for downloading
     * 
     */
    public static DownloadOptions getDownloadOptions() {
        return downloadOptions;
    }
    
    /**
     * Release the ad action manager
     */
    public static void releaseAdManager(){
    	// Delegates to the AdActionManager singleton.
    	AdActionManager.getInstance().release();
    }

}
