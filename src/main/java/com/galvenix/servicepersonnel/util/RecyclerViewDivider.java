/*
 * Reserves a gap after every item of a linear RecyclerView and paints it solid. getItemOffsets
 * adds dividerHeight below or to the right of each item, and onDraw then fills that same gap for
 * each attached child, so both methods read the one orientation field and the one thickness.
 */
package com.galvenix.servicepersonnel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Solid dividers of a given thickness and colour after each item of a linear list: below the item
 * for a vertical list, at its right for a horizontal one.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Compared only with VERTICAL; any other value lays out and draws horizontal dividers.
     */
    private final int orientation;
    private final int dividerHeight;
    private final Paint paint;

    /**
     * @param orientation   LinearLayoutManager.VERTICAL or HORIZONTAL
     * @param dividerHeight thickness in pixels
     * @param dividerColor  colour value (not a resource id)
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        // Built once here so that onDraw, which runs on every frame, allocates nothing.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children attached now are drawn, so items scrolled off screen cost nothing.
        int count = parent.getChildCount();
        if (orientation == LinearLayoutManager.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts past the bottom margin, where the offset from getItemOffsets lies: a
                // bottom of 200, a margin of 8 and a height of 2 fill 208 to 210.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(left, top, right, top + dividerHeight, paint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Same as the vertical case turned sideways; the bar spans the list's height
                // inside its padding.
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, top, left + dividerHeight, bottom, paint);
            }
        }
    }
}
