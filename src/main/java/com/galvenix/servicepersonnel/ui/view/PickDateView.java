/*
 * Builds wheel pickers on a shared Calendar. build creates the wheels from the calendar's current
 * fields; onValueChange copies the wheel values back into the calendar and reports its time in
 * milliseconds through notifySelected. Because the calendar keeps the last picked moment,
 * setViewType rebuilds the wheels at that moment rather than at the start time. Subclasses can
 * override notifySelected to route the value elsewhere.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Wheel picker for a date: view type 1 shows year / month / day wheels, view type 2 shows
 * hour / minute wheels. It starts on the current date and time; each change of a wheel reports
 * the picked moment to the listener.
 */
public class PickDateView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private static final NumberPicker.Formatter TWO_DIGITS = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            // Pads single digits so wheels read 05, 09 and so on; values of 10 and above, such as
            // years, are shown as they are.
            return value < 10 ? "0" + value : String.valueOf(value);
        }
    };

    private final Calendar calendar = Calendar.getInstance();
    private int viewType = 1;
    private NumberPicker first;
    private NumberPicker second;
    private NumberPicker third;
    private onSelectedChangeListener onSelectedChangeListener;

    public PickDateView(Context context) {
        this(context, null);
    }

    public PickDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Seconds and milliseconds are cleared so that reported times fall on whole minutes.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Wheels are first built with the default view type; setViewType removes and rebuilds
        // them.
        build();
    }

    /** 1: year, month, day; 2: hour, minute. */
    public void setViewType(int viewType) {
        this.viewType = viewType;
        build();
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener onSelectedChangeListener) {
        this.onSelectedChangeListener = onSelectedChangeListener;
    }

    private void build() {
        removeAllViews();
        // third is cleared so that the two-wheel time layout keeps no stale day wheel from an
        // earlier build.
        third = null;
        if (viewType == 2) {
            first = wheel(0, 23, calendar.get(Calendar.HOUR_OF_DAY));
            second = wheel(0, 59, calendar.get(Calendar.MINUTE));
        } else {
            int year = calendar.get(Calendar.YEAR);
            // The year wheel spans 60 years back to 20 years ahead of the calendar's year: for a
            // year Y that is Y - 60 to Y + 20, 81 values.
            first = wheel(year - 60, year + 20, year);
            second = wheel(1, 12, calendar.get(Calendar.MONTH) + 1);
            third = wheel(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(TWO_DIGITS);
        // Blocking descendant focus keeps focus off the picker's inner edit field.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (viewType == 2) {
            calendar.set(Calendar.HOUR_OF_DAY, first.getValue());
            calendar.set(Calendar.MINUTE, second.getValue());
        } else {
            // The day is set to 1 before year and month change, so a day beyond the new month's
            // length cannot roll the date into the following month. For example, day 31 followed
            // by month 2 would otherwise spill into March.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, first.getValue());
            calendar.set(Calendar.MONTH, second.getValue() - 1);
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // The day wheel's range follows the picked month: switching to a 30-day month shrinks
            // it to 30, and the day is clamped to match, so 31 becomes 30.
            third.setMaxValue(maxDay);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(third.getValue(), maxDay));
        }
        // Every wheel change is reported, including a scroll of the day wheel alone.
        notifySelected(calendar.getTimeInMillis());
    }

    /** Reports the picked moment to the listener. */
    protected void notifySelected(long timeMillis) {
        if (onSelectedChangeListener != null) {
            onSelectedChangeListener.onSelected(this, timeMillis);
        }
    }

    public interface onSelectedChangeListener {
        void onSelected(PickDateView view, long timeMillis);
    }
}
