/*
 * Asks the listener for each adapter position's group name. getItemOffsets reserves a gap of
 * groupHeight above every group's first row, and onDrawOver draws the listener's header view into
 * that gap, or pinned at the top for the group of the topmost visible row. The Builder gathers the
 * listener and height before build. groupHeight stays 0 unless setGroupHeight is called, which
 * leaves no gap and a zero-height header.
 */
package com.obnomex.ssc.MyView.recyclerviewWithHeader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a group header above the first row of each group of a vertical list, and keeps the
 * current group's header stuck to the top while its rows scroll under it. Rows belong to one
 * group while getGroupName gives the same name; a null name means no group.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener listener;
    private final int groupHeight;

    private SectionDecoration(Builder builder) {
        this.listener = builder.listener;
        this.groupHeight = builder.groupHeight;
    }

    /**
     * A row starts a group when it has a name and is either position 0 or named differently from
     * the row above. For names A, A, B this gives true, false, true.
     */
    private boolean isFirstInGroup(int position) {
        String name = listener.getGroupName(position);
        if (name == null) return false;
        return position == 0 || !name.equals(listener.getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views being removed report NO_POSITION and get no gap.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = groupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The last group drawn in this pass, so each group is drawn once, by its first visible
        // child.
        String drawnGroup = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            String name = listener.getGroupName(position);
            if (name == null || name.equals(drawnGroup)) continue;
            drawnGroup = name;
            // The header's bottom sits at the row's top but never higher than y=groupHeight, which
            // is what pins the top group's header to the top of the list.
            int bottom = Math.max(groupHeight, child.getTop());
            // the next group's header pushes this one up
            int next = position + 1;
            // Only for the top child whose next row starts a new group: once this row's bottom
            // rises above the pinned position, the header rides up with it. For example,
            // groupHeight 100 and a child bottom at 60 draw the header from -40 to 60.
            if (i == 0 && next < state.getItemCount() && isFirstInGroup(next) && child.getBottom() < bottom) {
                bottom = child.getBottom();
            }
            View header = listener.getGroupView(position);
            if (header == null) continue;
            // The header view is measured and laid out on every pass, to the list's inner width
            // and groupHeight, so it has a size before it is drawn onto the canvas.
            header.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            header.layout(0, 0, right - left, groupHeight);
            c.save();
            // Moves the origin to the left padding and the header's top edge; save and restore
            // keep the translation from affecting later drawing.
            c.translate(left, bottom - groupHeight);
            header.draw(c);
            c.restore();
        }
    }

    public static class Builder {
        private final PowerGroupListener listener;
        private int groupHeight;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public SectionDecoration build() {
            return new SectionDecoration(this);
        }
    }
}
