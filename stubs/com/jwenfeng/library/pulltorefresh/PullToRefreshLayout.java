// Stand-in for the jwenfeng PullToRefreshLayout library (not served by Maven Central): pull the content down to refresh or up at its end to load more.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PullToRefreshLayout extends FrameLayout {
    private BaseRefreshListener listener;
    private boolean canRefresh = true, canLoadMore = true;
    private boolean busy;
    private final TextView header, footer;
    private int offset, dragDirection;
    private float downY;
    private final int touchSlop, trigger;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        // Unlike the library, whose animated refresh and load-more views can be swapped for custom
        // ones, the header and footer here are plain centred text labels with a fixed 60dp trigger
        // height.
        header = label(context);
        footer = label(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, Gravity.TOP));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, Gravity.BOTTOM));
    }

    private static TextView label(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(INVISIBLE);
        return view;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void finishRefresh() {
        finish();
    }

    public void finishLoadMore() {
        finish();
    }

    private void finish() {
        busy = false;
        if (dragDirection == 0) {
            moveTo(0);
        }
    }

    private void moveTo(int y) {
        offset = y;
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
        header.setTranslationY(y - trigger);
        header.setVisibility(y > 0 ? VISIBLE : INVISIBLE);
        footer.setTranslationY(trigger + y);
        footer.setVisibility(y < 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(offset);
    }

    private int dragFor(float dy) {
        View content = content();
        if (busy || listener == null || content == null || Math.abs(dy) <= touchSlop) {
            return 0;
        }
        if (dy > 0 && canRefresh && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < 0 && canLoadMore && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection == 0) {
            dragDirection = dragFor(ev.getY() - downY);
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = dragFor(ev.getY() - downY);
                }
                if (dragDirection != 0) {
                    float dy = (ev.getY() - downY) / 2;
                    moveTo((int) (dragDirection > 0 ? Math.max(0, dy) : Math.min(0, dy)));
                    boolean enough = Math.abs(offset) >= trigger;
                    header.setText(enough ? "释放立即刷新" : "下拉刷新");
                    footer.setText(enough ? "释放加载更多" : "上拉加载");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = dragDirection;
                dragDirection = 0;
                if (direction != 0 && Math.abs(offset) >= trigger) {
                    busy = true;
                    moveTo(direction > 0 ? trigger : -trigger);
                    header.setText("正在刷新...");
                    footer.setText("正在加载...");
                    if (direction > 0) {
                        listener.refresh();
                    } else {
                        listener.loadMore();
                    }
                } else if (direction != 0) {
                    moveTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
