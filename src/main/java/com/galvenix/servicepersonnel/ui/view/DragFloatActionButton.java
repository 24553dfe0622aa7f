/*
 * Handles its own touch stream. ACTION_DOWN records the raw pointer and the view's position.
 * ACTION_MOVE becomes a drag once the pointer passes the system touch slop, then moves the view by
 * the raw delta, clamped inside the parent. ACTION_UP animates X to the nearer parent edge or,
 * when no drag began, calls performClick.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * A floating button the user can drag around inside its parent. On release it settles against
 * the nearer side edge. A touch that does not move is an ordinary click. Its word comes from the layout.
 */
public class DragFloatActionButton extends TextView {

    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging;
    private final int touchSlop;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves during the drag, which
                // would shift coordinates measured relative to the view.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // With a slop of 16px, a move of (10, 12) is about 15.6 and stays a press, while
                // (12, 12) is about 17 and starts a drag.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    setPressed(false);
                }
                if (dragging && parent != null) {
                    setX(clamp(startX + dx, 0, parent.getWidth() - getWidth()));
                    setY(clamp(startY + dy, 0, parent.getHeight() - getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (dragging) {
                    if (parent != null) {
                        // The button's centre is compared with the parent's centre. The left half
                        // snaps to x 0 and the right half to the right edge, while Y stays where
                        // it was dropped.
                        float toX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                        animate().x(toX).setDuration(200).start();
                    }
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float clamp(float value, float min, float max) {
        // The inner Math.max(min, max) covers a parent smaller than the button. The upper bound
        // never falls below min, so the result is min and not a negative position.
        return Math.max(min, Math.min(value, Math.max(min, max)));
    }
}
