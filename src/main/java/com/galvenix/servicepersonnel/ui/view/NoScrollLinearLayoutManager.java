/*
 * Lets a screen lock a RecyclerView by toggling a flag that both scroll checks consult. The flag
 * starts true, so scrolling works until setScrollEnabled(false) is called.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** A vertical LinearLayoutManager whose scrolling can be switched off. */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // The flag can only narrow the base answer, so the layout's own orientation still decides
        // which axis scrolls.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
