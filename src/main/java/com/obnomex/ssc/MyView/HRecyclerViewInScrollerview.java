/*
 * RecyclerView subclass that forwards the three standard constructors and overrides nothing, so it
 * behaves exactly like its parent.
 */
package com.obnomex.ssc.MyView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class HRecyclerViewInScrollerview extends RecyclerView {

    public HRecyclerViewInScrollerview(Context context) {
        super(context);
    }

    public HRecyclerViewInScrollerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HRecyclerViewInScrollerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
