/*
 * Draws a tab-selection indicator: a short rounded bar centred under whichever child of the host
 * view is selected. The host is fixed at construction, and each draw scans its children again, so
 * the bar moves only when the host redraws. Alpha and colour filter go to the single paint that
 * fills the bar.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Background for a TabLayout's tab strip: draws a short rounded bar centred under the selected
 * tab (the strip's child in the selected state). The strip redraws when the selection changes.
 */
public class IndicatorDrawable extends Drawable {

    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float barWidth;
    private final float barHeight;

    public IndicatorDrawable(View view) {
        this.view = view;
        // The bar size is fixed in dp at construction: on a density 3 screen the bar is 60 by 9
        // px.
        float density = view.getResources().getDisplayMetrics().density;
        barWidth = 20 * density;
        barHeight = 3 * density;
        paint.setColor(Color.rgb(0xFC, 0x49, 0x49));
    }

    @Override
    public void draw(Canvas canvas) {
        // Only a ViewGroup has children to scan; any other host draws nothing.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) view;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            if (tab.isSelected()) {
                float center = (tab.getLeft() + tab.getRight()) / 2f;
                float bottom = view.getHeight();
                // The bar sits flush with the host's bottom edge and is centred on the tab. For a
                // tab spanning x 100 to 300, the centre is 200, so the bar runs from 200 -
                // barWidth / 2 to 200 + barWidth / 2. A corner radius of half the height makes the
                // ends round.
                rect.set(center - barWidth / 2, bottom - barHeight, center + barWidth / 2, bottom);
                canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, paint);
                // Only the first selected child gets a bar; with no child selected, nothing is
                // drawn.
                return;
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
