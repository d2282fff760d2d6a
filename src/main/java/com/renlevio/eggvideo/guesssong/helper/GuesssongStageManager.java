/*
 * Keeps the day's guess-song stage schedule in one shared list, sorted by start time, and works
 * out which stage the player should see at the current time. A background task picks today's file
 * name and reloads the list from local storage unless that file is already loaded. It then
 * downloads the file when forced or when the schedule has run out, and a finished download is
 * parsed into the same list. Each parse posts a SlotHolder.Filler event, and a file that fails to
 * parse is deleted along with the list. getCurrentTimeStageInfoModel combines the list with the
 * stored last-finished stage id to build an in-game model, a wait model or a synthetic fallback.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.guesssong.model.BaseQuestion;
import com.renlevio.eggvideo.guesssong.model.BonusQuestion;
import com.renlevio.eggvideo.guesssong.model.TimedQuestion;
import com.renlevio.eggvideo.guesssong.wrapper.SlotHolder;
import com.renlevio.eggvideo.utils.LogUtils;
import com.renlevio.eggvideo.utils.NetworkUtils;
import com.renlevio.eggvideo.utils.SpUtils;
import com.renlevio.eggvideo.utils.StorageUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GuesssongStageManager {

    private static final String TAG = "GuesssongStageManager";
    /**
     * Together with STAGE_PREFIX, wraps the date part of the stage file name built by
     * getStageFileName.
     */
    private static final String JSON_SUFFIX = ".json";
    private static final String STAGE_PREFIX = "stage";
    /**
     * Sub-directory, resolved through StorageUtils.getDirPath, that holds both downloaded and
     * locally read stage files.
     */
    public static final String STAGE_DIR_NAME = "guesssongStage";
    /**
     * Preference key for the id of the stage the player last finished; GuesssongStageUtil uses the
     * same key string, so both classes read and write one stored value.
     */
    public static final String LAST_FINISH_STAGE_ID = "lastFinishStageId";

    /**
     * Shared schedule, kept in ascending startTime order by insertStageSorted; it is emptied
     * before each parse and by deleteStageFile, and while it is empty every lookup returns the
     * synthetic wait model.
     */
    private static Vector<BaseQuestion> stagesCache = new Vector<>();

    /**
     * Default description, replaced by the stageDesc value of each parsed file and copied into
     * wait models.
     */
    public static String stageDesc = "每小时整点开赛!";

    /**
     * Name of the file whose contents are in stagesCache; the string "null" means nothing valid is
     * loaded, and it never matches a real stage file name.
     */
    private static String loadedFileName = "null";

    /**
     * Leaves loadedFileName untouched, so the next non-forced load finds an empty cache and reads
     * the file from disk again.
     */
    public static void clearCache() {
        stagesCache.clear();
    }

    /**
     * Runs on an RxJava IO thread, so disk reads and the download request stay off the caller's
     * thread; isForceDownload skips the local load and always requests a new file. The single
     * value emitted carries no data and only marks that the work is done.
     */
    public static void loadLocalDatasAndDownloadAsync(final boolean isForceDownload) {
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Long> emitter) throws Exception {
                // This timestamp picks the day file, so one file covers one calendar day in the
                // device's time zone.
                long timestamp = NetworkUtils.getCurrentTime();
                LogUtils.log("GuesssongStageManager time=" + timestamp);
                String fileName = getStageFileName(timestamp);
                LogUtils.log("GuesssongStageManager fileName=" + fileName);
                boolean test = Boolean.parseBoolean("false");
                if (test) {
                    if (!TextUtils.isEmpty(fileName) && fileName.contains("json")) {
                        //本地测试用-----------------------------------------------
                        fileName = fileName.replace("json", "test.json");
                    }
                }
                Log.d(TAG, "yaoTest loadLocalDatasAndDownloadAsyc fileName : " + fileName + "needDownload =" + isForceDownload);
                // Reuse path: when the same day's file is already in a non-empty cache the disk is
                // not read again; otherwise the file is parsed and recorded as loaded.
                if (!isForceDownload) {
                    synchronized (loadedFileName) {
                        if (loadedFileName.equals(fileName) && !stagesCache.isEmpty()) {
                            Log.d(TAG, "yaoTest loadLocalDatasAndDownloadAsyc has ");
                        } else {
                            Log.d(TAG, "yaoTest loadLocalDatasAndDownloadAsyc fileName " + fileName);
                            try {
                                loadLocalDatas(fileName);
                                loadedFileName = fileName;
                            } catch (StageLoadException e) {
                                e.printStackTrace();
                                // A file that cannot be parsed is removed and the cache emptied,
                                // so the download check below sees an empty cache and fetches a
                                // new copy.
                                deleteStageFile(fileName);
                            }
                        }
                    }
                }
                // Example: a cached schedule whose last stage has ended, with today's file on
                // disk, needs no download; an empty cache always triggers one.
                if (isForceDownload || needDownloadNewStageInfoFile(fileName)) {
                    startDownloadStageFile(fileName);
                }
                emitter.onNext(0L);
                emitter.onComplete();
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        handleLoaded(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleLoaded(Long count) {

                    }
                });
    }

    /**
     * Resets loadedFileName and the cache as well as removing the file, so the next load neither
     * reuses stale stages nor reads the bad file again.
     */
    private static void deleteStageFile(final String fileName) {
        loadedFileName = "null";
        stagesCache.clear();
        String stageFilePath = StorageUtils.getDirPath(STAGE_DIR_NAME) + File.separator + fileName;
        Log.d(TAG, "yaoTest needDownloadNewStageInfoFile filePath " + stageFilePath);
        File stageFile = new File(stageFilePath);
        if (stageFile.exists()) {
            stageFile.delete();
        }
    }

    /**
     * Wraps any failure while parsing a stage file; every caller responds by deleting that file.
     */
    public static class StageLoadException extends Exception {
        public StageLoadException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Synchronized on the class, so a load started by the background task and one started by a
     * finished download cannot interleave their clear-and-insert steps. A missing file or empty
     * content returns without touching the cache. Any exception during parsing is rethrown as
     * StageLoadException.
     */
    private static synchronized void loadLocalDatas(final String fileName) throws StageLoadException {
        if (!TextUtils.isEmpty(fileName)) {
            Log.d(TAG, "yaoTest loadLocalDatas fileName " + fileName);
            String stageFilePath = StorageUtils.getDirPath(STAGE_DIR_NAME) + File.separator + fileName;
            Log.d(TAG, "yaoTest loadLocalDatas filePath " + stageFilePath);
            LogUtils.log(TAG + " loadLocalDatas filePath " + stageFilePath);
            File stageFile = new File(stageFilePath);
            if (!stageFile.exists()) {
                LogUtils.log(TAG + "---filePath  don't exit");
            } else {
                String jsonString = readStageInfoFile(stageFilePath);
                if (TextUtils.isEmpty(jsonString)) {
                    LogUtils.log(TAG + "  -----readStageInfoFile is empty----");
                } else {
                    try {
                        JSONObject info = JSONObject.parseObject(jsonString);
                        JSONArray stages = info.getJSONArray("stages");
                        // Cleared only after the JSON has parsed but before the stages are read,
                        // so an error in a later entry leaves a partly filled cache until the
                        // caller deletes the file.
                        stagesCache.clear();
                        if (stages != null) {
                            for (int i = 0; i < stages.size(); i++) {
                                JSONObject stageData = stages.getJSONObject(i);
                                BaseQuestion stageModel = new BaseQuestion();
                                // Maps file keys to model fields: beginTime becomes startTime and
                                // money becomes bonus; the catch below turns any exception here
                                // into StageLoadException.
                                stageModel.stageId = stageData.getString("stageId");
                                stageModel.startTime = stageData.getLong("beginTime");
                                stageModel.endTime = stageData.getLong("endTime");
                                stageModel.time = stageData.getString("time");
                                stageModel.bonus = stageData.getString("money");
                                // Each stage is inserted at its sorted position, so the file need
                                // not list stages in time order.
                                insertStageSorted(stageModel);
                            }
                            LogUtils.log(TAG + "  loadLocalDatas---sStagesCache size=" + stagesCache.size());
                        } else {
                            LogUtils.log(TAG + "  ----loadLocalDatas----jsonArray is null");
                        }
                        // Posted even when the file has no stages array, so listeners refresh
                        // against the emptied cache.
                        EventBus.getDefault().post(new SlotHolder.Filler());
                        // Overwrites the shared description with the file's value; fastjson
                        // returns null when the key is absent.
                        stageDesc = info.getString("stageDesc");
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        throw new StageLoadException(throwable.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Reads the whole file as UTF-8 in 1 KB chunks. It returns null for an empty path, a missing
     * file or any read error, and loadLocalDatas treats null the same as empty content.
     */
    private static String readStageInfoFile(final String stageInfoPath) {
        String result = null;
        if (!TextUtils.isEmpty(stageInfoPath)) {
            File stageFile = new File(stageInfoPath);
            if (stageFile != null && stageFile.exists()) {
                FileInputStream stageFileInput = null;
                ByteArrayOutputStream outputStream = null;
                try {
                    stageFileInput = new FileInputStream(stageFile);
                    outputStream = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = stageFileInput.read(buf)) != -1) {
                        outputStream.write(buf, 0, len);
                    }
                    byte[] bytes = outputStream.toByteArray();
                    result = new String(bytes, "UTF-8");
                } catch (Throwable e) {
                    LogUtils.log(TAG + "--- readStageInfoFile failed " + e);
                    e.printStackTrace();
                } finally {
                    if (null != outputStream) {
                        try {
                            outputStream.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != stageFileInput) {
                        try {
                            stageFileInput.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Empty or null ids are ignored, so the stored value is replaced only by a real id.
     */
    public static void saveLastFinishStageId(String stageId) {
        if (!TextUtils.isEmpty(stageId)) {
            SpUtils.put(CBApp.getAppContext(), LAST_FINISH_STAGE_ID, stageId);
        }
    }

    /**
     * Returns the string "null" when nothing has been stored.
     */
    public static String getLastFinishStageId() {
        return (String) SpUtils.get(CBApp.getAppContext(), LAST_FINISH_STAGE_ID, "null");
    }

    /**
     * An empty cache or empty name always downloads. Otherwise only the last stage in start order
     * counts: if it has not started or not ended, nothing is fetched; once it has ended, the file
     * is fetched only if it is missing from disk. Example: last stage 22:00–22:10, now 22:30, file
     * present, gives false.
     */
    private static boolean needDownloadNewStageInfoFile(final String fileName) {
        boolean shouldDownload = false;
        if (stagesCache == null || stagesCache.isEmpty()) {
            shouldDownload = true;
        } else {
            if (TextUtils.isEmpty(fileName)) {
                shouldDownload = true;
            } else {
                long currentTime = NetworkUtils.getCurrentTime();
                // The cache is sorted by startTime, so the last entry is the stage that starts
                // latest.
                BaseQuestion latest = stagesCache.get(stagesCache.size() - 1);
                if (latest.startTime > currentTime) {
                    //当前关卡尚未开始（即使是第一关）无需下载新描述信息文件
                    shouldDownload = false;
                } else {
                    if (latest.endTime > currentTime) {
                        //当前关卡尚未结束，无需下载新描述信息文件
                        shouldDownload = false;
                    } else {
                        String stageFilePath = StorageUtils.getDirPath(STAGE_DIR_NAME) + File.separator + fileName;
                        Log.d(TAG, "yaoTest needDownloadNewStageInfoFile filePath " + stageFilePath);
                        File stageFile = new File(stageFilePath);
                        shouldDownload = !stageFile.exists();
                    }
                }
            }
        }
        return shouldDownload;
    }

    /**
     * Checks only that today's file exists on disk, not that it parsed; the empty placeholder
     * created by startDownloadStageFile also counts.
     */
    public static boolean hasLocalStageFile() {
        String fileName = getStageFileName(NetworkUtils.getCurrentTime());
        boolean test = Boolean.parseBoolean("false");
        if (test) {
            if (!TextUtils.isEmpty(fileName) && fileName.contains("json")) {
                //本地测试用-----------------------------------------------
                fileName = fileName.replace("json", "test.json");
            }
        }
        String stageFilePath = StorageUtils.getDirPath(STAGE_DIR_NAME) + File.separator + fileName;
        File stageFile = new File(stageFilePath);
        return stageFile.exists();
    }

    /**
     * Scans backwards from the latest start to find the most recent stage that has begun. If that
     * stage has ended, or the player already finished it, the next stage is returned as a wait
     * model. If it is running and unfinished, it is returned as an in-game model. If no stage has
     * begun, the first stage is the one to wait for. Example with 10:00–10:10 and 11:00–11:10: at
     * 10:30 index 1 is waited for, at 11:05 index 1 is in play, and at 11:20 index 2 is past the
     * end, so the synthetic model is returned.
     */
    public static BaseQuestion getCurrentTimeStageInfoModel() {
        if (stagesCache == null || stagesCache.isEmpty()) {
            LogUtils.log(TAG + " getCurrentTimeStageInfoModel sStagesCache=" + stagesCache);
            return createFakeWaitNextModel();
        }
        long currentTime = NetworkUtils.getCurrentTime();
        BaseQuestion guesssongStageInfoModel;
        int i;
        // Held for the whole scan so the index-based reads see one consistent list; Vector's own
        // methods lock this same monitor.
        synchronized (stagesCache) {
            for (i = stagesCache.size() - 1; i >= 0; i--) {
                guesssongStageInfoModel = stagesCache.get(i);
                // A null entry is skipped and does not end the scan.
                if (guesssongStageInfoModel != null) {
                    if (guesssongStageInfoModel.startTime <= currentTime) {
                        if (guesssongStageInfoModel.endTime < currentTime) {
                            return getWaitNextModelOfIndex(i + 1);
                        } else {
                            String lastFinishStageId = getLastFinishStageId();
                            if (lastFinishStageId.equals(guesssongStageInfoModel.stageId)) {
                                return getWaitNextModelOfIndex(i + 1);
                            } else {
                                return getInterGameModelOfIndex(i);
                            }
                        }
                    }
                }
            }
        }
        // The loop ends without returning only when no stage has begun, which leaves i at -1.
        if (i < 0) {
            return getWaitNextModelOfIndex(0);
        }
        LogUtils.log(TAG + "== getCurrentTimeStageInfoModel createFakeWaitNextModel=");
        return createFakeWaitNextModel();
    }

    /**
     * Builds the in-game model for one stage and copies only its id and bonus. An empty cache, an
     * index outside 0..size-1 or a null entry gives the synthetic wait model instead.
     */
    private static BaseQuestion getInterGameModelOfIndex(final int index) {
        if (stagesCache == null || stagesCache.isEmpty()) {
            LogUtils.log(TAG + " getInterGameModelOfIndex sStagesCache=" + stagesCache);
            return createFakeWaitNextModel();
        }
        if (index < 0 || index >= stagesCache.size()) {
            LogUtils.log(TAG + " getInterGameModelOfIndex index=" + index);
            return createFakeWaitNextModel();
        }
        BaseQuestion stageInfoModel = stagesCache.get(index);
        if (stageInfoModel == null) {
            LogUtils.log(TAG + " getInterGameModelOfIndex guesssongStageInfoModel is null");
            return createFakeWaitNextModel();
        }
        TimedQuestion model = new TimedQuestion();
        model.stageId = stageInfoModel.stageId;
        model.bonus = stageInfoModel.bonus;
        return model;
    }

    /**
     * Callers often pass i + 1, which can be one past the end; that case, an empty cache or a null
     * entry falls back to the synthetic model.
     */
    private static BaseQuestion getWaitNextModelOfIndex(int index) {
        if (stagesCache == null || stagesCache.isEmpty()) {
            LogUtils.log(TAG + " getWaitNextModelOfIndex sStagesCache=" + stagesCache);
            return createFakeWaitNextModel();
        }
        if (index < 0 || index >= stagesCache.size()) {
            LogUtils.log(TAG + " getWaitNextModelOfIndex index=" + index);
            return createFakeWaitNextModel();
        }
        BaseQuestion stageInfoModel = stagesCache.get(index);
        if (stageInfoModel == null) {
            LogUtils.log(TAG + " getWaitNextModelOfIndex guesssongStageInfoModel is null");
            return createFakeWaitNextModel();
        }
        BonusQuestion model = new BonusQuestion();
        model.startTime = stageInfoModel.startTime;
        model.time = stageInfoModel.time;
        model.bonus = stageInfoModel.bonus;
        model.stageDesc = stageDesc;
        return model;
    }

    /**
     * Synthetic wait model used whenever no real stage applies. It starts 60 000 ms after the
     * current time, labels the next whole hour of the device clock and has a fixed bonus. Example:
     * at 14:25 the label reads 15:00; at 23:xx the lenient Calendar rolls hour 24 over to 00.
     */
    private static BaseQuestion createFakeWaitNextModel() {
        BonusQuestion model = new BonusQuestion();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
        SimpleDateFormat hourDateFormat = new SimpleDateFormat("HH:00");
        model.startTime = NetworkUtils.getCurrentTime() + 60 * 1000;
        model.time = "今天 " + hourDateFormat.format(calendar.getTime());
        model.bonus = "20000";
        model.desc = stageDesc;
        return model;
    }

    /**
     * Fetches today's file only when the network is up and the name is non-empty and does not
     * contain 1970, a year reached only by timestamps near zero. An empty placeholder is created
     * first, so the file exists on disk while the request runs. The lock covers only setting up
     * the request, because OkHttp delivers the response on its own thread.
     */
    private static synchronized void startDownloadStageFile(final String fileName) {
        if (NetworkUtils.isNetworkAvailable(CBApp.getAppContext())) {
            if (!TextUtils.isEmpty(fileName) && !fileName.contains("1970")) {
                final String stageDir = StorageUtils.getDirPath(STAGE_DIR_NAME);
                String stageFilePath = stageDir + File.separator + fileName;
                try {
                    File stageFile = new File(stageFilePath);
                    if (!stageFile.exists()) {
                        stageFile.createNewFile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String url = "https://staticconfig.example/" + fileName;
                Request request = new Request.Builder().url(url).build();
                OkHttpClient client = new OkHttpClient();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // Only a 200 status writes the body; any other status or a failed call
                        // leaves the file as it was.
                        if (response.code() == 200) {
                            InputStream is = null;
                            byte[] buf = new byte[1024];
                            int len = 0;
                            FileOutputStream fos = null;
                            try {
                                is = response.body().byteStream();
                                long total = response.body().contentLength();
                                long sum = 0;
                                File file = new File(stageDir, fileName);
                                // Overwrites the placeholder; the progress value below is only
                                // logged.
                                fos = new FileOutputStream(file);
                                while ((len = is.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                    sum += len;

                                    int progress =  (int) (sum * 1.0f / total * 100);

                                    Log.d(TAG,"yaoTest startDownloadStageFile onDownloadProgress progress "+progress);
                                }
                                // Parsing starts only after the whole body has been written and
                                // flushed; if it fails, the file is deleted and the cache emptied.
                                fos.flush();
                                try {
                                    LogUtils.log(TAG + "startDownloadStageFile finish " + fileName);
                                    loadLocalDatas(fileName);
                                    loadedFileName = fileName;
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    deleteStageFile(fileName);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    if (is != null) {
                                        is.close();
                                    }
                                } catch (IOException e) {
                                }
                                try {
                                    if (fos != null) {
                                        fos.close();
                                    }
                                } catch (IOException e) {
                                }
                            }
                        }
                    }
                });
            } else {
                Log.e(TAG, "get current date error fileName is "+fileName);
                LogUtils.log(TAG + " get current date error fileName is " + fileName);
            }
        }
    }

    private static void clearStages() {
        if (stagesCache != null) {
            stagesCache.clear();
        }
    }

    // 将stage按照startTime升序插入
    private static void insertStageSorted(final BaseQuestion stageModel) {
        // Stable ascending insert: the new stage goes before the first entry that starts strictly
        // later, so equal start times keep file order and null entries are passed over. Example:
        // [10:00, 12:00] plus 11:00 stops at index 1, giving [10:00, 11:00, 12:00]; a start later
        // than all others is appended at size().
        int i = 0;
        for (i = 0; i < stagesCache.size(); i++) {
            BaseQuestion item = stagesCache.get(i);
            if (item == null)
                continue;
            if (item.startTime > stageModel.startTime) {
                break;
            }
        }
        stagesCache.add(i, stageModel);
    }

    /**
     * Returns the live shared Vector itself, or null when it is empty, so callers must check for
     * null.
     */
    public static Vector<BaseQuestion> getStagesCache() {
        return stagesCache.size() > 0 ? stagesCache : null;
    }

    /**
     * @param date 读本地关卡文件名规则为stageyyyyMMdd.json
     */
    public static synchronized String getStageFileName(long date) {
        // Builds a new formatter on each call, using the device's default time zone, so each local
        // calendar day maps to exactly one file name.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd");
        String startTime = dataFormat.format(new Date(date));
        StringBuilder builder = new StringBuilder();
        builder.append(STAGE_PREFIX);
        builder.append(startTime);
        builder.append(JSON_SUFFIX);
        return builder.toString();
    }

}
