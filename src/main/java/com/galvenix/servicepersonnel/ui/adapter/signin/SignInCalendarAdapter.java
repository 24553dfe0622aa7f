/*
 * Builds the 42 day cells of a six-row, seven-column sign-in month grid and colours each one by
 * its sign-in record. The constructor stores the month length, the previous month's length, the
 * leading offset and the record list, then getEveryDay fills dayNumber once. After that, getView
 * reads dayNumber for each cell's text and calls setEveryDayBg for the colours and the circle
 * background. Cells before the offset show the tail of the previous month and cells after the
 * month show the next month's first days, both in grey. Records are read by position, so list must
 * hold one entry per day of the month, day 1 first.
 */
package com.galvenix.servicepersonnel.ui.adapter.signin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.SignInCalendarBean;

import java.util.List;

public class SignInCalendarAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holder of the cell most recently bound in getView; it is reassigned on every call, so it
     * carries no state from one cell to the next.
     */
    private ViewHolder viewHolder;
    /**
     * Day-of-month number for each of the 42 grid positions, filled once by getEveryDay; zero
     * entries are shown as blank text.
     */
    private int[] dayNumber;
    /**
     * Number of days in the displayed month; together with firstDayWeek it bounds the in-month
     * positions firstDayWeek to firstDayWeek + days - 1.
     */
    private final int days;
    /**
     * Selects the switch case in getEveryDay and setEveryDayBg; only 0 to 6 are handled, and any
     * other value leaves every dayNumber entry at 0 and sets no colours.
     */
    private final int week;
    private final int day;
    /**
     * Grid position of day 1, which is also the number of leading cells that belong to the
     * previous month.
     */
    int firstDayWeek;
    /**
     * Length of the previous month, used to number the leading cells backwards so the cell just
     * before day 1 shows its last day.
     */
    private final int lastMonth;
    /**
     * Sign-in records indexed by day number minus 1; a getIsSignIn value of "1" or "2" picks the
     * circle background.
     */
    private List<SignInCalendarBean.DataBean.SignInRecordsBean> list;

    public SignInCalendarAdapter(Context context, int days, int week, int day, int firstDayWeek, int lastMonth, List<SignInCalendarBean.DataBean.SignInRecordsBean> list) {
        this.context = context;
        this.days = days;
        this.week = week;
        this.day = day;
        this.firstDayWeek = firstDayWeek;
        this.lastMonth = lastMonth;
        this.list = list;
        // Must run after the fields are assigned because it reads them, and getItemId and getView
        // both depend on the dayNumber array it creates.
        getEveryDay();
    }

    @Override
    public int getCount() {
        // Fixed at six weeks of seven days, independent of days: a 31-day month starting at offset
        // 6 needs 37 cells, which fits in 42.
        return 42;
    }

    @Override
    public String getItem(int i) {
        // No data object exists per cell; the day number is available through getItemId instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Returns the displayed day number rather than the position, so ids repeat across months,
        // for example 1 for both the current and the next month's first day.
        return dayNumber[i];
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated without a parent, so the layout parameters on the item layout's root are
            // ignored.
            view = LayoutInflater.from(context).inflate(R.layout.item_signin_calendar, null);
            // The holder captures the layout's own background at inflation time, before any circle
            // has been applied to the view.
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Zero becomes an empty string; any other value is turned into text by concatenation.
        viewHolder.day.setText(dayNumber[i] == 0 ? "" : dayNumber[i] + "");
        // Restores the original background first because a recycled view may still carry a sign-in
        // or sign-out circle from the cell it showed before; setEveryDayBg then re-applies a
        // circle only where a record asks for one.
        view.setBackgroundDrawable(viewHolder.background);
        setEveryDayBg(viewHolder.day, i,view);
        return view;
    }

    /**
     * Caches the day text view and the inflated background drawable, reused through the view's
     * tag.
     */
    private class ViewHolder {
        private TextView day;
        private Drawable background;

        public ViewHolder(View view) {
            day = (TextView) view.findViewById(R.id.day);
            background = view.getBackground();
        }
    }

    /**
     * Each week case reduces to the same arithmetic: positions firstDayWeek to firstDayWeek + days
     * - 1 get i - firstDayWeek + 1, earlier positions get lastMonth + i - firstDayWeek + 1, and
     * later ones get i - days - firstDayWeek + 1. Example: with days 31, lastMonth 30 and
     * firstDayWeek 3, positions 0 to 2 show 28, 29 and 30, position 3 shows 1, position 33 shows
     * 31, and position 34 shows 1 again.
     */
    private void getEveryDay() {
        dayNumber = new int[42];
        switch (week) {
            case 0:
                //周日，从周日开始为该月第一天开始
                for (int i = 0; i < 42; i++) {
                    // With week 0 the bounds are simply firstDayWeek and firstDayWeek + days, that
                    // is, the position of day 1 and one past the position of the last day.
                    if (i < days + week + firstDayWeek && i >= (week + firstDayWeek)) {//值为1-31
                        dayNumber[i] = i - week - (firstDayWeek - 1);
                    } else if (i < firstDayWeek) {//值为上月的天数
                        dayNumber[i] = lastMonth + i - week - (firstDayWeek - 1);
                    } else {//值为下月
                        dayNumber[i] = i - days - week - (firstDayWeek - 1);
                    }
                }
                break;
            case 1:
                //周一，从周一开始为该月第一天开始
                for (int i = 0; i < 42; i++) {
                    // The week term cancels against the subtracted 1, leaving the same bounds as
                    // case 0; cases 2 to 6 cancel the same way.
                    if (i < days + week + (firstDayWeek - 1) && i >= (week + (firstDayWeek - 1))) {//值为1-31
                        // Subtracting firstDayWeek - 2 after week 1 yields i - firstDayWeek + 1,
                        // so day 1 still lands on position firstDayWeek.
                        dayNumber[i] = i - week - (firstDayWeek - 2);
                    } else if (i < firstDayWeek) {//值为上月的天数
                        dayNumber[i] = lastMonth + i - week - (firstDayWeek - 2);
                    } else {//值为下月
                        dayNumber[i] = i - days - week - (firstDayWeek - 2);
                    }
                }
                break;
            case 2:
                //周二，从周二开始为该月第一天开始
                for (int i = 0; i < 42; i++) {
                    if (i < days + week + (firstDayWeek - 2) && i >= (week + (firstDayWeek - 2))) {//值为1-31
                        dayNumber[i] = i - week - (firstDayWeek - 3);
                    } else if (i < firstDayWeek) {//值为上月的天数
                        dayNumber[i] = lastMonth + i - week - (firstDayWeek - 3);
                    } else {//值为下月
                        dayNumber[i] = i - days - week - (firstDayWeek - 3);
                    }
                }
                break;
            case 3:
                //周三，从周三开始为该月第一天开始
                for (int i = 0; i < 42; i++) {
                    if (i < days + week + (firstDayWeek - 3) && i >= (week + (firstDayWeek - 3))) {//值为1-31
                        dayNumber[i] = i - week - (firstDayWeek - 4);
                    } else if (i < firstDayWeek) {//值为上月的天数
                        dayNumber[i] = lastMonth + i - week - (firstDayWeek - 4);
                    } else {//值为下月
                        dayNumber[i] = i - days - week - (firstDayWeek - 4);
                    }
                }
                break;
            case 4:
                //周四，从周四开始为该月第一天开始
                for (int i = 0; i < 42; i++) {
                    if (i < days + week + (firstDayWeek - 4) && i >= (week + (firstDayWeek - 4))) {//值为1-31
                        dayNumber[i] = i - week - (firstDayWeek - 5);
                    } else if (i < firstDayWeek) {//值为上月的天数
                        dayNumber[i] = lastMonth + i - week - (firstDayWeek - 5);
                    } else {//值为下月
                        dayNumber[i] = i - days - week - (firstDayWeek - 5);
                    }
                }
                break;
            case 5:
                //周五，从周五开始为该月第一天开始
                for (int i = 0; i < 42; i++) {
                    if (i < days + week + (firstDayWeek - 5) && i >= (week + (firstDayWeek - 5))) {//值为1-31
                        dayNumber[i] = i - week - (firstDayWeek - 6);
                    } else if (i < firstDayWeek) {//值为上月的天数
                        dayNumber[i] = lastMonth + i - week - (firstDayWeek - 6);
                    } else {//值为下月
                        dayNumber[i] = i - days - week - (firstDayWeek - 6);
                    }
                }
                break;
            case 6:
                //周六，从周六开始为该月第一天开始
                for (int i = 0; i < 42; i++) {
                    if (i < days + week + (firstDayWeek - 6) && i >= (week + (firstDayWeek - 6))) {//值为1-31
                        dayNumber[i] = i - week - (firstDayWeek - 7);
                    } else if (i < firstDayWeek) {//值为上月的天数
                        dayNumber[i] = lastMonth + i - week - (firstDayWeek - 7);
                    } else {//值为下月
                        dayNumber[i] = i - days - week - (firstDayWeek - 7);
                    }
                }
                break;
        }
    }

    //设置每个day的bg，灰色或者白色
    private void setEveryDayBg(TextView day, int p,View view) {
        // Uses the same position range as getEveryDay, so the text colour matches the numbering:
        // dark for the month's own days and grey for neighbouring months. For an in-month cell,
        // the record at p - firstDayWeek (day number minus 1) decides the circle: "2" sets the
        // sign-out background and "1" the sign-in background, both with white text. Any other
        // value keeps the dark text and the background that getView restored.
        switch (week) {
            case 0:
//                周日
                if (p < days + week + firstDayWeek && p >= (week + firstDayWeek)) {//值为1-31
                    day.setTextColor(Color.parseColor("#3C2426"));
                    // Requires at least days entries in list and a non-null getIsSignIn, since
                    // equals is called on it; with firstDayWeek 3, position 3 reads list.get(0)
                    // for day 1.
                    if (list.get(p - firstDayWeek).getIsSignIn().equals("2")) {
                        view.setBackgroundResource(R.drawable.signout_circle_bg);
                        // White is set after the dark default, so it takes effect for circled
                        // days.
                        day.setTextColor(Color.parseColor("#FFFFFF"));
                    }else if (list.get(p - firstDayWeek).getIsSignIn().equals("1")) {
                        view.setBackgroundResource(R.drawable.signin_circle_bg);
                        day.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else if (p < firstDayWeek) {//值为上月的天数
                    day.setTextColor(Color.parseColor("#B0A7A7"));
                } else {//值为下月
                    day.setTextColor(Color.parseColor("#B0A7A7"));
                }
                break;
            case 1:
//                周一
                if (p < days + week + (firstDayWeek - 1) && p >= (week + (firstDayWeek - 1))) {//值为1-31
                    day.setTextColor(Color.parseColor("#3C2426"));
                    // The index subtracts firstDayWeek directly in every case, matching the range
                    // once the week terms cancel.
                    if (list.get(p - firstDayWeek).getIsSignIn().equals("2")) {
                        view.setBackgroundResource(R.drawable.signout_circle_bg);
                        day.setTextColor(Color.parseColor("#FFFFFF"));
                    }else if (list.get(p - firstDayWeek).getIsSignIn().equals("1")) {
                        view.setBackgroundResource(R.drawable.signin_circle_bg);
                        day.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else if (p < firstDayWeek) {//值为上月的天数
                    day.setTextColor(Color.parseColor("#B0A7A7"));
                } else {//值为下月
                    day.setTextColor(Color.parseColor("#B0A7A7"));
                }
                break;
            case 2:
//                周二
                if (p < days + week + (firstDayWeek - 2) && p >= (week + (firstDayWeek - 2))) {//值为1-31
                    day.setTextColor(Color.parseColor("#3C2426"));
                    if (list.get(p - firstDayWeek).getIsSignIn().equals("2")) {
                        view.setBackgroundResource(R.drawable.signout_circle_bg);
                        day.setTextColor(Color.parseColor("#FFFFFF"));
                    }else if (list.get(p - firstDayWeek).getIsSignIn().equals("1")) {
                        view.setBackgroundResource(R.drawable.signin_circle_bg);
                        day.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else if (p < firstDayWeek) {//值为上月的天数
                    day.setTextColor(Color.parseColor("#B0A7A7"));
                } else {//值为下月
                    day.setTextColor(Color.parseColor("#B0A7A7"));
                }
                break;
            case 3:
//                周三
                if (p < days + week + (firstDayWeek - 3) && p >= (week + (firstDayWeek - 3))) {//值为1-31
                    day.setTextColor(Color.parseColor("#3C2426"));
                    if (list.get(p - firstDayWeek).getIsSignIn().equals("2")) {
                        view.setBackgroundResource(R.drawable.signout_circle_bg);
                        day.setTextColor(Color.parseColor("#FFFFFF"));
                    }else if (list.get(p - firstDayWeek).getIsSignIn().equals("1")) {
                        view.setBackgroundResource(R.drawable.signin_circle_bg);
                        day.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else if (p < firstDayWeek) {//值为上月的天数
                    day.setTextColor(Color.parseColor("#B0A7A7"));
                } else {//值为下月
                    day.setTextColor(Color.parseColor("#B0A7A7"));
                }
                break;
            case 4:
//                周四
                if (p < days + week + (firstDayWeek - 4) && p >= (week + (firstDayWeek - 4))) {//值为1-31
                    day.setTextColor(Color.parseColor("#3C2426"));
                    if (list.get(p - firstDayWeek).getIsSignIn().equals("2")) {
                        view.setBackgroundResource(R.drawable.signout_circle_bg);
                        day.setTextColor(Color.parseColor("#FFFFFF"));
                    }else if (list.get(p - firstDayWeek).getIsSignIn().equals("1")) {
                        view.setBackgroundResource(R.drawable.signin_circle_bg);
                        day.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else if (p < firstDayWeek) {//值为上月的天数
                    day.setTextColor(Color.parseColor("#B0A7A7"));
                } else {//值为下月
                    day.setTextColor(Color.parseColor("#B0A7A7"));
                }
                break;
            case 5:
//                周五
                if (p < days + week + (firstDayWeek - 5) && p >= (week + (firstDayWeek - 5))) {//值为1-31
                    day.setTextColor(Color.parseColor("#3C2426"));
                    if (list.get(p - firstDayWeek).getIsSignIn().equals("2")) {
                        view.setBackgroundResource(R.drawable.signout_circle_bg);
                        day.setTextColor(Color.parseColor("#FFFFFF"));
                    }else if (list.get(p - firstDayWeek).getIsSignIn().equals("1")) {
                        view.setBackgroundResource(R.drawable.signin_circle_bg);
                        day.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else if (p < firstDayWeek) {//值为上月的天数
                    day.setTextColor(Color.parseColor("#B0A7A7"));
                } else {//值为下月
                    day.setTextColor(Color.parseColor("#B0A7A7"));
                }
                break;
            // In the last case, as in the others, a week value outside 0 to 6 matches no case, so
            // no colour is set and a recycled view keeps its earlier text colour.
            case 6:
//                周六
                if (p < days + week + (firstDayWeek - 6) && p >= (week + (firstDayWeek - 6))) {//值为1-31
                    day.setTextColor(Color.parseColor("#3C2426"));
                    if (list.get(p - firstDayWeek).getIsSignIn().equals("2")) {
                        view.setBackgroundResource(R.drawable.signout_circle_bg);
                        day.setTextColor(Color.parseColor("#FFFFFF"));
                    }else if (list.get(p - firstDayWeek).getIsSignIn().equals("1")) {
                        view.setBackgroundResource(R.drawable.signin_circle_bg);
                        day.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else if (p < firstDayWeek) {//值为上月的天数
                    day.setTextColor(Color.parseColor("#B0A7A7"));
                } else {//值为下月
                    day.setTextColor(Color.parseColor("#B0A7A7"));
                }
                break;
        }
    }

}
