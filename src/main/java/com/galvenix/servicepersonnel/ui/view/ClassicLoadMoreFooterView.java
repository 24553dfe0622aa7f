/*
 * Footer view for the swipe-to-load layout that shows load-more progress with three indicators (an
 * arrow icon, a progress bar and a success icon) and a status text. After onPrepare binds the
 * child views, the later callbacks switch which indicator is visible and what the text says,
 * moving from the pull prompt (上拉加载, "pull up to load") through loading to done.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.util.DensityUtil;

public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout{
	private TextView tvLoadMore;
	private ImageView ivSuccess;
	private int mFooterHeight;
	private Context context;
	private ProgressBar progressBar;
	private ImageView iv_up_refresh;
	
	public ClassicLoadMoreFooterView(Context context) {
		this(context, null);
		this.context = context;
	}

	public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	/**
	 * Looks up the children in the inflated layout. Every other callback dereferences these
	 * fields, so this must run before any of them.
	 */
	@Override
	public void onPrepare() {
			tvLoadMore = (TextView) findViewById(R.id.tvLoadMore);
			ivSuccess = (ImageView) findViewById(R.id.ivSuccess);
			progressBar = (ProgressBar) findViewById(R.id.progressbar);
			iv_up_refresh = (ImageView) findViewById(R.id.iv_up_refresh);
	}

	@Override
	public void onRelease() {
		ivSuccess.setVisibility(View.GONE);
		iv_up_refresh.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		tvLoadMore.setText("上拉加载");
	}

	@Override
	public void onLoadMore() {
		ivSuccess.setVisibility(View.GONE);
		iv_up_refresh.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		tvLoadMore.setText("加载中...");
	}

	/**
	 * Only the text changes while dragging. Math.abs makes the direction of y irrelevant: if
	 * dip2px gives 100 px, y = -120 shows the release prompt (松开加载) and y = -60 keeps the pull
	 * prompt. isComplete is not read.
	 */
	@Override
	public void onSwipe(int y, boolean isComplete) {
		if (Math.abs(y) >= DensityUtil.dip2px(context,50)) {
			tvLoadMore.setText("松开加载");
		} else {
			tvLoadMore.setText("上拉加载");
		}
	}

	@Override
	public void complete() {
		ivSuccess.setVisibility(View.VISIBLE);
		iv_up_refresh.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		tvLoadMore.setText("加载完成");
	}

	/**
	 * Restores the arrow and hides the other two indicators but leaves the text alone, so 加载完成
	 * from complete stays until onSwipe or onRelease sets it again.
	 */
	@Override
	public void onReset() {
		ivSuccess.setVisibility(View.GONE);
		iv_up_refresh.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
}
