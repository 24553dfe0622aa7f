/*
 * Cycles a list of titles through the two views of a TextSwitcher. setTextList fills the list and
 * shows index 0. startAutoScroll posts a repeating Runnable on a main-thread Handler, and each run
 * advances currentIndex modulo the list size. stopAutoScroll or a detach removes the Runnable. The
 * scrolling flag survives a detach, so a ticker that was scrolling resumes when attached again.
 * Every TextView made by makeView reports the current index to the click listener.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line news ticker: shows the titles of setTextList one after another, sliding each new
 * title up from below every few seconds. A click on the shown title reports its index.
 */
public class AutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final long INTERVAL = 3000;

    private final List<String> textList = new ArrayList<>();
    /**
     * -1 means no title is shown. The click handler checks the range, so an empty list never
     * reports a click.
     */
    private int currentIndex = -1;
    private boolean scrolling;
    private OnItemClickListener onItemClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
            // Reposting from inside the Runnable makes the timed chain. The removeCallbacks in
            // startAutoScroll keeps only one chain queued at a time.
            if (scrolling) {
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // The incoming title slides up from one own-height below (Y delta 1f) into place. The
        // outgoing one moves from its place to one height above (-1f). Both take 400 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(400);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(400);
        setInAnimation(in);
        setOutAnimation(out);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setSingleLine(true);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextColor(Color.DKGRAY);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range check ignores clicks while nothing is shown or after the list shrank.
                if (onItemClickListener != null && currentIndex >= 0 && currentIndex < textList.size()) {
                    onItemClickListener.onItemClick(currentIndex);
                }
            }
        });
        return t;
    }

    /** Replaces the titles and shows the first one at once. */
    public void setTextList(List<String> list) {
        textList.clear();
        if (list != null) {
            textList.addAll(list);
        }
        // The index is reset before the empty check, so an empty list leaves it at -1 and clicks
        // do nothing.
        currentIndex = -1;
        if (!textList.isEmpty()) {
            currentIndex = 0;
            setCurrentText(textList.get(0));
        } else {
            setCurrentText("");
        }
    }

    /** Starts changing to the next title every few seconds; a second call does not speed it up. */
    public void startAutoScroll() {
        handler.removeCallbacks(next);
        scrolling = true;
        // With one title or none there is nothing to rotate, so no Runnable is posted, yet
        // scrolling stays true. A later setTextList with more titles does not post it by itself.
        if (textList.size() > 1) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void scrollToNext() {
        if (textList.isEmpty()) {
            return;
        }
        // With 3 titles the index runs 0, 1, 2, 0. From -1 the first step gives 0.
        currentIndex = (currentIndex + 1) % textList.size();
        setText(textList.get(currentIndex));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow removed the Runnable but kept scrolling true, so the chain is
        // restarted here.
        if (scrolling) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback stops the Handler from running the chain for a view that is no
        // longer shown.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
