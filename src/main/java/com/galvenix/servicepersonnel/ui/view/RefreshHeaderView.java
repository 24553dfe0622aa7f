/*
 * Pull-to-refresh header for SwipeToLoadLayout that swaps between an arrow image, a progress bar,
 * a success image and a status text as the layout reports drag, release, refresh, completion and
 * reset. onPrepare looks up the four children and must run before any other callback, since every
 * other callback uses those fields.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.util.DensityUtil;

/**
 * 下拉刷新头部
 */
public class RefreshHeaderView extends RelativeLayout implements SwipeTrigger,SwipeRefreshTrigger {
	private ImageView ivRefresh;
	private TextView header_tv;
	private ProgressBar pbRefresh;
	private ImageView ivRefresh_succeed;

	/**
	 * Used only by onSwipe, to turn its 50dp threshold into pixels.
	 */
	private Context context;
	
	public RefreshHeaderView(Context context) {
		super(context);
		this.context = context;
	}

	public RefreshHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	@Override
	public void onPrepare() {
		ivRefresh = (ImageView) findViewById(R.id.ivRefresh);
		header_tv = (TextView) findViewById(R.id.header_tv);
		pbRefresh = (ProgressBar) findViewById(R.id.pbRefresh);
		ivRefresh_succeed = (ImageView) findViewById(R.id.ivRefresh_succeed);
	}

	@Override
	public void onRelease() {
		header_tv.setText("下拉刷新");
		ivRefresh.setVisibility(View.VISIBLE);
		pbRefresh.setVisibility(View.GONE);
		ivRefresh_succeed.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		header_tv.setText("正在刷新");
		ivRefresh.setVisibility(View.GONE);
		pbRefresh.setVisibility(View.VISIBLE);
		ivRefresh_succeed.setVisibility(View.GONE);
	}

	@Override
	public void onSwipe(int y, boolean isComplete) {
		// y is compared in pixels against DensityUtil.dip2px(context, 50), and reaching the
		// threshold exactly already shows the release prompt; isComplete is never read.
		if(y >= DensityUtil.dip2px(context,50)){
			header_tv.setText("松开刷新");
			// Drawable levels run from 0 to 10000, so this puts the arrow at its top level and the
			// else branch puts it back at 0; only a level-aware drawable changes its look.
			ivRefresh.getDrawable().setLevel(10000);
		}else{
			header_tv.setText("下拉刷新");
			ivRefresh.getDrawable().setLevel(0);
		}
	}

	@Override
	public void complete() {
		ivRefresh_succeed.setVisibility(View.VISIBLE);
		ivRefresh.setVisibility(View.GONE);
		pbRefresh.setVisibility(View.GONE);
		header_tv.setText("刷新完成");
	}

	@Override
	public void onReset() {
		// Unlike onRelease, reset leaves the status text empty instead of restoring the pull
		// prompt.
		header_tv.setText("");
		ivRefresh.setVisibility(View.VISIBLE);
		pbRefresh.setVisibility(View.GONE);
		ivRefresh_succeed.setVisibility(View.GONE);
	}

}
