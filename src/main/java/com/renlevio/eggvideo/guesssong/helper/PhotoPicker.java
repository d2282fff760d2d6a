/*
 * Starts the camera or the photo album for a result, then in handleActivityResult turns either
 * result into one fixed JPEG file and passes the listener its file Uri. The caller must forward
 * its onActivityResult to handleActivityResult with the same activity, and the shared file is
 * overwritten by every pick.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.renlevio.eggvideo.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera or picks one from the album. Either way the result ends up in one
 * local file, handed to the listener as a file Uri.
 */
public class PhotoPicker {

    /**
     * Always the same path, so each new photo or pick replaces the last one.
     */
    private static File photoFile() {
        return new File(StorageUtils.getDirPath(""), "photo_picked.jpg");
    }

    public static void openCamera(Activity activity, int requestCode) {
        File file = photoFile();
        // From Android 7 a file Uri may not leave the app, so the camera gets one of the FileProvider.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, "com.xiangchang.fileprovider", file) : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app write access to the content Uri so it can save the photo there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openAlbum(Activity activity, int requestCode) {
        // Picks from the external image store; the picked image's Uri comes back in the result
        // intent's data.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    /**
     * A camera result has the photo in the file already; an album result carries the picked image's
     * Uri, whose content is copied into the file. Cancelled results are ignored.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, PhotoPickerListener listener) {
        // Any result other than RESULT_OK, such as a cancel, returns without calling the listener.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        File file = photoFile();
        // A camera result carries no data Uri, so this branch runs only for an album result and
        // the camera photo is used as already written.
        if (data != null && data.getData() != null) {
            // Called before the copy, so the listener sees the intent even when the copy then
            // fails.
            listener.onPickerIntent(data);
            try {
                // openInputStream may return null for a Uri with no content, in which case the
                // read below throws a NullPointerException, which is not caught here.
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                // On a copy failure the listener never gets onPhotoPicked.
                return;
            }
        }
        // Uri.fromFile gives a file Uri, usable inside the app but not to be handed to other apps
        // on Android 7 and later.
        listener.onPhotoPicked(Uri.fromFile(file), requestCode);
    }

    public interface PhotoPickerListener {
        void onPhotoPicked(Uri uri, int requestCode);

        /**
         * The album's result intent, before its image is read.
         */
        void onPickerIntent(Intent intent);
    }
}
