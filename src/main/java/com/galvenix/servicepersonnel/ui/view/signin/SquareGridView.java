package com.galvenix.servicepersonnel.ui.view.signin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The sign-in calendar grid: a GridView that grows to show all its rows (no scrolling of its
 * own), so the whole month sits inside the screen's scrolling layout.
 */
public class SquareGridView extends GridView {

    public SquareGridView(Context context) {
        super(context);
    }

    public SquareGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
