/*
 * Keeps an in-memory list of opening ads, ordered by start time and refreshed from a daily JSON
 * config. loadAds runs on an RxJava io thread. There, buildFileName derives the day's name and
 * sets currentDate, and needDownload compares that name with the one stored under
 * DOWNLOAD_DATE_KEY. Then downloadAdInfo either fetches the JSON with OkHttp into the fixed cache
 * file adInfoFileName, or loadLocalAds parses the copy already on disk. Parsing fills ads through
 * insertAd, persists the list with SpUtils and queues downloads for pictures not yet on disk. The
 * static fields are shared by the io thread and OkHttp callback threads.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.guesssong.model.RoundInfo;
import com.renlevio.eggvideo.utils.NetworkUtils;
import com.renlevio.eggvideo.utils.SpUtils;
import com.renlevio.eggvideo.utils.StorageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 广告管理类
 */
public class AdManager {

    /**
     * Subdirectory name passed to StorageUtils.getDirPath for both the JSON and the images; it is
     * also reused as the SpUtils key for the parsed list.
     */
    public static final String ADVERTISEMENT_DIR = "advertisement";
    private static final String TAG="AdvertisementManager";
    /**
     * Written by buildFileName and read by downloadAdInfo for the query parameter, so
     * buildFileName must run before a download starts.
     */
    private static String currentDate;
    /**
     * Name of the cached JSON on disk; each day's download overwrites this one file, while the
     * dated name is used only in the URL and in the stored key.
     */
    private static String adInfoFileName = "ads-prod.json";
    private static final String PROD_SUFFIX = "-prod";
    private static final String JSON_SUFFIX = ".json";
    /**
     * Holds the dated name of the last response written to disk and handed to loadLocalAds;
     * needDownload compares today's name against it.
     */
    private static final String DOWNLOAD_DATE_KEY = "ads_download_date";
    private static final String BASE_URL = "https://staticconfig.example/ads/app/opening/";
    /**
     * Ads that have not ended, ordered by startTime; it is written from the io thread and from
     * OkHttp callback threads, and each single Vector call is synchronized.
     */
    private static Vector<RoundInfo> ads = new Vector<>();

