// Stand-in for the RecyclerBanner module's BannerLayout (com.example.library.banner), which no registry here
// serves: a horizontal pager over a RecyclerView adapter that can page through its items by itself.
package com.example.library.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class BannerLayout extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int autoPlayDuration = 4000;
    private boolean autoPlaying;
    private int current;
    private PageIndicatorListener pageIndicatorListener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int total = total();
            if (autoPlaying && total > 1) {
                recyclerView.smoothScrollToPosition((current + 1) % total);
                setCurrent((current + 1) % total);
                postDelayed(this, autoPlayDuration);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapped = snapHelper.findSnapView(layoutManager);
                    if (snapped != null) {
                        setCurrent(rv.getChildAdapterPosition(snapped));
                    }
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        current = 0;
        restart();
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
        restart();
    }

    public void setAutoPlayDuration(int autoPlayDuration) {
        this.autoPlayDuration = autoPlayDuration;
        restart();
    }

    public void setPageIndicatorListener(PageIndicatorListener listener) {
        this.pageIndicatorListener = listener;
    }

    private void restart() {
        removeCallbacks(next);
        if (autoPlaying) {
            postDelayed(next, autoPlayDuration);
        }
    }

    private int total() {
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    private void setCurrent(int position) {
        if (position == RecyclerView.NO_POSITION || position == current) {
            return;
        }
        current = position;
        if (pageIndicatorListener != null) {
            pageIndicatorListener.onRefresh(position, total());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(next);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public interface PageIndicatorListener {
        void onRefresh(int index, int total);
    }
}
