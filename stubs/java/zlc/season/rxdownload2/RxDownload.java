// Stand-in for RxDownload2 (not served): only the members this app calls.
package zlc.season.rxdownload2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class RxDownload {
    private static RxDownload instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized RxDownload getInstance(Context context) {
        if (instance == null) {
            instance = new RxDownload();
        }
        return instance;
    }

    /**
     * Downloads url to savePath/saveName on subscription (each subscription downloads again),
     * emitting the progress whenever the whole percentage changes, then completing.
     */
    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(new ObservableOnSubscribe<DownloadStatus>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadStatus> emitter) throws Exception {
                final Call call = client.newCall(new Request.Builder().url(url).build());
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                // One GET on one connection that always rewrites the file from its first byte,
                // whereas RxDownload2 itself can split a download into ranges and resume a partial
                // file.
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    ResponseBody body = response.body();
                    long total = body.contentLength();
                    File dir = new File(savePath);
                    dir.mkdirs();
                    long size = 0;
                    long percent = -1;
                    try (InputStream in = body.byteStream();
                         OutputStream out = new FileOutputStream(new File(dir, saveName))) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            size += n;
                            DownloadStatus status = new DownloadStatus(size, total);
                            if (status.getPercentNumber() != percent) {
                                percent = status.getPercentNumber();
                                emitter.onNext(status);
                            }
                        }
                    }
                    if (total < 0) {
                        emitter.onNext(new DownloadStatus(size, size));
                    }
                } catch (IOException e) {
                    // A cancelled call fails too; tryOnError drops that once nobody listens.
                    emitter.tryOnError(e);
                    return;
                }
                emitter.onComplete();
            }
        });
    }
}
