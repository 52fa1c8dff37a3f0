/*
 * Hosts a ViewPager so that pages beside the current one stay visible and respond to swipes.
 * Clipping is turned off, every touch the frame receives is shifted and forwarded to the pager,
 * and the page-change callbacks keep the frame redrawing while the pager moves. onFinishInflate
 * must have run before touches arrive, since it fetches the pager.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A frame around a ViewPager (its first child) that lets the neighbouring pages show beside the
 * current one: children are not clipped, and touches anywhere in the frame go to the pager.
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mPager;
    private final Point mCenter = new Point();
    private final Point mInitialTouch = new Point();
    /**
     * True from the first non-idle scroll state until the pager settles back to idle.
     */
    private boolean mNeedsRedraw = false;

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setClipChildren(false);
        // the pages outside the pager's bounds are drawn only with a software layer
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must make a ViewPager the first child; any other view makes this cast fail.
        mPager = (ViewPager) getChildAt(0);
        mPager.addOnPageChangeListener(this);
    }

    public ViewPager getViewPager() {
        return mPager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Touches are shifted relative to this centre point, so it is refreshed on every size
        // change.
        mCenter.x = w / 2;
        mCenter.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // touches outside the pager are moved to its centre so the pager takes them
        switch (ev.getAction()) {
            // Falls through on purpose: the down event records its point and is then shifted like
            // every later event.
            case MotionEvent.ACTION_DOWN:
                mInitialTouch.x = (int) ev.getX();
                mInitialTouch.y = (int) ev.getY();
            default:
                // Example: a 600×400 frame has its centre at (300,200). A down at (50,200) becomes
                // (300,200), and a move to (20,200) becomes (270,200), so the pager sees the same
                // 30-pixel drag inside its own bounds.
                ev.offsetLocation(mCenter.x - mInitialTouch.x, mCenter.y - mInitialTouch.y);
                break;
        }
        return mPager.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // the neighbours outside the pager need a redraw while it scrolls
        if (mNeedsRedraw) invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mNeedsRedraw = (state != ViewPager.SCROLL_STATE_IDLE);
    }
}
