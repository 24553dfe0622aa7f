package com.galvenix.servicepersonnel.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog that picks a date (and optionally a time) and writes it into a TextView.
 * dateFields picks how much of the date is written: 1 "yyyy", 2 "yyyy-MM", 3 "yyyy-MM-dd";
 * withTime adds an hour/minute picker and " HH:mm"; fromToday forbids dates before today.
 */
public class DateTimePickDialogUtil {

    private final Activity activity;
    private final boolean withTime;
    private final boolean fromToday;
    private final SimpleDateFormat format;

    public DateTimePickDialogUtil(Activity activity, int dateFields, boolean withTime, boolean fromToday) {
        this.activity = activity;
        this.withTime = withTime;
        this.fromToday = fromToday;
        String pattern = dateFields <= 1 ? "yyyy" : dateFields == 2 ? "yyyy-MM" : "yyyy-MM-dd";
        if (withTime) {
            pattern += " HH:mm";
        }
        this.format = new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * Opens the dialog on initDateTime (in this util's format), or on the date already in target
     * when initDateTime is null, or on now. "确定" writes the picked value into target.
     */
    public void dateTimePickDialog(final TextView target, String initDateTime) {
        final Calendar calendar = Calendar.getInstance();
        String init = initDateTime != null ? initDateTime : target.getText().toString().trim();
        if (init.length() > 0) {
            try {
                calendar.setTime(format.parse(init));
            } catch (ParseException ignored) {
                // Not in this util's format: start from now.
            }
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(activity);
        datePicker.setCalendarViewShown(false);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        if (fromToday) {
            datePicker.setMinDate(System.currentTimeMillis() - 1000);
        }
        layout.addView(datePicker);
        final TimePicker timePicker = withTime ? new TimePicker(activity) : null;
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            layout.addView(timePicker);
        }
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (timePicker != null) {
                            picked.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            picked.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        }
                        target.setText(format.format(picked.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
