/*
 * Paints the view's text with a horizontal two-colour gradient instead of a flat text colour. The
 * shader is rebuilt in onSizeChanged, so after each layout with a positive width it spans the
 * view's full width.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView whose text is painted with a left-to-right orange-to-red gradient. */
public class GradientColorTextView extends TextView {

    private static final int START_COLOR = Color.rgb(0xFF, 0x9A, 0x2E);
    private static final int END_COLOR = Color.rgb(0xFC, 0x49, 0x49);

    public GradientColorTextView(Context context) {
        this(context, null);
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // At zero width the gradient's start and end points would coincide, so the shader from the
        // last positive width is kept instead. Example: at w = 300 the start colour sits at x 0
        // and the end colour at x 300, and CLAMP holds each end colour beyond those points.
        if (w > 0) {
            getPaint().setShader(new LinearGradient(0, 0, w, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
        }
    }
}
