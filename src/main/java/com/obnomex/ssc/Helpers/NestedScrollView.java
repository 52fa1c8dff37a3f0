/*
 * Subclass of the AndroidX NestedScrollView that adds no behaviour; its three constructors pass
 * straight through, so it can be inflated from layout XML with or without a style attribute.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's NestedScrollView; the screens use only the members of the AndroidX view.
 */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