    /**
     * 加载广告
     */
    public static void loadAds() {

        // The check-and-load runs on Schedulers.io(), which keeps file and preference access off
        // the caller's thread; the observer only receives a single 0 and does nothing with it.
        Observable.create(new ObservableOnSubscribe<Long>() {

            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {

                // Gives a name of the form yyyyMMdd-prod.json for the current day in the device
                // time zone, and as a side effect sets currentDate.
                String fileName = buildFileName(NetworkUtils.getCurrentTime());
                if (Boolean.parseBoolean("false") && !TextUtils.isEmpty(fileName) && fileName.contains("prod")) {
                    fileName = fileName.replace("prod", "test");
                    adInfoFileName = adInfoFileName.replace("prod", "test");
                }

                // When a download is needed it is only enqueued here, so the local cache is not
                // parsed on this path; parsing happens in the OkHttp callback once the new file is
                // written.
                if (needDownload(fileName)) {
                    downloadAdInfo(fileName);
                } else {
                    try {
                        loadLocalAds(adInfoFileName);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // If a parse failure escapes loadLocalAds, the list is cleared and the
                        // cache file deleted, so the next needDownload sees the file missing and
                        // downloads again.
                        removeAdFile(adInfoFileName);
                    }
                }
                // Emitted as soon as the request is enqueued or the local load returns; it does
                // not wait for a network download to finish.
                e.onNext(0L);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long value) {
                        handleResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(Long result) {

                    }
                });
    }

    /**
     * 移除error文件
     */
    private static void removeAdFile(String fileName) {

        // Clearing memory and deleting the file together keep the list and the disk in step; with
        // the file gone, needDownload returns true on the next call.
        ads.clear();
        String filePath = StorageUtils.getDirPath(ADVERTISEMENT_DIR) + File.separator + fileName;
        Log.d(TAG, " foundErrorOccured filePath " + filePath);
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 加载本地广告数据
     */
    private static void loadLocalAds(String fileName) {

        // Does nothing when the name is empty, the file is missing, or readFile yields null or
        // empty content, so the current list stays as it was.
        if (!TextUtils.isEmpty(fileName)) {
            String filePath = StorageUtils.getDirPath(ADVERTISEMENT_DIR) + File.separator + fileName;
            Log.d(TAG, "loadLocalDatas filePath " + filePath);
            File file = new File(filePath);
            if (file.exists()) {
                String content = readFile(filePath);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONArray jsonArray = JSONObject.parseArray(content);
                        // The list is cleared only after parseArray succeeds, so malformed JSON
                        // keeps the previous ads.
                        ads.clear();
                        long currTime = NetworkUtils.getCurrentTime();
                        for (int index = 0; jsonArray != null && index < jsonArray.size(); index++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(index);
                            RoundInfo roundInfo = new RoundInfo();
                            // The title taken from adsId also names the picture on disk, as title
                            // + ".png".
                            roundInfo.title = jsonObject.getString("adsId");
                            roundInfo.subtitle = jsonObject.getString("name");
                            roundInfo.imageUrl = jsonObject.getString("adsImgUrl");
                            roundInfo.audioUrl = jsonObject.getString("clickUrl");
                            roundInfo.startTime = jsonObject.getLong("beginTime");
                            roundInfo.endTime = jsonObject.getLong("endTime");
                            roundInfo.level = jsonObject.getInteger("showTime");
                            // Only ads that have not ended are kept, including ones not yet begun.
                            // Example: with currTime 500, an ad with endTime 400 is dropped, and
                            // one with startTime 800 and endTime 900 is kept.
                            if (currTime < roundInfo.endTime) {
                                insertAd(roundInfo);
                            }
                        }
                        // Persists the filtered, ordered list. An exception inside the loop is
                        // printed and stops parsing, and this put is skipped; the entries inserted
                        // so far stay in memory.
                        SpUtils.put(CBApp.getAppContext(), ADVERTISEMENT_DIR, ads);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns the whole file as a UTF-8 string, or null when the path is empty, the file does not
     * exist or reading fails.
     */
    private static String readFile(String file) {

        String content = null;
        if (!TextUtils.isEmpty(file)) {
            File f = new File(file);
            FileInputStream in = null;
            ByteArrayOutputStream bais = null;
            if (f.exists()) {
                try {
                    in = new FileInputStream(f);
                    bais = new ByteArrayOutputStream();
                    byte[] cache = new byte[1024];
                    int readCount = 0;
                    while ((readCount = in.read(cache)) != -1) {
                        bais.write(cache, 0, readCount);
                    }
                    // Bytes are decoded once, after the loop, so a multi-byte UTF-8 character
                    // split across two 1024-byte reads still decodes correctly.
                    content = new String(bais.toByteArray(), "UTF-8");

                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (bais != null) {
                        try {
                            bais.close();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
            }
        }
        return content;
    }

    /**
     * 判断是否需要重新下载要显示的广告
     */
    private static boolean needDownload(String newFileName) {

        boolean isDownload = false;
        String filePath = StorageUtils.getDirPath(ADVERTISEMENT_DIR) + File.separator + adInfoFileName;
        Log.d(TAG, " needDownloadNewAdInfoFile filePath= " + filePath);
        String lastDownLoadDate = (String) SpUtils.get(CBApp.getAppContext(),
                DOWNLOAD_DATE_KEY, "");
        File file = new File(filePath);
        // A download is needed when the cached file is missing or the stored name differs from
        // today's; once the date changes, the names differ and the first call of the new day
        // downloads.
        if (!file.exists() || !TextUtils.equals(newFileName, lastDownLoadDate)) {
            isDownload = true;
        }
        return isDownload;
    }

    /**
     * 下载广告信息
     */
    private static void downloadAdInfo(final String fileName) {

        // Without a network the method returns silently; the stored key stays old, so a later
        // loadAds call tries again.
        if (NetworkUtils.isNetworkAvailable(CBApp.getAppContext())) {
            // Rejects names dated in 1970, which buildFileName produces for a timestamp at or near
            // the epoch rather than a real current time.
            if (!TextUtils.isEmpty(fileName) && !fileName.contains("1970")) {
                final String dir = StorageUtils.getDirPath(ADVERTISEMENT_DIR);
                // Appending currentDate makes the URL differ each day; it relies on buildFileName
                // having set currentDate earlier in loadAds.
                final Request request = new Request.Builder().url(BASE_URL + fileName + "?t=" +
                        currentDate).build();
                OkHttpClient client = new OkHttpClient();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {

                    // A failed request is ignored; because DOWNLOAD_DATE_KEY is not updated, the
                    // next loadAds requests again.
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        InputStream is = null;
                        byte[] buf = new byte[1024];
                        int len = 0;
                        FileOutputStream fos = null;
                        // Any status other than 200 writes nothing and leaves the existing cache
                        // file in place.
                        if (response.code() == 200) {
                            try {
                                StorageUtils.makeDirs(new File(dir));
                                is = response.body().byteStream();
                                long total = response.body().contentLength();
                                // The dated name is not used on disk; the body overwrites the
                                // single adInfoFileName file.
                                File file = new File(dir, adInfoFileName);
                                fos = new FileOutputStream(file);
                                long sum = 0;
                                while ((len = is.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                    sum += len;
                                    // Progress is only logged; contentLength is -1 when the server
                                    // sends no length, and the logged percentage then has no
                                    // meaning.
                                    Log.d(TAG, " startDownloadAdFile " + "onDownloadProgress progress " + (int)
                                            (sum * 1.0f / total * 100));
                                }
                                fos.flush();

                                try {
                                    // Parses the file just written, on this OkHttp callback
                                    // thread, which rebuilds ads and queues image downloads. The
                                    // key is stored afterwards, so later calls that day take the
                                    // local path.
                                    loadLocalAds(adInfoFileName);
                                    SpUtils.put(CBApp.getAppContext(), DOWNLOAD_DATE_KEY, fileName);
                                    //图片下载放在加载广告信息中，保证图片一定存在filePath。
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                    removeAdFile(adInfoFileName);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    if (is != null) is.close();
                                } catch (IOException e) {
                                }
                                try {
                                    if (fos != null) fos.close();
                                } catch (IOException e) {

                                }
                            }
                        }
                    }
                });
            } else {
                Log.e(TAG, "get current date error fileName is" + fileName);
            }
        }
    }

    /**
     * 将广告添加到ads链表中
     */
    private static void insertAd(RoundInfo roundInfo) {

        // Stable insertion by startTime: the new ad goes before the first entry with a strictly
        // larger startTime, so equal times keep feed order and null entries are passed over.
        // Example: with startTimes 10, 20, 30, a new 20 stops at the 30, giving index 2.
        int index = 0;
        for (int i = 0; i < ads.size(); i++) {
            RoundInfo ad = ads.get(i);
            if (ad != null && ad.startTime > roundInfo.startTime) {
                break;
            }
            index++;
        }
        // The index equals size when no later entry exists, which appends the ad.
        ads.add(index, roundInfo);

        //保证图片文件存在
        downloadImage(roundInfo.imageUrl, roundInfo.title + ".png");
    }


    /**
     * Clear items in ads memory
     */
    public static void clearAds() {

        // Empties only the in-memory list; the cache file and the stored key remain, so the next
        // loadAds on the same day reloads from disk.
        ads.clear();
    }

    /**
     * 构建广告信息文件名
     * （每天一份广告信息文件）
     */
    public static synchronized String buildFileName(long currentTime) {

        // Synchronized because it writes the shared currentDate; the default time zone decides
        // where the day boundary falls.
        currentDate = new SimpleDateFormat("yyyyMMdd").format(new Date(currentTime));
        String fileName = currentDate + PROD_SUFFIX + JSON_SUFFIX;
        return fileName;
    }

    /**
     * 判断文件是否位于指定目录内
     */
    private static boolean isInsideDir(String dir, File file) {

        try {
            // Canonical paths resolve .. segments and symbolic links, so a name such as ../x
            // resolves outside dir and is rejected.
            String base = new File(dir, "").getCanonicalPath();
            String target = file.getCanonicalPath();
            // The trailing separator stops a sibling such as advertisement2/x from matching a base
            // of advertisement.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so nothing is written.
            return false;
        }
    }

    /**
     * 下载图片
     */
    private static void downloadImage(final String fileUrl, final String fileName) {

        final String dir = StorageUtils.getDirPath(ADVERTISEMENT_DIR);
        // fileName is built from the feed's adsId, so a name that resolves outside the ad
        // directory is refused before any request.
        if (TextUtils.isEmpty(fileName) || !isInsideDir(dir, new File(dir, fileName))) {
            Log.e(TAG, "invalid image file name " + fileName);
            return;
        }
        String filePath = dir + File.separator + fileName;
        try {
            File file = new File(filePath);
            // An existing file is never replaced, so a changed picture under the same adsId keeps
            // the old image; this check also stops repeat downloads on every parse.
            if (file.exists()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Request request = new Request.Builder().url(fileUrl).build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                // Only a 200 response writes the file; other codes and failures leave nothing on
                // disk, so the next parse retries the download.
                if (response.code() == 200) {
                    try {
                        is = response.body().byteStream();

                        File file = new File(dir, fileName);
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        Log.e(TAG, "image downloadfinsh name =" + fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The partial file is deleted on error; otherwise the exists check above
                        // would treat it as complete and never retry.
                        new File(dir, fileName).delete();
                    } finally {
                        try {
                            if (is != null) is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null) fos.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }
        });
    }
}
