package com.galvenix.servicepersonnel.util;

import android.os.Environment;

import java.util.regex.Pattern;

/**
 * String checks used by the forms.
 */
public class StringUtils {

    /** Mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Password: 6 to 16 letters or digits. */
    private static final Pattern PASSWORD = Pattern.compile("^[0-9A-Za-z]{6,16}$");
    /** ID number: 15 digits, or 17 digits followed by a digit or X. */
    private static final Pattern ID_NUMBER = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");
    /** Real name: 2 to 15 Chinese characters, with "·" allowed between parts (minority names). */
    private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$");
    /** Spaces, tabs and line breaks. */
    private static final Pattern BLANK = Pattern.compile("\\s+");

    /**
     * True for null, "" and a string of blanks only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean validatePwd(String pwd) {
        return pwd != null && PASSWORD.matcher(pwd).matches();
    }

    /**
     * Checks str against the rule of the given mode: 2 an ID number, 3 a Chinese real name.
     * Any other mode matches nothing.
     */
    public static boolean isMatch(String str, int mode) {
        if (str == null) {
            return false;
        }
        switch (mode) {
            case 2:
                return ID_NUMBER.matcher(str).matches();
            case 3:
                int length = str.replace("·", "").length();
                return length >= 2 && length <= 15 && CHINESE_NAME.matcher(str).matches();
            default:
                return false;
        }
    }

    /**
     * Removes every space, tab and line break; null gives "".
     */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        return BLANK.matcher(str).replaceAll("");
    }

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
