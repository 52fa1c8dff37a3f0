/*
 * Lays out a list row as a full-width content child followed by the visible button children, so
 * their summed width (menuWidth) is how far the row can scroll left. Touch events reach
 * onInterceptTouchEvent first, which takes the gesture once it becomes a mostly horizontal drag.
 * onTouchEvent then moves the scroll offset with the finger, clamped to 0..menuWidth. On release,
 * smoothScrollTo starts the OverScroller and computeScroll applies its position each frame until
 * it stops. Both touch handlers share downX, lastX and dragging, which are reset when ACTION_DOWN
 * passes through onInterceptTouchEvent.
 */
package com.obnomex.ssc.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * A list row that slides left to show its menu buttons. The first child is the row's content and
 * fills the width; the other children are the buttons, laid out beyond the right edge. Let go past
 * half the menu's width and the row opens fully, otherwise it closes.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Pixels a finger must travel before a move counts as a swipe; ViewConfiguration scales it for
     * the screen density.
     */
    private final int touchSlop;
    private final OverScroller scroller;
    private boolean swipeEnable = true;
    /**
     * Recomputed on every measure as the sum of the visible buttons' widths; it is also the
     * largest scroll offset, so with no buttons it is 0 and the row cannot open.
     */
    private int menuWidth;
    /**
     * downX and downY mark where the gesture began and are used for the slop test. lastX is the x
     * of the previous event, so each ACTION_MOVE scrolls only by the change since then.
     */
    private float downX, downY, lastX;
    /**
     * Set once this gesture has been taken as a horizontal swipe. It decides whether ACTION_UP or
     * ACTION_CANCEL snaps the row open or shut.
     */
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new OverScroller(context);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Closes an open row at once, with no animation, because while swiping is off the touch
        // handlers ignore every gesture that could close it.
        if (!swipeEnable && getScrollX() != 0) scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content is forced to exactly the row's width, and its height under the parent's
            // height spec becomes the row's height. With no children the row is 0 tall.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each button takes whatever width it needs but is held to the content's height, so it
            // fills the row from top to bottom.
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Children are placed side by side from x=0. For a 1080px row with buttons 200 and 150
            // wide, the content spans 0..1080 and the buttons 1080..1280 and 1280..1430, off
            // screen until the row scrolls.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A new touch stops a running open or close animation, so the finger takes over
                // from wherever the row currently is.
                if (!scroller.isFinished()) scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Only a move past the slop that is wider than it is tall is claimed; a mostly
                // vertical move is left alone so the parent list can scroll.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Keeps the enclosing list from taking over the rest of the gesture once this
                    // row owns it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Restarts lastX here so the first scroll step doesn't jump by the distance
                    // already travelled inside the slop.
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // a tap on the open row's content closes it
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // The visible content ends at getWidth() - getScrollX(). For a 1080px row
                    // scrolled 350, an up at x below 730 closes the row, while an up on the
                    // buttons falls through to them.
                    smoothScrollTo(0);
                    // Intercepting the up sends the content a cancel instead, so the tap closes
                    // the row without clicking the content.
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While swiping is off, the plain View handling applies and this row does not scroll.
        if (!swipeEnable) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Claiming ACTION_DOWN makes the later moves of the gesture arrive here when no
                // child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Here only horizontal distance is tested, since the gesture already reached this
                // view and has no list scroll to compete with.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // A finger moving left makes lastX - x positive and opens the row further; the
                    // int cast drops fractions of a pixel. With menuWidth 350, an offset of 360 is
                    // clamped to 350 and -10 to 0.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps to the nearer end: with menuWidth 350, a release at 180 opens fully
                    // (180 > 175) and one at 175 closes. ACTION_CANCEL shares this path so an
                    // interrupted drag never leaves the row half open.
                    smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0);
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int x) {
        // Animates from the current offset over the remaining distance to x in 250 ms. The
        // scroller only computes positions; computeScroll applies them.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        // Asks for a redraw on the next frame, during which the framework calls computeScroll.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Returns true while the animation still runs. Each frame scrolls to the current x and
        // requests another frame, so the loop ends by itself when the animation finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }
}
