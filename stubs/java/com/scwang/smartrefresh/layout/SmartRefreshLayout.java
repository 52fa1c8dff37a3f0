// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry here serves: a vertical layout
// whose header shows while refreshing; a downward drag at the top of the content refreshes, an upward drag at
// its end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private RefreshHeader header;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean enableAutoLoadMore = true;
    private RefreshState state = RefreshState.None;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) getChildAt(i);
                header.getView().setVisibility(GONE);
                header.onInitialized(() -> this, 0, 0);
            }
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        View v = newHeader.getView();
        v.setVisibility(state == RefreshState.Refreshing ? VISIBLE : GONE);
        addView(v, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        newHeader.onInitialized(() -> this, 0, 0);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public boolean autoRefresh() {
        if (state == RefreshState.Refreshing) {
            return false;
        }
        setState(RefreshState.Refreshing);
        // As in the library, the listener runs a moment later, so a listener set just after this call is used.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (state == RefreshState.Refreshing && refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Hides the header at once, with no closing animation or delay as in the library.
        if (state == RefreshState.Refreshing) {
            if (header != null) {
                header.onFinish(this, true);
            }
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // Only clears the flag that blocks another load; this stub has no footer to show or hide.
        loading = false;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (header != null) {
            header.getView().setVisibility(newState == RefreshState.Refreshing ? VISIBLE : GONE);
            header.onStateChanged(this, old, newState);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4;
            View content = content();
            // A drag past four times the touch slop starts the refresh at once; unlike the
            // library, nothing follows the finger, no release is needed and the touch is never
            // intercepted.
            if (dy > slop && enableRefresh && (content == null || !content.canScrollVertically(-1))) {
                downY = ev.getY();
                autoRefresh();
            } else if (-dy > slop && enableLoadMore && !loading && loadMoreListener != null
                    && (content == null || !content.canScrollVertically(1))) {
                downY = ev.getY();
                loading = true;
                loadMoreListener.onLoadMore(this);
            }
        }
        return false;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (!(v instanceof RefreshHeader)) {
                return v;
            }
        }
        return null;
    }
}
