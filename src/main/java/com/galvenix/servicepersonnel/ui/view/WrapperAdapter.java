/*
 * Lets an adapter that wraps another RecyclerView adapter hand out the inner one.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.support.v7.widget.RecyclerView;

public interface WrapperAdapter {
    RecyclerView.Adapter getWrappedAdapter();
}
