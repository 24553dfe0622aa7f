// Stand-in for the SwipeToLoadLayout library (not served by Maven Central): header, swipe_target and footer; pull down to refresh, up at the end to load more.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Lays out a header, a swipe_target and a footer; a vertical drag past the touch slop shifts them
 * by half the finger's travel, and a release at least a header or footer height away starts a
 * refresh or load-more, while a shorter one snaps back. In this stub every move is an instant
 * translation with no scroll animation, unlike the library, which scrolls the views smoothly to
 * their resting places, also when setRefreshing or setLoadingMore is called from code.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private static final int COMPLETE_DELAY = 300;
    private static final SwipeTrigger NO_TRIGGER = new SwipeTrigger() {
        public void onPrepare() {
        }

        public void onSwipe(int y, boolean isComplete) {
        }

        public void onRelease() {
        }

        public void complete() {
        }

        public void onReset() {
        }
    };
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true, loadMoreEnabled = true;
    private boolean refreshing, loadingMore;
    private View header, target, footer;
    private int offset, dragDirection;
    private float downY;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            String name = idName(child);
            if ("swipe_refresh_header".equals(name) || (header == null && child instanceof SwipeRefreshTrigger)) {
                header = child;
            } else if ("swipe_load_more_footer".equals(name) || child instanceof SwipeLoadMoreFooterLayout) {
                footer = child;
            } else if ("swipe_target".equals(name) || target == null) {
                target = child;
            }
        }
        moveTo(0);
    }

    private String idName(View child) {
        try {
            return child.getId() == View.NO_ID ? null : getResources().getResourceEntryName(child.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshing(boolean refresh) {
        if (refresh == refreshing || (refresh && (!refreshEnabled || loadingMore))) {
            return;
        }
        if (refresh) {
            trigger(header).onPrepare();
            trigger(header).onSwipe(height(header), false);
            startRefresh();
        } else {
            refreshing = false;
            trigger(header).complete();
            resetLater(header);
        }
    }

    public void setLoadingMore(boolean loadMore) {
        if (loadMore == loadingMore || (loadMore && (!loadMoreEnabled || refreshing))) {
            return;
        }
        if (loadMore) {
            trigger(footer).onPrepare();
            trigger(footer).onSwipe(-height(footer), false);
            startLoadMore();
        } else {
            loadingMore = false;
            trigger(footer).complete();
            resetLater(footer);
        }
    }

    private void startRefresh() {
        refreshing = true;
        moveTo(height(header));
        if (header instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) header).onRefresh();
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        moveTo(-height(footer));
        if (footer instanceof SwipeLoadMoreFooterLayout) {
            ((SwipeLoadMoreFooterLayout) footer).onLoadMore();
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private void resetLater(final View view) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing && !loadingMore && dragDirection == 0) {
                    moveTo(0);
                    trigger(view).onReset();
                }
            }
        }, COMPLETE_DELAY);
    }

    private SwipeTrigger trigger(View view) {
        if (view instanceof SwipeTrigger) {
            return (SwipeTrigger) view;
        }
        return NO_TRIGGER;
    }

    private int height(View view) {
        int h = view != null ? view.getHeight() : 0;
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void moveTo(int y) {
        offset = y;
        if (target != null) {
            target.setTranslationY(y);
        }
        if (header != null) {
            header.setTranslationY(y - height(header));
            header.setVisibility(y > 0 ? VISIBLE : INVISIBLE);
        }
        if (footer != null) {
            footer.setTranslationY(getHeight() + y);
            footer.setVisibility(y < 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(offset);
    }

    /** 1 = pulling the header down, -1 = pulling the footer up, 0 = no drag possible. */
    private int dragFor(float dy) {
        if (refreshing || loadingMore || target == null || Math.abs(dy) <= touchSlop) {
            return 0;
        }
        if (dy > 0 && refreshEnabled && !target.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < 0 && loadMoreEnabled && !target.canScrollVertically(1)) {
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
            startDrag(dragFor(ev.getY() - downY));
        }
        return dragDirection != 0;
    }

    private void startDrag(int direction) {
        dragDirection = direction;
        if (direction != 0) {
            trigger(direction > 0 ? header : footer).onPrepare();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    startDrag(dragFor(ev.getY() - downY));
                }
                if (dragDirection != 0) {
                    float dy = (ev.getY() - downY) / 2;
                    int y = (int) (dragDirection > 0 ? Math.max(0, dy) : Math.min(0, dy));
                    moveTo(y);
                    trigger(dragDirection > 0 ? header : footer).onSwipe(y, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = dragDirection;
                dragDirection = 0;
                if (direction != 0) {
                    View view = direction > 0 ? header : footer;
                    trigger(view).onRelease();
                    if (Math.abs(offset) >= height(view)) {
                        if (direction > 0) {
                            startRefresh();
                        } else {
                            startLoadMore();
                        }
                    } else {
                        moveTo(0);
                        trigger(view).onReset();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
