package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wheel picker for a time of day: the date picker showing hour / minute wheels by default (view type 2), with its
 * own listener type.
 */
public class PickTimeView extends PickDateView {

    private onSelectedChangeListener onSelectedChangeListener;

    public PickTimeView(Context context) {
        this(context, null);
    }

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setViewType(2);
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener onSelectedChangeListener) {
        this.onSelectedChangeListener = onSelectedChangeListener;
    }

    @Override
    protected void notifySelected(long timeMillis) {
        if (onSelectedChangeListener != null) {
            onSelectedChangeListener.onSelected(this, timeMillis);
        }
    }

    public interface onSelectedChangeListener {
        void onSelected(PickTimeView view, long timeMillis);
    }
}
