package com.galvenix.servicepersonnel.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * A LinearLayoutManager for lists whose data is replaced while a layout is pending: RecyclerView
 * then throws "Inconsistency detected" (an IndexOutOfBoundsException) from onLayoutChildren. That
 * layout pass is dropped instead of crashing; the adapter's next notify lays the list out again.
 */
public class InconsistencyResolvedLLM extends LinearLayoutManager {

    private static final String TAG = "InconsistencyResolvedLLM";

    public InconsistencyResolvedLLM(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "layout skipped: " + e.getMessage());
        }
    }
}
