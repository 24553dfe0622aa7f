/*
 * Binds the views of IdentificationHistoryActivity to its fields and routes clicks on the left
 * title-bar view to onViewClicked; unbind undoes all of this. The constructor fills each field
 * from the source view and fails if any required view is absent. It also keeps the clickable view
 * so that unbind can detach its listener. unbind may run only once, because it clears target at
 * the end and a second call then throws.
 */
package com.galvenix.servicepersonnel.ui.activity.gjh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvenix.servicepersonnel.R;

public class IdentificationHistoryActivity_ViewBinding<T extends IdentificationHistoryActivity> implements Unbinder {
	protected T target;

	/**
	 * Keeps the rl_left view after binding so that unbind can remove its click listener.
	 */
	private View view2131755265;

	@UiThread
	public IdentificationHistoryActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.llIdentificationHistoryEmpty = Utils.findRequiredViewAsType(source, R.id.ll_identification_history_empty, "field 'llIdentificationHistoryEmpty'", LinearLayout.class);
		target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
		target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
		View view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
		target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
		view2131755265 = view;
		// DebouncingOnClickListener ignores clicks that arrive too soon after one it has already
		// handled, so a double tap does not run onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");


		target.llIdentificationHistoryEmpty = null;
		target.swipeTarget = null;
		target.swipeToLoadLayout = null;
		target.rlLeft = null;
		target.tvTitle = null;

		// The listener is cleared before the reference is dropped; once the reference is null, the
		// view can no longer be reached to detach it.
		view2131755265.setOnClickListener(null);
		view2131755265 = null;


		this.target = null;
	}
}
