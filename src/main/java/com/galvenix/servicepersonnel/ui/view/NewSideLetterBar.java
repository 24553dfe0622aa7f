package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The index bar of the certification city screen; it behaves as SideLetterBar (and takes its
 * OnLetterChangedListener).
 */
public class NewSideLetterBar extends SideLetterBar {

    public NewSideLetterBar(Context context) {
        super(context);
    }

    public NewSideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewSideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
