/*
 * A ListView that ignores its parent's height limit and measures with a very large AT_MOST height,
 * so it reports the full height of all its rows and does not clip them to a scrolling window.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class VerticalListView extends ListView {

    public VerticalListView(Context context) {
        super(context);
    }

    public VerticalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in the lower 30.
        // Integer.MAX_VALUE >> 2 is the largest size that fits.
        int heightMeasureSpecCustom;
        // Measure with the largest possible height so every item is laid out
        heightMeasureSpecCustom = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the width spec from the parent passes through
        // unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpecCustom);
    }

}
