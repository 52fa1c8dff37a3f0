/*
 * Disables nested scrolling in every constructor and replaces the parent's height constraint, so
 * the list grows to the height of all its rows and leaves scrolling to the outer view.
 */
package com.obnomex.ssc.MyView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that lays out all its rows at full height, for lists placed inside a scrolling
 * parent; it does not scroll by itself.
 */
public class ExpandedRecyclerView extends RecyclerView {

    public ExpandedRecyclerView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public ExpandedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public ExpandedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // measure with the largest AT_MOST height so every row is laid out
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
