// Stand-in for the Umeng share SDK (not served by Maven Central): message texts the cache classes log.
package com.umeng.socialize.utils;

public class UmengText {
    public static final String CHECK_FORMAT_ERROR = "check image format error: ";
    public static final String CLEAN_CACHE_ERROR = "clean cache error: ";
    public static final String FET_CACHE_PATH_ERROR = "get cache path error: ";
    public static final String READ_IMAGE_ERROR = "read image error: ";
    public static final String SD_NOT_FOUNT = "sd card not found";
}
