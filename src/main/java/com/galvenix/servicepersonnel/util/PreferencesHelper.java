package com.galvenix.servicepersonnel.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and session values (token, userId, mobile, verify, city, cityJson, guide
 * flags ...), kept in one SharedPreferences file. App calls init with the application context
 * before any screen reads or writes.
 */
public class PreferencesHelper {

    private static final String FILE_NAME = "servicepersonnel_prefs";

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }
}
