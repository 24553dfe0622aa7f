/*
 * Sets CacheConfig.cacheDir to a umeng_cache folder under external storage, or under the data
 * directory when the external path is missing or empty. It makes sure that folder exists and then
 * may delete every file in it. cleanCache resolves and creates the folder before trimCacheDir
 * lists, sizes and removes its files. Any exception from trimming is only logged.
 */
package com.umeng.socialize.cache;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.UmengText;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class CacheCleaner
{
  public static void cleanCache() {
    boolean mSDCardMounted = (Environment.getExternalStorageDirectory() != null && !TextUtils.isEmpty(Environment.getExternalStorageDirectory().getPath())) ? true : false;

    if (mSDCardMounted) {
      CacheConfig.cacheDir = Environment.getExternalStorageDirectory()
        .getPath() + File.separator + "umeng_cache" + File.separator;
    }
    else {
      CacheConfig.cacheDir = Environment.getDataDirectory()
        .getPath() + File.separator + "umeng_cache" + File.separator;
    }
    File cacheDir = new File(CacheConfig.cacheDir);

    if (!cacheDir.exists()) {
      // mkdir creates only the last folder level; if it fails, listFiles below returns null and
      // trimming ends early.
      cacheDir.mkdir();
    }
    try
    {
      trimCacheDir(CacheConfig.cacheDir);
    } catch (Exception e) {
      Log.um(UmengText.CLEAN_CACHE_ERROR + e.toString());
    }
  }

  private static void trimCacheDir(String path) {
    File dir = new File(path);
    File[] files = dir.listFiles();
    if (files == null || files.length == 0) {
      return;
    }

    int dirSize = 0;
    for (int i = 0; i < files.length; i++) {
      dirSize = (int)(dirSize + files[i].length());
    }
    // Every file is deleted once the total is above zero bytes or free space drops under 40 MB, so
    // a folder holding only empty files is kept while space stays at 40 MB or more.
    if ((dirSize > 0) || (40 > getFreeSpaceMb())) {
      // Oldest files first
      Arrays.sort(files, new FileAgeComparator());
      for (File file : files) {
        file.delete();
      }
    }
  }

  private static int getFreeSpaceMb()
  {
    StatFs sd;
    sd = new StatFs(Environment.getExternalStorageDirectory().getPath());
    // Available blocks times block size gives bytes, and dividing by 1048576 gives MB; e.g. 10240
    // blocks of 4096 bytes is 41943040 bytes, 40 MB, truncated by the int cast.
    double sdFreeMB = (double) sd.getAvailableBlocks() * sd.getBlockSize() / 1048576.0D;

    return (int)sdFreeMB;
  }

  private static class FileAgeComparator implements Comparator<File> {
    @Override
    public int compare(File f1, File f2) {
      return compareFiles(f1, f2);
    }

    public int compareFiles(File f1, File f2) {
      return f1.lastModified() > f2.lastModified() ? 1 : f1.lastModified() == f2.lastModified() ? 0 : -1;
    }
  }

  public static void runCleanCache()
  {
    cleanCache();
  }
}
