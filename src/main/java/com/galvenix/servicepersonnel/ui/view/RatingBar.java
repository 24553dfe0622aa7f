/*
 * Draws five stars and fills them from a float rating between 0 and 5. onMeasure asks for a
 * default size built from dp constants. Drawing and touch both take the real star size from the
 * laid-out bounds through starSize, so taps map onto the stars as drawn. Touch input sets the
 * rating through setStar and then notifies the listeners.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a rating (fractions fill part of a star). While clickable, a tap sets the
 * rating to the touched star and reports it to the listener, then runs the click listener.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float defaultStarSize;
    private final float spacing;
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The default star edge is 16 dp and the gap 4 dp; on a density 2 screen that is 32 and 8
        // px.
        defaultStarSize = 16 * density;
        spacing = 4 * density;
        emptyPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        fillPaint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
    }

    /** Shows rating stars (0 to 5); the listener is not called. */
    public void setStar(float rating) {
        // Clamps into 0 to 5, so out-of-range input shows empty or full stars: 7 shows 5, and -1
        // shows 0.
        star = Math.max(0, Math.min(rating, STAR_COUNT));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred width is five stars plus four gaps: at density 2 that is 5 * 32 + 4 * 8 =
        // 192 px, plus horizontal padding. resolveSize then fits this within the parent's limits.
        int width = (int) (STAR_COUNT * defaultStarSize + (STAR_COUNT - 1) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) defaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float starSize() {
        // A star is square, so its edge is the smaller of its width share and the free height. At
        // 192 px wide, with no padding and 8 px gaps, byWidth is (192 - 32) / 5 = 32. The floor of
        // 0 keeps a tiny view from getting a negative size.
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * spacing) / STAR_COUNT;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(byWidth, byHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        // Stars are centred vertically when the view is taller than one star.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + spacing);
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // Each star's fill fraction is the part of the rating that reaches it: a rating of 3.5
            // gives 1 for stars 0 to 2, 0.5 for star 3 and 0 for star 4.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the star's box yields a partial star. Save and
                // restore keep this clip from affecting later stars.
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        float cx = left + size / 2;
        // The centre is nudged down by 5% of the size, because a five-point star's top point
        // reaches farther above its centre than its lower points reach below it.
        float cy = top + size / 2 + size * 0.05f;
        float outer = size / 2;
        float inner = outer * 0.4f;
        starPath.reset();
        for (int k = 0; k < 10; k++) {
            // Ten vertices alternate between the outer and inner radius, 36 degrees apart. They
            // start straight up at minus 90 degrees, and the even values of k are the five points.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-clickable bar returns false, leaving the touch unconsumed.
        if (!isClickable()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming ACTION_DOWN is what lets the view receive the matching ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                float size = starSize();
                // Each slot is one star plus one gap wide. With 32 px stars and 8 px gaps, x = 90
                // gives 90 / 40 = 2, which selects star 3. The result is clamped to 1 to 5, so a
                // tap never clears the rating.
                int touched = (int) ((event.getX() - getPaddingLeft()) / (size + spacing)) + 1;
                setStar(Math.max(1, Math.min(touched, STAR_COUNT)));
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(star);
                }
                // performClick runs after the rating listener, so a click listener already sees
                // the new rating.
                performClick();
                return true;
            default:
                return true;
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
