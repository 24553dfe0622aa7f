// Stand-in for the Umeng share SDK (not served by Maven Central): its log helper, through android.util.Log.
package com.umeng.socialize.utils;

public class Log {
    public static void um(String msg) {
        android.util.Log.i("umengsocial", msg);
    }
}
