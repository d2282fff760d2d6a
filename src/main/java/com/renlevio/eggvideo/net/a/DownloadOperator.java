/*
 * Runs file downloads through RxDownload and sends each download's progress, error and completion
 * to every listener registered for its url. The static listeners map also serves as the set of
 * running downloads: a url counts as downloading while it has a key there. A second request for
 * that url joins the listener list and does not start another download. A non-null listener
 * creates the key before the download is subscribed, and the error or completion callback removes
 * it. That frees the url for a later download, and all result callbacks run on an io scheduler
 * thread.
 */
package com.renlevio.eggvideo.net.a;

import android.text.TextUtils;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.guesssong.helper.StageIdSet;
import com.renlevio.eggvideo.utils.LogUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class DownloadOperator {

    private static final String TAG = DownloadOperator.class.getSimpleName();
    /**
     * Maps each url to the listeners of its running download, and isDownloading only tests for a
     * key. The lists are plain ArrayLists, so addListener and getListeners lock on the list itself
     * while touching it.
     */
    private static ConcurrentHashMap<String, ArrayList<DownloadListener2>> listeners = new ConcurrentHashMap<>();

    private static void startDownload(final String url, final String fileName, final String savePath, int showNotification, int maxRetryCount, final DownloadListener2 downloadListener2) {

        // A missing url, file name or path reports onDownloadError with code -1, and no download starts.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(savePath)) {
            if (downloadListener2 != null) {
                StringBuilder errMsgSB = new StringBuilder("downloadFileAsync something is empty, url is " + url);
                errMsgSB.append(" savePath is " + savePath);
                errMsgSB.append(" fileName is " + fileName);
                if (downloadListener2 != null) {
                    downloadListener2.onDownloadError(url, fileName, -1, errMsgSB.toString());
                }

            }
            return;
        }

        if (isDownloading(url)) {
            //如果文件正在下载,只返回监听回调
            if (downloadListener2 != null) {
                // The listener is added before onAlreadyDownloading is called, so it also receives
                // the remaining progress and the final result of the download already running.
                addListener(url, downloadListener2);
                downloadListener2.onAlreadyDownloading(url,fileName);
            }
            return;
        } else {
            // Registering before subscribing marks the url as downloading. A call that arrives
            // while this download is being set up then joins it instead of starting a second one.
            // A null listener is ignored by addListener, so no key is created in that case.
            addListener(url, downloadListener2);
        }

        // onStart fires only when showNotification is 1, and download always passes 1.
        if (downloadListener2 != null && showNotification == 1) {
            downloadListener2.onStart(url, fileName);
        }

        // retry(3) resubscribes a failing download up to three more times before the error
        // consumer reaches the listeners.
        RxDownload.getInstance(CBApp.getAppContext())
                .download(url, fileName, savePath)
                .subscribeOn(Schedulers.io())
                .retry(3)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<DownloadStatus>() {
                    @Override
                    public void accept(DownloadStatus downloadStatus) throws Exception {
                        // Iterates a snapshot copy, so listeners added from another thread during
                        // the loop cannot cause a ConcurrentModificationException.
                        List<DownloadListener2> listeners = getListeners(url);
                        if (null != listeners) {
                            for (DownloadListener2 ls : listeners) {
                                ls.onProgress(url, fileName, downloadStatus.getPercentNumber());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.log("downloadFileAsync song failed accept: " + throwable.toString());
                        List<DownloadListener2> listeners = getListeners(url);
                        if (null != listeners) {
                            for (DownloadListener2 ls : listeners) {
                                ls.onDownloadError(url, fileName, -1, throwable.getMessage());
                            }
                        }
                        // The key is removed only after every listener has been told, and from
                        // then on the same url can start a fresh download.
                        clearDownloading(url);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // The url is added to StageIdSet before any listener is notified of
                        // completion.
                        StageIdSet.getInstance().addId(url);
                        List<DownloadListener2> listeners = getListeners(url);
                        if (null != listeners) {
                            for (DownloadListener2 ls : listeners) {
                                ls.onDownloadComplete(url, fileName);
                            }
                        }
                        clearDownloading(url);
                    }
                });
    }


    /**
     * Passes 1 as showNotification whatever the caller gives, so onStart fires for each newly
     * started download.
     */
    public static void download(String url, String fileName, String path, int showNotification, DownloadListener2 downloadListener2) {
        startDownload(url, fileName, path, 1, 3, downloadListener2);
    }

    public interface DownloadListener2 {

        void onStart(String url, String fileName);

        void onProgress(String url, String fileName, float progress);

        /**
         * Every error reported by this class uses code -1, for both empty-argument rejection and
         * download failure.
         */
        void onDownloadError(String url, String fileName, int errorCode, String errorMsg);

        //文件下载回调-已经开始下载（之前已经下载了）
        void onAlreadyDownloading(String url, String fileName);

        void onDownloadComplete(String url, String fileName);


    }

    /**
     * True from the first registered listener until the download's error or completion callback
     * removes the url.
     */
    public static boolean isDownloading(String url) {
        return listeners.containsKey(url);
    }

    public static void clearDownloading(String url) {
        listeners.remove(url);
    }

    /**
     * Empty urls and null listeners are ignored. The same listener is not added twice, because
     * contains compares with equals.
     */
    public static void addListener(String url, DownloadListener2 listener) {
        if (!TextUtils.isEmpty(url) && listener != null) {
            ArrayList<DownloadListener2> downloadListeners = listeners.get(url);
            if (downloadListeners == null) {
                downloadListeners = new ArrayList<>();
                listeners.put(url, downloadListeners);
            }
            synchronized (downloadListeners) {
                if (!downloadListeners.contains(listener)) {
                    downloadListeners.add(listener);
                }
            }
        }
    }

    /**
     * Returns null when the url has no entry, otherwise a copy taken under the list's lock, which
     * callers can iterate freely.
     */
    public static List<DownloadListener2> getListeners(String url) {
        ArrayList<DownloadListener2> downloadListeners = listeners.get(url);
        if (downloadListeners == null) {
            return null;
        }
        synchronized (downloadListeners) {
            return new ArrayList<>(downloadListeners);
        }
    }

}
