// Stand-in for the cptr pull-to-refresh library (not served by Maven Central): pull the content down to refresh; loads more when the list is scrolled to its end.
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends FrameLayout {
    protected static final int STATE_PULL = 1, STATE_RELEASE = 2, STATE_REFRESHING = 3, STATE_COMPLETE = 4;

    private PtrHandler ptrHandler;
    private OnLoadMoreListener loadMoreListener;
    private View headerView;
    private View hookedContent;
    private boolean loadMoreEnable, hasMore = true, loadingMore, refreshing, dragging;
    /**
     * durationToClose is stored but never read, and durationToCloseHeader only delays the close
     * after refreshComplete; the library uses both to time the scroll animations that move the
     * header, where this class jumps straight to the new offset.
     */
    private int durationToClose = 200, durationToCloseHeader = 1000;
    private boolean keepHeaderWhenRefresh = true, pullToRefresh;
    private float ratioOfHeaderHeightToRefresh = 1.2f, resistance = 1.7f;
    private float downY;
    private int offset;
    private final int touchSlop;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected void setHeaderView(View header) {
        headerView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The content is the child that is not the header. */
    public View getContentView() {
        // Takes the last child that is not the header and accepts any number of children, where
        // the library throws when the layout holds more than two.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** Called by subclasses with a header when the pull state changes. */
    protected void onHeaderState(int state) {
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void setDurationToClose(int duration) {
        durationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        durationToCloseHeader = duration;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderHeightToRefresh = ratio;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    /**
     * atOnce is ignored here and the refresh always starts at once; in the library it chooses
     * whether the refresh begins before or after the header has scrolled into place.
     */
    public void autoRefresh(boolean atOnce) {
        if (!refreshing && ptrHandler != null) {
            startRefresh();
        }
    }

    public void refreshComplete() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        onHeaderState(STATE_COMPLETE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing && !dragging) {
                    moveTo(0);
                }
            }
        }, offset > 0 ? durationToCloseHeader : 0);
    }

    private void startRefresh() {
        refreshing = true;
        moveTo(keepHeaderWhenRefresh ? headerHeight() : 0);
        onHeaderState(STATE_REFRESHING);
        ptrHandler.onRefreshBegin(this);
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        hookContent();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        hookContent();
    }

    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        this.hasMore = hasMore;
    }

    /** Asks for the next page when load-more is on and the content cannot scroll further down. */
    public void checkLoadMore() {
        View content = getContentView();
        if (loadMoreEnable && hasMore && !loadingMore && !refreshing && loadMoreListener != null
                && content != null && !content.canScrollVertically(1)) {
            loadingMore = true;
            loadMoreListener.loadMore();
        }
    }

    private void hookContent() {
        View content = getContentView();
        if (content == null || content == hookedContent) {
            return;
        }
        hookedContent = content;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int state) {
                    if (state == RecyclerView.SCROLL_STATE_IDLE) {
                        checkLoadMore();
                    }
                }

                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0) {
                        checkLoadMore();
                    }
                }
            });
        } else {
            content.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    checkLoadMore();
                }
            });
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hookContent();
    }

    private int headerHeight() {
        int h = headerView != null ? headerView.getHeight() : 0;
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void moveTo(int y) {
        offset = y;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(y);
        }
        if (headerView != null) {
            headerView.setTranslationY(y - headerHeight());
            headerView.setVisibility(y > 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canStartDrag(ev.getY() - downY)) {
            dragging = true;
        }
        return dragging;
    }

    private boolean canStartDrag(float dy) {
        return !refreshing && dy > touchSlop && ptrHandler != null
                && ptrHandler.checkCanDoRefresh(this, getContentView(), headerView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return ptrHandler != null;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartDrag(ev.getY() - downY)) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo((int) Math.max(0, (ev.getY() - downY) / resistance));
                    boolean enough = offset >= headerHeight() * ratioOfHeaderHeightToRefresh;
                    if (enough && pullToRefresh) {
                        dragging = false;
                        startRefresh();
                    } else {
                        onHeaderState(enough ? STATE_RELEASE : STATE_PULL);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= headerHeight() * ratioOfHeaderHeightToRefresh) {
                        startRefresh();
                    } else {
                        moveTo(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
