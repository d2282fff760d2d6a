/*
 * Holds one DownloadClient, built when the class loads, and returns it to every caller in the
 * package.
 */
package com.renlevio.eggvideo.guesssong.download;

/**
 * Hands out the one shared DownloadClient.
 */
final class DownloadClientFactory {
    /**
     * DownloadClient has no state, so one instance can be shared by all downloads.
     */
    private static final DownloadClient DEFAULT_CLIENT = new DownloadClient();

    /**
     * Private so the class is never instantiated; it is used only through its static method.
     */
    private DownloadClientFactory() {
    }

    static DownloadClient getDefaultClient() {
        return DEFAULT_CLIENT;
    }
}
