package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvenix.servicepersonnel.ui.activity.MainActivityNew;

/**
 * One button of the main screen's bottom tab bar: a title that turns red while its tab is shown.
 * A tap asks the main screen to show this button's tab.
 */
public class TabButton extends LinearLayout {

    private static final int COLOR_NORMAL = Color.rgb(0x99, 0x99, 0x99);
    private static final int COLOR_SELECTED = Color.rgb(0xFC, 0x49, 0x49);

    private final TextView tvTitle;
    private int index;

    public TabButton(Context context) {
        this(context, null);
    }

    public TabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvTitle.setTextColor(COLOR_NORMAL);
        tvTitle.setGravity(Gravity.CENTER);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Marks this button selected or not; selecting it clears the other buttons of the bar. A tap
     * on it then shows its tab (index) on the main screen.
     */
    public void setSelectedButton(boolean selected, TabButton[] buttons, int index, final MainActivityNew activity) {
        this.index = index;
        if (selected && buttons != null) {
            for (TabButton button : buttons) {
                if (button != null && button != this) {
                    button.showSelected(false);
                }
            }
        }
        showSelected(selected);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setFragmentIndicator(TabButton.this.index);
            }
        });
    }

    private void showSelected(boolean selected) {
        setSelected(selected);
        tvTitle.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }
}
