/*
 * Keeps a stage configuration file in a default storage folder in step with the server and pushes
 * its contents to the app as a broadcast. On construction, the single instance starts a background
 * task. That task broadcasts the local file if it differs from the last one sent, then asks
 * needsDownload whether to fetch a fresh copy with OkHttp. A fetched file overwrites the local one
 * and is broadcast in turn. The static question list and currentFileName are shared across calls.
 * Any broadcast failure deletes the file, clears that state and tells the listener.
 */
package com.renlevio.eggvideo.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.guesssong.model.BaseQuestion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @功能 关卡下载管理
 */

public class StageManager {
    /**
     * 关卡信息文件所在文件夹的分类
     */
    public static final String DEFAULT_FOLDER = "default";
    private static final String TAG = "GuesssongStageManager";
    public String folderName = DEFAULT_FOLDER;
    /**
     * 后台更新数据的文件
     */
    public String fileName;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile StageManager instance = null;
    /**
     * Shared synchronized list; needsDownload compares the start and end times of its last entry
     * against the current time.
     */
    private static Vector<BaseQuestion> stageInfos = new Vector<>();
    /**
     * Name of the file last broadcast. The text "null" marks that nothing is loaded, so the next
     * load broadcasts again.
     */
    private static String currentFileName = "null";
    public DownloadFilesCallback listener;
    private Context context;

    /**
     * Construction starts background work at once, so the listener and context must already be
     * usable from an IO thread.
     */
    public StageManager(String fileName, DownloadFilesCallback listener, Context context) {
        this.listener = listener;
        this.fileName = fileName;
        this.context = context;
        StorageUtils.getFolderPath(DEFAULT_FOLDER);
        //加载本地数据并异步检查更新
        loadLocalStagesAndDownloadAsync();
    }

