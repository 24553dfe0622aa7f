/*
 * Converts dp to whole pixels using the context's display density.
 */
package com.galvenix.servicepersonnel.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Size conversion for views built in code.
 */
public class SizeUtil {

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: at density 1.5, 3 dp gives 4.5 and then 5 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
