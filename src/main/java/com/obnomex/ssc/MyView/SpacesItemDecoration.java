package com.obnomex.ssc.MyView;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives equal spacing around items, with a top gap only above the first item, so gaps between rows
 * are not doubled.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        //Assign a simple margin along the left, right and bottom edges
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        //For the very first item, we will add top padding
        if (parent.getChildPosition(view) == 0)
        {
            outRect.top = space;
        }
    }
}
