// Stand-in for ActionBar-PullToRefresh (chrisbanes) extras.actionbarcompat.PullToRefreshLayout, which no registry
// here serves: a frame that starts a refresh when a pullable child at its top is dragged down.
package uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {
    private View[] pullable;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private View downView;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(View[] pullableViews, OnRefreshListener refreshListener) {
        this.pullable = pullableViews;
        this.listener = refreshListener;
    }

    public void setRefreshing(boolean refreshing) {
        // Only keeps the flag; the library also shows or hides its progress header.
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downView = pullableAt((int) ev.getRawX(), (int) ev.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && downView != null && !downView.canScrollVertically(-1)
                        && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4) {
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefreshStarted(downView);
                    }
                    downView = null;
                }
                break;
            default:
                break;
        }
        // Never claims the gesture, so the pulled child still gets it; the library intercepts once
        // a pull begins.
        return false;
    }

    private View pullableAt(int x, int y) {
        if (pullable == null) {
            return null;
        }
        Rect r = new Rect();
        for (View v : pullable) {
            if (v != null && v.getGlobalVisibleRect(r) && r.contains(x, y)) {
                return v;
            }
        }
        return null;
    }
}
