/*
 * Splits the view's height into 27 equal rows of index labels and turns the vertical touch
 * position into a row index. choose holds the highlighted row and showBg the pressed state. Touch
 * sets both, drawing reads them, and both reset when the finger lifts or the gesture is cancelled.
 * The listener fires only when the row under the finger changes.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical index bar: "↑" (back to the top) then A to Z. Touching or sliding over it reports
 * the letter under the finger, once per change, and shows that letter in the overlay TextView
 * (if one is set) until the finger lifts.
 */
public class SideLetterBar extends View {

    private static final String[] LETTERS = {"\u2191", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into LETTERS of the highlighted row, or -1 while the bar is not touched.
     */
    private int choose = -1;
    private boolean showBg;
    private OnLetterChangedListener onLetterChangedListener;
    private TextView overlay;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is 12 sp, set through scaledDensity so that it follows the user's font
        // scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The TextView that shows the touched letter in large type while the bar is touched. */
    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBg) {
            canvas.drawColor(Color.argb(0x22, 0, 0, 0));
        }
        int height = getHeight();
        int width = getWidth();
        // Each row gets an equal share of the height: at 540 px, 540 / 27 = 20 px per row.
        float singleHeight = (float) height / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.rgb(0xFC, 0x49, 0x49) : Color.rgb(0x66, 0x66, 0x66));
            paint.setFakeBoldText(i == choose);
            // Adding half the row height and subtracting the mean of ascent and descent puts the
            // text's vertical middle on the row centre.
            float y = singleHeight * i + singleHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], width / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Finds the row under the finger: y = 250 on a 540 px bar gives 250 / 540 * 27 = 12.5,
        // which truncates to 12, the row for "L". Slightly above the top still truncates to 0,
        // while far outside the bar gives an out-of-range index that the check below ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                showBg = true;
                // Only a change of row calls the listener and updates the overlay, so sliding
                // within one row reports once. Out-of-range rows keep the last choice.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(LETTERS[index]);
                    }
                    if (overlay != null) {
                        overlay.setText(LETTERS[index]);
                        overlay.setVisibility(VISIBLE);
                    }
                }
                // Redrawing even without a row change shows the pressed background from the first
                // touch.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBg = false;
                // Clearing choose removes the highlight and lets a new touch on the same letter
                // report it again.
                choose = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
