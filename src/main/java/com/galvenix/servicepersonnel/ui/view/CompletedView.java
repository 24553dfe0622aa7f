/*
 * Draws a score ring. onDraw fits a square oval centred in the view and paints a faint full ring.
 * It then paints a clockwise arc from the top whose sweep is the clamped progress over 1400. Last
 * it draws the raw progress number, centred on both axes. setProgress stores the value in a
 * volatile field and calls postInvalidate, which queues a redraw from any thread.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A score ring: a grey circle with a coloured arc for the share of progress out of the top score,
 * and the progress number in the middle. setProgress may be called from any thread.
 */
public class CompletedView extends View {

    /** The score at which the ring is full (the highest level starts at 1400). */
    private static final int MAX_PROGRESS = 1400;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * volatile, so a value set on a worker thread is seen by onDraw on the UI thread.
     */
    private volatile int progress;

    public CompletedView(Context context) {
        this(context, null);
    }

    public CompletedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompletedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * density);
        ringPaint.setColor(Color.argb(0x55, 0xFF, 0xFF, 0xFF));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28 * density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The stroke is centred on the oval's edge, so subtracting its width keeps it inside the
        // view. For example, a 200×300 view with an 8px stroke gets a 192px oval at left 4, top
        // 54.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Clamping to 0..1400 keeps the arc between empty and one full turn, so 700 sweeps 180
        // degrees. The text still prints the unclamped value.
        int shown = Math.max(0, Math.min(progress, MAX_PROGRESS));
        // 0 degrees is at three o'clock and angles grow clockwise, so -90 starts the arc at the
        // top.
        canvas.drawArc(oval, -90, 360f * shown / MAX_PROGRESS, false, arcPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive. Subtracting their mean from the centre line
        // puts the glyphs' middle on the view's middle.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(String.valueOf(progress), getWidth() / 2f, baseline, textPaint);
    }
}
