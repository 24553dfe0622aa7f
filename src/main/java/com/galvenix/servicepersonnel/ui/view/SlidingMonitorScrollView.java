package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll to its listener: the new vertical offset, the previous
 * one, and whether the content moved down (offset grew).
 */
public class SlidingMonitorScrollView extends ScrollView {

    private MyScrollViewListener myScrollViewListener;

    public SlidingMonitorScrollView(Context context) {
        super(context);
    }

    public SlidingMonitorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingMonitorScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMyScrollListener(MyScrollViewListener listener) {
        this.myScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (myScrollViewListener != null) {
            myScrollViewListener.onMyScrollView(t, oldt, t > oldt);
        }
    }

    public interface MyScrollViewListener {
        void onMyScrollView(int y, int oldY, boolean scrollingDown);
    }
}
