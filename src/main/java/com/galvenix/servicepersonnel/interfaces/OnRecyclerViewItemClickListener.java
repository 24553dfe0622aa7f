package com.galvenix.servicepersonnel.interfaces;

import android.view.View;

/**
 * Row click callback for RecyclerView adapters: the clicked view and its adapter position.
 */
public interface OnRecyclerViewItemClickListener {

    void onItemClick(View view, int position);
}
