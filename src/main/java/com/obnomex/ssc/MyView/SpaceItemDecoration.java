/*
 * Gives every RecyclerView item a gap of mSpace on its left, right and bottom. Only the item at
 * adapter position 0 also gets the gap on top, so items are separated by one gap rather than two.
 */
package com.obnomex.ssc.MyView;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    int mSpace;

    public SpaceItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;

        if(parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mSpace;
        }
    }
}
