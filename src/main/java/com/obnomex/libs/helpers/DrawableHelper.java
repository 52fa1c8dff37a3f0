package com.obnomex.libs.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawables looked up by resource name.
 */
public class DrawableHelper {

    /** The app's drawable of this name, or null when there is none. */
    public static Drawable getDrawable(Context context, String name) {
        if (HelperUtils.isEmpty(name)) return null;
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}
