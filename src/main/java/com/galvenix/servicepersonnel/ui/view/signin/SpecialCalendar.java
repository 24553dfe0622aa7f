package com.galvenix.servicepersonnel.ui.view.signin;

import java.util.Calendar;

/**
 * Calendar arithmetic for the sign-in month grid. Months are 1 to 12 (0 is taken as the December
 * before January); weekdays are 0 (Sunday) to 6 (Saturday), which is also the grid column.
 */
public class SpecialCalendar {

    private static final String[] MONTH_NAMES = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    public boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /** Days in month (1 to 12; 0 means December, 31 days) of a year that is or is not leap. */
    public int getDaysOfMonth(boolean isLeapyear, int month) {
        switch (month) {
            case 2:
                return isLeapyear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /** The weekday (0 Sunday to 6 Saturday) of the given date. */
    public int getWeekdayOfMonth(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * The weekday (0 Sunday to 6 Saturday) of the given day at the given hour; with day 1 this is
     * the grid cell where the month starts.
     */
    public int getFirstDayWeek(int year, int month, int day, int hourOfDay) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day, hourOfDay, 0);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** Parses a two-digit month or day such as "05" to 5. */
    public int getMouthOrDay(String value) {
        return Integer.parseInt(value.trim());
    }

    /** The Chinese numeral of a month: 5 gives "五". */
    public String getMouth(int month) {
        if (month >= 1 && month <= 12) {
            return MONTH_NAMES[month - 1];
        }
        return String.valueOf(month);
    }
}
