// Stand-in for the PictureSelector library 2.x (not served by Maven Central): clears the picker's cache folder.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {
    /** Deletes the copies the picker stand-in made of picked items (cacheDir/picture_selector). */
    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), "picture_selector").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
