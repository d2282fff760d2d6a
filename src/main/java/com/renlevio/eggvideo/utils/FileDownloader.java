/*
 * A lazily created singleton that fetches a URL with one shared OkHttpClient and streams the body
 * into a file named after the URL's last path segment, in a folder under external storage.
 * download enqueues the request, so every listener callback arrives on OkHttp's worker thread, not
 * the caller's. Progress is reported after each 2048-byte chunk, then onComplete after the flush,
 * or onFailure for network errors, non-2xx responses and write errors.
 */
package com.renlevio.eggvideo.utils;

import android.os.Environment;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    /**
     * One client serves every download, so connections and its thread pool are reused.
     */
    private final OkHttpClient client = new OkHttpClient();
    private static FileDownloader instance;

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    private FileDownloader() {
    }

    public void download(final String url,final String saveDir, final DownloadListener2 listener) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = getSaveDirectory(saveDir);
                try {
                    is = response.body().byteStream();
                    // The body stream is opened before this check; returning here still runs the
                    // finally block, which closes it.
                    if (!response.isSuccessful()) {
                        listener.onFailure();
                        return;
                    }
                    long total = response.body().contentLength();
                    File file = new File(savePath, getFileName(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // The percentage of bytes written so far: 512 of 2048 bytes gives 0.25 *
                        // 100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onProgress(progress);
                    }
                    fos.flush();
                    // 下载完成
                    listener.onComplete();
                } catch (Exception e) {
                    listener.onFailure();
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
        });
    }

    /**
     * saveDir is resolved against the external storage root; when the folder already exists,
     * mkdirs returns false and createNewFile finds the path taken, so nothing changes.
     */
    private String getSaveDirectory(String saveDir) throws IOException {
        String filePath= saveDir;
        File file = new File(Environment.getExternalStorageDirectory(), filePath);
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    @NonNull
    private String getFileName(String url) {
        // Keeps everything after the last slash: .../media/clip.mp4 gives clip.mp4, and a query
        // string would stay in the name.
        return url.substring(url.lastIndexOf("/") + 1);
    }
    public interface DownloadListener2 {
        void onFailure(); void onComplete(); void onProgress(int progress);
    }
}
