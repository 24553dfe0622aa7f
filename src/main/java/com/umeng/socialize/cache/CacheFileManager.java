/*
 * Creates empty temp files in a umeng_cache folder and reads files back into byte arrays. The
 * shared instance records the app cache directory when it is constructed, and getCacheDirectory
 * uses that path only when external storage has no usable canonical path. createCacheFile runs
 * CacheCleaner first, then resolves the folder and names the file with an MD5 of the current time
 * in milliseconds.
 */
package com.umeng.socialize.cache;

import android.os.Environment;
import android.text.TextUtils;

import com.umeng.socialize.net.utils.AesHelper;
import com.umeng.socialize.utils.ContextUtil;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.UmengText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CacheFileManager
{
  private static CacheFileManager instance = new CacheFileManager();
  private String cachePath = "";

  public static CacheFileManager getInstance()
  {
    // instance is set when the class loads, so this returns the shared object; the null branch
    // would return a fresh, unshared one.
    return instance == null ? new CacheFileManager() : instance;
  }

  public File createCacheFile() throws IOException {
    CacheCleaner.runCleanCache();
    File dirFile = getCacheDirectory();
    File f = new File(dirFile, generateTempFileName());
    // Two calls in the same millisecond produce the same name, so the second call deletes and
    // recreates the first file.
    if (f.exists())
      f.delete();
    f.createNewFile();
    return f;
  }

  public File getCacheDirectory() throws IOException {
    File dir = null;
    if ((Environment.getExternalStorageDirectory() != null) && !TextUtils.isEmpty(Environment.getExternalStorageDirectory().getCanonicalPath()))
    {
      String dirPath = Environment.getExternalStorageDirectory()
        .getCanonicalPath();
      dir = new File(dirPath + "/umeng_cache/");
    } else {
      if (TextUtils.isEmpty(this.cachePath))
        throw new IOException("dirpath is unknow");
      dir = new File(this.cachePath + "/umeng_cache/");
      Log.um(UmengText.SD_NOT_FOUNT);
    }
    if ((dir != null) && (!dir.exists())) {
      dir.mkdirs();
    }
    return dir;
  }

  public byte[] readFileBytes(File file)
  {
    ByteArrayOutputStream output = null;
    InputStream input = null;
    byte[] buffer = null;
    try {
      input = new FileInputStream(file);
      output = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      int n;
      while ((n = input.read(buf)) != -1) {
        output.write(buf, 0, n);
      }
      buffer = output.toByteArray();
    } catch (Exception e) {
      Log.um(UmengText.READ_IMAGE_ERROR + e.getMessage());
    } finally {
      try {
        if (input != null)
          input.close();
        if (output != null)
          output.close();
      } catch (IOException e) {
        Log.um(UmengText.READ_IMAGE_ERROR + e.getMessage());
      }
    }
    // Null when opening or reading fails, because buffer is set only after the whole file has been
    // copied.
    return buffer;
  }

  public String generateTempFileName()
  {
    return AesHelper.md5(String.valueOf(System.currentTimeMillis()));
  }

  private CacheFileManager() {
    try {
      File f = ContextUtil.getContext().getCacheDir();
      this.cachePath = f.getCanonicalPath();
    } catch (IOException e) {
      Log.um(UmengText.FET_CACHE_PATH_ERROR + e.getMessage());
    }
  }
}
