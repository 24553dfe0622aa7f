// Stand-in for the PictureSelector library 2.x (not served by Maven Central): debug logging.
package com.luck.picture.lib.tools;

import android.util.Log;

public class DebugUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
