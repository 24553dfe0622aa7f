/*
 * Draws a white rounded rectangle with a drop shadow under the bounds of each visible child.
 * Shadows are drawn in dispatchDraw before the children, so each child sits on top of its own
 * card. The radius and shadow paint are fixed in dp at construction.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A card frame: draws a soft grey shadow with rounded corners behind each child. Give it some
 * padding so the shadow has room.
 */
public class ShadowContainer extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;

    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 6 * density;
        shadowPaint.setColor(Color.WHITE);
        // The shadow has a 6 dp blur, shifts 2 dp downward and is black at about a quarter alpha.
        // It spreads beyond the child's bounds by roughly the blur, which is why padding is
        // needed.
        shadowPaint.setShadowLayer(6 * density, 0, 2 * density, Color.argb(0x40, 0, 0, 0));
        // Shadow layers on shapes need software drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Invisible and gone children get no card, so a hidden child leaves no empty shadow.
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            // The card uses the child's layout bounds, so child margins leave space between cards.
            rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            canvas.drawRoundRect(rect, radius, radius, shadowPaint);
        }
        // Children are drawn after the shadows so that they cover the white fill.
        super.dispatchDraw(canvas);
    }
}
