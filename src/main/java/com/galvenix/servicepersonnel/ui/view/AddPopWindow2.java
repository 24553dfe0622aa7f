package com.galvenix.servicepersonnel.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small tip popup built in code: a dark rounded box whose text callers set through tv_content.
 * It is shown with showAtLocation and closes on a touch outside.
 */
public class AddPopWindow2 extends PopupWindow {
    public TextView tv_content;

    public AddPopWindow2(Activity context) {
        super(context);
        int pad = dp(context, 10);
        tv_content = new TextView(context);
        tv_content.setPadding(pad, pad, pad, pad);
        tv_content.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * 2 / 3);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.argb(0xCC, 0, 0, 0));
        bg.setCornerRadius(dp(context, 6));
        tv_content.setBackground(bg);
        setContentView(tv_content);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets a touch outside the window dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static int dp(Activity context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
