/*
 * Uses the same measuring switch as the grid: while expanded, the height the parent offers is
 * replaced, so the list never has to scroll inside itself.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that, while expanded, lays out all its rows at full height for use inside a
 * scrolling parent. It starts expanded; setExpanded(false) gives back the normal measuring, so a
 * fixed height set by the caller holds.
 */
public class ExpandedListView extends ListView {

    private boolean expanded = true;

    public ExpandedListView(Context context) {
        super(context);
    }

    public ExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // This spec carries the largest size its 30 size bits allow, in AT_MOST mode, so
            // ListView measures every row and takes their total height instead of filling the
            // parent.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
