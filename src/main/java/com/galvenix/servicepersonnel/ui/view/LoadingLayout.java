package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a screen's content (its children from the layout) and switches between four states:
 * the content, a loading spinner, an empty notice and an error notice. A tap on the error notice
 * runs the retry listener. It starts out showing the content.
 */
public class LoadingLayout extends FrameLayout {

    private final List<View> contentViews = new ArrayList<>();
    private final View loadingView;
    private final TextView emptyView;
    private final TextView errorView;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context));
        TextView loadingText = notice(context, "加载中...");
        loading.addView(loadingText);
        loadingView = loading;
        emptyView = notice(context, "暂无数据");
        errorView = notice(context, "加载失败，点击重试");
    }

    private static TextView notice(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpStates();
    }

    private void setUpStates() {
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        addState(loadingView);
        addState(emptyView);
        addState(errorView);
    }

    private void addState(View view) {
        view.setVisibility(GONE);
        view.setClickable(true);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void ensureStates() {
        if (loadingView.getParent() == null) {
            // Built in code rather than inflated: whatever was added so far is the content.
            setUpStates();
        }
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    private void show(View state) {
        ensureStates();
        for (View content : contentViews) {
            content.setVisibility(state == null ? VISIBLE : GONE);
        }
        loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(state == errorView ? VISIBLE : GONE);
    }

    /** Runs listener when the user taps the error notice. */
    public void setRetryListener(OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }
}
