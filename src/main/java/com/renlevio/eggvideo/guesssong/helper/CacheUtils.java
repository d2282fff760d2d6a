/*
 * Measures and clears the app's cache directories: the internal cache always, and the external
 * cache only while external storage is mounted. Sizes are summed recursively in bytes and turned
 * into a short text by formatSize.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

  public static String cacheSize(Context context) throws Exception {
    long fileSize = 0;
    String cacheSize;
    fileSize += folderSize(context.getCacheDir());
    // Unless storage reports MEDIA_MOUNTED, the external cache is not counted.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      fileSize += folderSize(context.getExternalCacheDir());
    }
    cacheSize = formatSize(fileSize);
    return cacheSize;
  }

  public static void clearCache(Context context) {

    // deleteRecursive removes each cache directory itself as well as its contents; its boolean
    // result is ignored here.
    deleteRecursive(context.getCacheDir());
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      deleteRecursive(context.getExternalCacheDir());
    }
  }

  /**
   * Depth-first delete: children go before their directory, and the first child that fails to
   * delete stops the walk with false, leaving the rest in place. A null argument counts as
   * success.
   */
  private static boolean deleteRecursive(File fileOrDirectory) {
    boolean result = false;
    if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
      String[] children = fileOrDirectory.list();
      if (children != null) {
        for (String aChildren : children) {
          boolean success = deleteRecursive(new File(fileOrDirectory, aChildren));
          if (!success) {
            return result;
          }
        }
      }
    }
    result = fileOrDirectory == null || fileOrDirectory.delete();
    return result;
  }

  /**
   * A null directory, or any error while listing, is caught and printed; the method then returns
   * the bytes summed so far, which is 0 for null.
   */
  public static long folderSize(File directory) throws Exception {
    long length = 0;
    try {
      File[] files = directory.listFiles();
      if (files != null) {
        for (File file : files) {
          if (file.isDirectory()) {
            length += folderSize(file);
          } else {
            length += file.length();
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return length;
  }

  /**
   * Divides by 1024 per unit and rounds the first value below 1024 to two places, half-up.
   * Example: 1536 bytes is 1.5 KB and gives 1.50k; 2621440 bytes gives 2.50m.
   */
  public static String formatSize(double size) {
    String fileSizeString;
    double kiloByte = size / 1024;
    // Anything under 1024 bytes, including 0, shows as 0K.
    if (kiloByte < 1) {
      fileSizeString = "0K";
      return fileSizeString;
    }
    double megaByte = kiloByte / 1024;
    if (megaByte < 1) {
      BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
      fileSizeString = result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "k";
      return fileSizeString;
    }
    double gigaByte = megaByte / 1024;
    if (gigaByte < 1) {
      BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
      fileSizeString = result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "m";
      return fileSizeString;
    }
    double teraBytes = gigaByte / 1024;
    if (teraBytes < 1) {
      BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
      fileSizeString = result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
      return fileSizeString;
    }
    BigDecimal result4 = new BigDecimal(teraBytes);
    fileSizeString = result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    return fileSizeString;
  }
}
