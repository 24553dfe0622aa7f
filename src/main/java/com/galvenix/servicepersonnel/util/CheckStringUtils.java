package com.galvenix.servicepersonnel.util;

/**
 * Makes server strings safe to show.
 */
public class CheckStringUtils {

    /**
     * The string itself, or "" for null.
     */
    public static String checkString(String str) {
        return str == null ? "" : str;
    }
}
