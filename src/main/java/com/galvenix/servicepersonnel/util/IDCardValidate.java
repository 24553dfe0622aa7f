/*
 * Rejects, in order, a null id, a wrong shape after trimming, an unknown code in the first two
 * digits, an impossible or future birth date in digits 7 to 14, and finally a check character that
 * does not match.
 */
package com.galvenix.servicepersonnel.util;

import java.util.Calendar;

/**
 * Checks a mainland resident ID number (GB 11643-1999): 18 characters, a known province code,
 * a real birth date that is not in the future, and the check character computed from the first
 * 17 digits (weights 2^(17-i) mod 11, remainder mapped to "10X98765432").
 */
public class IDCardValidate {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";
    private static final int[] PROVINCES = {11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37,
            41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82};

    public static boolean personIdValidation(String id) {
        if (id == null) {
            return false;
        }
        id = id.trim();
        // Seventeen digits then a digit or X in either case, so the parseInt calls below cannot
        // fail and charAt(i) - '0' is always 0 to 9.
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        if (!isProvince(Integer.parseInt(id.substring(0, 2)))) {
            return false;
        }
        if (!isBirthDate(Integer.parseInt(id.substring(6, 10)), Integer.parseInt(id.substring(10, 12)),
                Integer.parseInt(id.substring(12, 14)))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 200 gives 200 % 11 = 2, so the last character must be X; a
        // lower-case x also passes because it is upper-cased first.
        return Character.toUpperCase(id.charAt(17)) == CHECK_CHARS.charAt(sum % 11);
    }

    private static boolean isProvince(int code) {
        for (int p : PROVINCES) {
            if (p == code) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBirthDate(int year, int month, int day) {
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar birth = Calendar.getInstance();
        birth.clear();
        // The day is checked against this month's real length, read from day 1, before it is set,
        // so 29 February passes only in leap years.
        birth.set(year, month - 1, 1);
        if (day > birth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birth.set(Calendar.DAY_OF_MONTH, day);
        // A birth date of today passes; only later dates fail.
        return !birth.after(Calendar.getInstance());
    }
}
