package com.galvenix.servicepersonnel.util;

import android.os.Environment;

/**
 * Paths used by the photo screens.
 */
public class Constants {

    /**
     * Folder for photos taken with the camera and for their compressed copies. Callers append
     * "/" and a file name, so it has no trailing separator.
     */
    public static final String SDCARD_CACHDIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/servicepersonnel/cache";
}
