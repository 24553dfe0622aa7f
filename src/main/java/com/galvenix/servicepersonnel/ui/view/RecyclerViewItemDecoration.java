package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider after every item of a RecyclerView. Built through Builder: the orientation
 * 0x20000000 (536870912, what the screens pass) puts the divider under each item of a vertical
 * list; any other value puts it to the right of each item of a horizontal list. The divider
 * height is in pixels and the divider drawable is stretched to fill it.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    /** Dividers below each item, for a vertical list. */
    private static final int VERTICAL_LIST = 0x20000000;

    private final int orientation;
    private final int dividerHeight;
    private final Drawable divider;

    private RecyclerViewItemDecoration(Builder builder) {
        this.orientation = builder.orientation;
        this.dividerHeight = builder.dividerHeight;
        this.divider = builder.divider != null ? builder.divider : new ColorDrawable(0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL_LIST) {
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerHeight);
            } else {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(), left + dividerHeight, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    public static class Builder {
        private int orientation = VERTICAL_LIST;
        private int dividerHeight = 1;
        private Drawable divider;

        /** The context is taken for the screens' call shape; sizes are already in pixels. */
        public Builder(Context context) {
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setDividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
            return this;
        }

        public Builder setDivider(Drawable divider) {
            this.divider = divider;
            return this;
        }

        public RecyclerViewItemDecoration build() {
            return new RecyclerViewItemDecoration(this);
        }
    }
}
