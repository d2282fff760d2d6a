/*
 * Pulls a fixed number of evenly spaced frames from a video file between two positions in
 * milliseconds, writes each one as a JPEG into an output directory, and posts each saved path with
 * its time to a Handler. extractFrames blocks until every frame has been grabbed, and its results
 * reach the caller only through the Handler's messages. cancel may be called from another thread
 * to stop the loop before the next frame.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import com.renlevio.eggvideo.guesssong.bean.VideoEditInfo;
import com.renlevio.eggvideo.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;

public class FrameExtractor {

    private Handler handler;
    /**
     * Volatile so that a cancel from another thread is seen by the extraction loop, which checks
     * it once per frame.
     */
    private volatile boolean cancelled;
    private int targetWidth  ;
    private int targetHeight;

    public FrameExtractor(int width, int height, Handler handler) {
        this.handler = handler;
        this.targetWidth = width;
        this.targetHeight = height;
    }

    public void extractFrames(String inputFile, String outputPath, long startPosition, long endPosition, int total) throws IOException {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(inputFile);

            // Spacing between frames in milliseconds. total must be at least 2, or this divides by
            // zero. Example: 0 to 10000 with total 6 gives 2000, so frames fall at 0, 2000, 4000,
            // 6000 and 8000, plus the last frame.
            long interval = (endPosition - startPosition) / (total - 1);
            for (int i = 0; i < total; i ++) {
                if (cancelled) {
                    mediaMetadataRetriever.release();

                    break;
                }

                long frameTime = startPosition + (i * interval);
                // The last frame does not use the regular spacing. With 0 to 10000 and total 6
                // (interval 2000) it is grabbed at 9200. With total 11 (interval 1000, which is
                // not above 1000) it is grabbed at exactly 10000.
                if (i == total-1) {
                    // the last frame is taken 800 ms before the end when frames are far apart
                    if(interval > 1000) {
                        sendFrame(grabFrame(mediaMetadataRetriever, endPosition - 800, outputPath), endPosition - 800);
                    } else {
                        sendFrame(grabFrame(mediaMetadataRetriever, endPosition, outputPath), endPosition);
                    }
                } else {
                    sendFrame(grabFrame(mediaMetadataRetriever, frameTime, outputPath), frameTime);
                }
            }

            mediaMetadataRetriever.release();
        } catch (final Throwable e) {
            throw e;
        }
    }

    private void sendFrame(String frameData, long time) {
        VideoEditInfo info = new VideoEditInfo();
        info.path = frameData;
        info.time = time;
        // The message has what 0 and obj set to the VideoEditInfo. Its path is null when no frame
        // could be decoded, since grabFrame returns null in that case.
        Message m = handler.obtainMessage(0);
        m.obj = info;
        handler.sendMessage(m);
    }

    private String grabFrame(MediaMetadataRetriever mediaMetadataRetriever, long startPosition, String outputPath) {
        // getFrameAtTime expects microseconds, hence the multiplication by 1000.
        // OPTION_CLOSEST_SYNC returns the nearest sync frame, so the image may come from a time
        // other than the one sent with it.
        Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(startPosition * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

        String frameData = null;
        if (bitmap != null) {
            // The file name joins the current time and the requested position, so repeated
            // extractions at one position produce distinct files. The bitmap is recycled once it
            // has been written.
            frameData = BitmapUtil.saveBitmapToFile(bitmap, new File(outputPath, System.currentTimeMillis() + "_" + startPosition + ".jpeg"));

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return frameData;
    }

    /**
     * Scales uniformly by targetWidth over the source width, keeping the aspect ratio, then
     * recycles the source. Example: a 1080-wide frame with a target of 270 uses a factor of 0.25.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        float scaleWidth = targetWidth * 1f / w;

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();

        // resize the bitmap
        matrix.postScale(scaleWidth, scaleWidth);

        // recreate the new Bitmap
        Bitmap movBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,
                true);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return movBmp;
    }

    public void cancel() {
        cancelled = true;
    }
}
