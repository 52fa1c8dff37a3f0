package com.obnomex.libs.helpers;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class DimensionHelper {

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
