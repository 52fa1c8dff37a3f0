/*
 * Adds RecyclerView item spacing according to type. Type 0 puts space on each item's left and
 * right. Type 1 puts space below each item and above the first item only. Any other type,
 * including the default -1, adds no offsets.
 */
package com.obnomex.ssc.MyView;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecorationHO extends RecyclerView.ItemDecoration {
    private int space;
    private int TYPE_H = 0;
    private int TYPE_V = 1;
    private int type = -1;
    public SpacesItemDecorationHO(int space, int type) {
        this.space = space;
        this.type = type;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        if (type == TYPE_H) {
            outRect.left = space;
            outRect.right = space;
        }else if (type == TYPE_V) {
            outRect.bottom = space;
        }
        if (parent.getChildPosition(view) == 0 && type == TYPE_V)
        {
            outRect.top = space;
        }
    }
}