    /**
     * Only the first call's arguments are used. Later calls return the same instance and ignore
     * their file name, listener and context.
     */
    public static StageManager getInstance(String fileName, DownloadFilesCallback listener, Context context) {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new StageManager(fileName, listener, context);
                }
            }
        }
        return instance;
    }

    public static void clearStages() {
        stageInfos.clear();
    }
    /**
     * @功能 异步下载更新数据
     */
    public void loadLocalStagesAndDownloadAsync() {
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Long> e) throws Exception {
                //检测本地数据
                synchronized (StageManager.currentFileName) {
                    // Skips rebroadcasting when this file was the last one sent and the list still
                    // holds entries. Otherwise the local copy is sent and recorded.
                    boolean isFileExists = currentFileName.equals(fileName);
                    if (isFileExists && !stageInfos.isEmpty()) {
                        Log.d(TAG, "yaoTest loadLocalDatasAndDownloadAsyc has ");
                    } else {
                        Log.d(TAG, "yaoTest loadLocalDatasAndDownloadAsyc fileName " + fileName);
                        try {
                            sendUpdateBroadcast(fileName);
                            // Also reached when there was no file or no content, because
                            // sendUpdateBroadcast then returns without throwing.
                            currentFileName = fileName;
                        } catch (StageLoadException ex) {
                            ex.printStackTrace();
                            // Deletion also fires onDownLoadFilesError and resets currentFileName,
                            // so the next call starts from nothing.
                            deleteStageFile(fileName);
                        }
                    }
                }
                //检测是否要更新
                if (needsDownload(fileName)) {
                    downloadStageFile(fileName);
                }
                // The single value 0 only completes the stream; the observer ignores it.
                e.onNext(Long.valueOf(0));
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.Observer<Long>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {
                handleLong(aLong);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void handleLong(Long aLong) {
            }
        });
    }

    /**
     * The listener is notified first, then shared state is reset, then the file is removed. The
     * listener therefore fires even when no file exists.
     */
    private void deleteStageFile(String fileName) {
        listener.onDownLoadFilesError();
        currentFileName = "null";
        //清空原有关卡信息
        stageInfos.clear();
        //删除已下载的错误关卡配置文件
        String result = StorageUtils.getFolderPath(DEFAULT_FOLDER) + File.separator + fileName;
        File file = new File(result);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Sends the whole file text as the "modle" extra. A missing, empty or unreadable file sends
     * nothing and raises nothing; only an error while building or sending the intent becomes a
     * StageLoadException.
     */
    private void sendUpdateBroadcast(String fileName) throws StageLoadException {
        if (!TextUtils.isEmpty(fileName)) {
            String result = StorageUtils.getFolderPath(DEFAULT_FOLDER) + File.separator + fileName;
            if (new File(result).exists()) {
                String data = readFileToString(result);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        Intent intent = new Intent("com.xiangchang.UPDATA");
                        intent.putExtra("modle", data);
                        context.sendBroadcast(intent);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                        throw new StageLoadException(ex.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Returns null for an empty path, a missing file or any read error. Otherwise it reads 1024
     * bytes at a time and decodes all the bytes as UTF-8.
     */
    private static String readFileToString(String filePath) {
        String result = null;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                FileInputStream in = null;
                ByteArrayOutputStream baos = null;
                try {
                    in = new FileInputStream(file);
                    baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    while ((length = in.read(buffer)) != -1) {
                        baos.write(buffer, 0, length);
                    }
                    result = new String(baos.toByteArray(), "UTF-8");
                } catch (Throwable ex) {
                    ex.printStackTrace();
                } finally {
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns true when no questions are held or fileName is empty. Otherwise it checks the last
     * question: before its start or before its end means no download, and once past its end it
     * downloads only if the file is absent. Example: start 100, end 200, now 250 and no file gives
     * true; now 150 gives false.
     */
    private static boolean needsDownload(String fileName) {
        boolean flag = false;
        if (stageInfos != null && !stageInfos.isEmpty()) {
            if (!TextUtils.isEmpty(fileName)) {
                long currentTime = NetworkUtils.getCurrentTime();
                BaseQuestion question = stageInfos.get(stageInfos.size() - 1);
                if (question.startTime > currentTime) {
                    flag = false;
                } else if (question.endTime > currentTime) {
                    flag = false;
                } else {
                    String filePath = StorageUtils.getFolderPath(DEFAULT_FOLDER) + File.separator + fileName;
                    Log.d(TAG, "yaoTest needDownloadNewStageInfoFile filePath " + filePath);
                    File file = new File(filePath);
                    if (file.exists()) {
                        flag = false;
                    } else {
                        flag = true;
                    }
                }
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }
        return flag;
    }

    private void downloadStageFile(final String fileName) {
        // Does nothing without a network connection or a file name.
        if (NetworkUtils.isNetworkAvailable(CBApp.getAppContext()) && !TextUtils.isEmpty(fileName)) {
            final String folderPath = StorageUtils.getFolderPath(DEFAULT_FOLDER);
            String filePath = folderPath + File.separator + fileName;
            try {
                File file = new File(filePath);
                // An empty file is created before the request, so a needsDownload check made in
                // the meantime sees the file as present.
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            com.orhanobut.logger.Logger.d("下载更新文件https://staticconfig.example/version/androidupdate.json?t=" + fileName, new Object[0]);
            Request request = new Request.Builder()
                    .url("https://staticconfig.example/version/androidupdate.json?t=" + fileName)
                    .build();
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // An unsuccessful status closes the response and leaves the local file as it
                    // was, possibly the empty one created above.
                    if (!response.isSuccessful()) {
                        com.orhanobut.logger.Logger.d("下载更新文件失败" + response.code(), new Object[0]);
                        response.close();
                        return;
                    }
                    InputStream is = null;
                    byte[] buf = new byte[1024];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = response.body().byteStream();
                        long total = response.body().contentLength();
                        // FileOutputStream truncates the existing file, so the new body fully
                        // replaces the old contents.
                        File externalFile = new File(folderPath, fileName);
                        fos = new FileOutputStream(externalFile);
                        long sum = 0;
                        int progress = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Progress is only logged; 512 of 1024 bytes gives 50.
                            progress = (int) (sum * 1.0f / total * 100);
                            com.orhanobut.logger.Logger.d("下载更新文件"+progress, new Object[0]);
                        }
                        fos.flush();
                        try {
                            // The fresh file is broadcast at once. On failure it is deleted and
                            // the listener is told, as on the startup path.
                            sendUpdateBroadcast(fileName);
                            currentFileName = fileName;
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                            deleteStageFile(fileName);
                        }
                    } catch (Exception e) {
                        com.orhanobut.logger.Logger.d("下载更新文件失败" + e.toString(), new Object[0]);
                        e.printStackTrace();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                com.orhanobut.logger.Logger.d("下载更新文件失败" + e.toString(), new Object[0]);
                            }
                        }
                    }
                }
            });
        }
    }

    private static void clearStageList() {
        if (stageInfos != null) {
            stageInfos.clear();
        }
    }


    /**
     * Returns null rather than an empty list, so callers must check for null.
     */
    public static Vector<BaseQuestion> getStageInfos() {
        if (stageInfos.size() > 0) {
            return stageInfos;
        }
        return null;
    }

    /**
     * Signals that a stage file's contents could not be broadcast. It is caught internally and
     * leads to deleteStageFile.
     */
    public static class StageLoadException extends Exception {
        public StageLoadException(String message) {
            super(message);
        }
    }
}
