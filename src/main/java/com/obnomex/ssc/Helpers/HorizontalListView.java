/*
 * Shows every item of a ListAdapter side by side in one horizontally scrolling row. The
 * constructor puts a horizontal LinearLayout inside the scroll view. setAdapter hooks up the
 * observer, and fillRow throws away and recreates every item view each time the adapter is set or
 * reports a change.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views that scrolls sideways. The row is built again whenever the adapter
 * reports a change.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout mRow;
    private ListAdapter mAdapter;

    /**
     * Both callbacks rebuild the whole row; a single changed item cannot be updated on its own.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        // Wrap-content width lets the row grow past the scroll view's width, which is what makes
        // it scrollable.
        addView(mRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first keeps a replaced adapter from rebuilding this row later.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillRow();
    }

    private void fillRow() {
        mRow.removeAllViews();
        if (mAdapter == null) return;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // A null convertView means every item view is newly created; nothing is reused between
            // rebuilds.
            View item = mAdapter.getView(i, null, mRow);
            mRow.addView(item);
        }
    }
}
