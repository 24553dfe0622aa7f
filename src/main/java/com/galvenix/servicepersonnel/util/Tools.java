package com.galvenix.servicepersonnel.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.WindowManager;

import java.util.Collection;

/**
 * Small helpers: network state, empty checks, index letters and the translucent status bar.
 */
public class Tools {

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True for null, "" and blanks only.
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * The index letter of a pinyin spelling: its first character upper-cased when that is a
     * letter A-Z, otherwise "#".
     */
    public static String getFirstLetter(String pinyin) {
        if (pinyin == null || pinyin.length() == 0) {
            return "#";
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        return "#";
    }

    /**
     * Makes the status bar translucent so the screen's own title bar reaches under it.
     */
    public static void setToolBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
