/*
 * Downloads a song's mp3 and then its lrc file into an LCCache folder on external storage,
 * updating the caller's button, percent text and layouts on the main thread. The lyric download
 * starts only after the mp3 completes. Only when the lyric completes are the lyrics loaded into
 * the LrcView, the song saved to the local database, an analytics event sent, a one-minute timeout
 * posted and the download reported for mode A or B. All state is static: disposable holds
 * whichever download is running, while handler and timeoutRunnable back the timeout.
 */
package com.renlevio.eggvideo.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.SongDbHelper;
import com.renlevio.eggvideo.bean.OneMusicResultBean;
import com.renlevio.eggvideo.bean.SongEntity;
import com.renlevio.eggvideo.bean.TwoMusicResultsBean;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.net.BaseObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.widget.LrcView;
import com.umeng.analytics.MobclickAgent;
import com.xw.repo.BubbleSeekBar;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class SongDownloader {
    private static String TAG = "DownloadUtils";
    /**
     * Each download overwrites this, and it is set to null when either step fails or the lyric
     * step completes; disposing it stops the current chain.
     */
    public static Disposable disposable;
    /**
     * scheduleTimeout creates this lazily on its calling thread, and cancelTimeout drops it.
     */
    private static Handler handler = null;
    private static Runnable timeoutRunnable = null;

    public static void downloadSong(final Context context, final SongEntity song, final DownLoadBut but, final LrcView lrcView, final BubbleSeekBar sb_progress,
                                    final String title, final String artist, final RelativeLayout loadingLayout,
                                    final TextView percentText, final RelativeLayout completeLayout, final boolean isModeA) {
        // checkCacheDir returns true in every case, so the download always proceeds.
        if (checkCacheDir()) {
            // The file is saved as the sanitized song name plus .mp3. The work runs on the io
            // scheduler, and each status arrives on the main thread, which the view updates need.
            disposable = RxDownload.getInstance(context)
                    .download( song.getSingUrl(),
                            localFileName(song.getName()) + ".mp3",
                            Environment.getExternalStorageDirectory().getPath() + "//LCCache")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DownloadStatus>() {
                        @Override
                        public void accept(DownloadStatus downloadStatus) throws Exception {
                            // At 100% the loading layout gives way to the complete layout and the
                            // lyric view is shown, before the lyric file is fetched. Below 100%
                            // only the progress changes, and 42.7 shows as 42%.
                            if (downloadStatus.getPercentNumber() >= 100) {
                                Log.e(TAG, "download song 100%");
                                but.showDownloading();
                                but.setProgress(100.0F);
                                // The button stays unclickable for the whole chain; only the two
                                // error handlers enable it again.
                                but.setClickable(false);
                                percentText.setText((int) downloadStatus.getPercentNumber() + "%");
                                lrcView.setVisibility(View.VISIBLE);
                                loadingLayout.setVisibility(View.GONE);
                                completeLayout.setVisibility(View.VISIBLE);
                            } else {
                                but.showDownloading();
                                but.setProgress(downloadStatus.getPercentNumber());
                                but.setClickable(false);
                                percentText.setText((int) downloadStatus.getPercentNumber() + "%");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Logged and the button is made clickable again so the download can be
                            // retried; no lyric download follows.
                            Log.d(TAG, "download song failed accept: " + throwable.toString());
                            but.setClickable(true);
                            disposable = null;
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            Log.d(TAG, "download song success");
                            downloadLyric(context, song, but, lrcView, sb_progress,
                                    title, artist, loadingLayout, percentText, completeLayout, isModeA);
                        }
                    });
        }
    }

    private static void downloadLyric(final Context context, final SongEntity song, final DownLoadBut but, final LrcView lrcView, final BubbleSeekBar sb_progress,
                                      final String title, final String artist, final RelativeLayout loadingLayout,
                                      final TextView percentText, final RelativeLayout completeLayout, final boolean isModeA) {
        if (checkCacheDir()) {
            // Uses the same folder and name as the mp3 but with .lrc; its progress events are
            // ignored.
            disposable = RxDownload.getInstance(context)
                    .download(song.getLyricurl(),
                            localFileName(song.getName()) + ".lrc",
                            Environment.getExternalStorageDirectory().getPath() + "//LCCache")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DownloadStatus>() {
                        @Override
                        public void accept(DownloadStatus downloadStatus) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.d(TAG, "download lrc failed accept: " + throwable.toString());
                            // Re-enables the button for a retry. The mp3 already on disk is not
                            // added to the database, because saveSongToDb runs only on lyric
                            // success.
                            but.setClickable(true);
                            disposable = null;
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            but.showFinished();
                            Log.d(TAG, "download lrc success");
                            // The time slice is a comma-separated string, so "0,1500,3200" gives
                            // three entries; a string of only commas gives an empty array and
                            // skips setLyricInfo.
                            String[] str = song.getTimeSlice().split(",");
                            if (str.length > 0) {
                                lrcView.setLyricInfo(title,artist,str);
                            }
                            // This path must match the lrc target built above: the same folder and
                            // the same sanitized name.
                            lrcView.loadLrcFile(new File(Environment.getExternalStorageDirectory().getPath() + "//LCCache" + "//" + localFileName(song.getName()) + ".lrc"));
                            saveSongToDb(context, song);
                            // The two modes differ only in the analytics event name and the report
                            // endpoint; both send the MD5 token and the stored rid, which defaults
                            // to empty.
                            if (isModeA) {
                                MobclickAgent.onEvent(context, "a_download_song");
                                scheduleTimeout(context);
                                reportOneMusicDownloaded(UserUtils.getMD5Token(context), (String) SpUtils.get(context, "rid",""),context);
                            } else {
                                MobclickAgent.onEvent(context, "b_download_song");
                                scheduleTimeout(context);
                                reportTwoMusicDownloaded(UserUtils.getMD5Token(context), (String) SpUtils.get(context, "rid",""),context);
                            }
                            disposable = null;
                        }
                    });
        }
    }

    /**
     * Replaces both kinds of slash so the name stays one path segment, turning a/b\c into a_b_c. A
     * null name stays null, which the callers' concatenation turns into "null.mp3".
     */
    private static String localFileName(String name) {
        if (name == null) {
            return null;
        }
        return name.replace('/', '_').replace('\\', '_');
    }

    private static Boolean checkCacheDir() {
        // mkdir creates only the last folder level, and its result is ignored.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "//LCCache");
        if (!file.exists()) {
            file.mkdir();
        }
        return true;
    }
    private static void reportOneMusicDownloaded(String sign, String rid, final Context context) {
        // The server's answer is only logged, and nothing is retried or shown.
        BaseObservable<OneMusicResultBean> observable = new BaseObservable<OneMusicResultBean>(context) {
            @Override
            public void onSuccess(OneMusicResultBean bean) {
                Log.e("finishDownloadOneMusic", "success");
            }

            @Override
            public void onFailure(String msg) {
                Log.e("finishDownloadOneMusic", "failed");
            }
        };
        RetrofitManager.getInstance().finishDownloadOneMusic(observable, sign, rid);
    }

    private static void reportTwoMusicDownloaded(String sign, String rid, final Context context) {
        BaseObservable<TwoMusicResultsBean> observer = new BaseObservable<TwoMusicResultsBean>(context) {

            @Override
            public void onSuccess(TwoMusicResultsBean bean) {
                Log.e("finishDownloadTwoMusic", "success");
            }

            @Override
            public void onFailure(String msg) {
                Log.e("finishDownloadTwoMusic", "failed");
            }
        };
        RetrofitManager.getInstance().finishDownloadTwoMusic(observer, sign, rid);
    }

    /**
     * Opens a new helper and database on each call and closes it after one insert. Each call adds
     * a row whose paths are built the same way as the download targets.
     */
    public static void saveSongToDb(Context context, SongEntity messageEntity) {
        SQLiteDatabase db = new SongDbHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MusicName", localFileName(messageEntity.getName()) + ".mp3");
        values.put("MusicPath", Environment.getExternalStorageDirectory().getPath() + "//LCCache" + "//" + localFileName(messageEntity.getName()) + ".mp3");
        values.put("MusicLyricPath", Environment.getExternalStorageDirectory().getPath() + "//LCCache" + "//" + localFileName(messageEntity.getName()) + ".lrc");
        values.put("MusicAuthor", messageEntity.getAuthor());
        values.put("MusicLyricurl", messageEntity.getLyricurl());
        values.put("MusicSingUrl", messageEntity.getSingUrl());
        values.put("MusicSingId", messageEntity.getSingId());
        values.put("MusicDuration", messageEntity.getDuration());
        values.put("MusicTimeSlice", messageEntity.getTimeSlice());
        db.insert("song_message", null, values);
        db.close();
    }

    private static void scheduleTimeout(final Context context) {
        if (handler == null) {
            // Handler() binds to the calling thread's Looper; here that is the main thread,
            // because the lyric completion callback calls this.
            handler = new Handler();
        }
        if (timeoutRunnable == null) {
            // Built once and kept through cancelTimeout, so it keeps the context of the first
            // call; when it fires, it shows the refusebyother string as a toast and clears the
            // timeout.
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToastQuick(context,context.getResources().getString(R.string.refusebyother));
                    cancelTimeout();
                }
            };
        }
        if (handler != null && timeoutRunnable != null) {
            // A second call within the minute adds another pending post, but the first one to fire
            // removes the rest through cancelTimeout.
            handler.postDelayed(timeoutRunnable, 60000);//1分钟倒计时
        }

    }

    public static void cancelTimeout() {
        if (handler != null) {
            // Removes every pending post of the runnable, and nulling handler makes the next
            // scheduleTimeout create a new one.
            handler.removeCallbacks(timeoutRunnable);//清空倒计时
            handler = null;
        }
    }
}
