package com.galvenix.servicepersonnel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvenix.servicepersonnel.App;

/**
 * Device fields (uuid, version_os, clientVsersion, screen, client, ip, ts, deviceName) that the
 * main screen stores once and HttpConnect.signAll adds to every request. They live in their own
 * SharedPreferences file.
 */
public class SpUtils {

    private static final String FILE_NAME = "servicepersonnel_device";

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a value; the callers pass no context, so the application's is used.
     */
    public static void saveStringDate(String key, String value) {
        preferences(App.getInstance()).edit().putString(key, value).apply();
    }

    public static String getStringDate(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }
}
