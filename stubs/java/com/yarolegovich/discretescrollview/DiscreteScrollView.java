// Stand-in for DiscreteScrollView (com.yarolegovich), which no registry here serves: a horizontal list that snaps
// to one item at a time and reports the centred item.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    private final List<OnItemChangedListener<ViewHolder>> listeners = new ArrayList<>();
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private int current = NO_POSITION;
    private boolean slideOnFling = true;
    private int slideOnFlingThreshold = 2100;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built from a stock horizontal LinearLayoutManager and LinearSnapHelper; the library uses
        // its own layout manager and throws if setLayoutManager is called, which is not blocked
        // here.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    View snapped = snapHelper.findSnapView(getLayoutManager());
                    if (snapped != null) {
                        notifyCurrent(getChildAdapterPosition(snapped));
                    }
                }
            }
        });
    }

    public void setSlideOnFling(boolean result) {
        slideOnFling = result;
    }

    public void setSlideOnFlingThreshold(int threshold) {
        slideOnFlingThreshold = threshold;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (!slideOnFling && Math.abs(velocityX) > slideOnFlingThreshold) {
            velocityX = velocityX > 0 ? slideOnFlingThreshold : -slideOnFlingThreshold;
        }
        return super.fling(velocityX, velocityY);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        notifyCurrent(position);
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        listeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    private void notifyCurrent(int position) {
        if (position == NO_POSITION || position == current) {
            return;
        }
        current = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener<ViewHolder> l : listeners) {
            l.onCurrentItemChanged(holder, position);
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }
}
