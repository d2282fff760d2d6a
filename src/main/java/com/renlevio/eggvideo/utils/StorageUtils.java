/*
 * Builds folder paths and creates each folder with mkdirs on the way, so callers can write into
 * the returned path at once. It also deletes whole file trees, depth first.
 */
package com.renlevio.eggvideo.utils;

import android.os.Environment;

import com.renlevio.eggvideo.CBApp;

import java.io.File;

/**
 * The app's folders: kept files under LCCache on external storage (the folder the FileProvider
 * shares), throwaway ones under the app's cache directory. Each getter makes its folder.
 */
public class StorageUtils {

    /**
     * The folder's path with a trailing separator, so a file name can be appended directly.
     */
    public static String getDirPath(String dir) {
        return getSubDir(dir) + File.separator;
    }

    public static String getFolderPath(String folder) {
        return getSubDir(folder);
    }

    public static String getSubDir(String name) {
        // For example, getSubDir("video") resolves to LCCache/video under the external storage
        // root. getDirPath and getFolderPath both go through here.
        return makeDirs(new File(Environment.getExternalStorageDirectory(), "LCCache" + File.separator + name));
    }

    public static String getCacheDirPath(String name) {
        return makeDirs(new File(CBApp.getAppContext().getCacheDir(), name));
    }

    public static String makeDirs(File dir) {
        // Returns the path whatever mkdirs reports, so the caller gets the same string whether the
        // folder was just made or already existed.
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteFile(File file) {
        // listFiles gives null for a plain file, which ends the recursion. Children are deleted
        // first because a folder can only be deleted once it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
