/*
 * Lets a ViewPager page vertically by giving its horizontal paging logic touch events with x and y
 * swapped and rescaled, so an upward drag reads as a leftward one. In vertical mode
 * SlideFadeTransformer then cancels the pager's horizontal shift of each page and moves it along Y
 * instead. The mode comes from the swipe_orientation XML attribute or from setSwipeOrientation,
 * and both paths end in applyOrientation.
 */
package com.github.pelvivik;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obnomex.ssc.R;

public class PDFViewPager extends ViewPager {
    private static final int ORIENTATION_HORIZONTAL = 0;
    private static final int ORIENTATION_VERTICAL = 1;

    private int swipeOrientation = ORIENTATION_HORIZONTAL;

    public PDFViewPager(Context context) {
        super(context);
    }

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        readStyledAttributes(context, attrs);
    }

    /**
     * Mutates ev in place and returns it. For a 1000 by 2000 view, a touch at (300, 500) becomes
     * (500/2000*1000, 300/1000*2000) = (250, 600); applying it twice restores the original point.
     */
    private MotionEvent swapAxes(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        float swappedX = (ev.getY() / height) * width;
        float swappedY = (ev.getX() / width) * height;

        ev.setLocation(swappedX, swappedY);

        return ev;
    }

    /**
     * Going back to horizontal removes the transformer, clears what it left on the pages and
     * restores the default overscroll.
     */
    private void applyOrientation() {
        if (swipeOrientation == ORIENTATION_VERTICAL) {
            setPageTransformer(true, new SlideFadeTransformer());
            setOverScrollMode(OVER_SCROLL_NEVER);
        } else {
            setPageTransformer(false, null);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setAlpha(1);
                getChildAt(i).setTranslationX(0);
                getChildAt(i).setTranslationY(0);
            }
            setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
        }
    }

    private void readStyledAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.PDFViewPager
        );

        swipeOrientation = typedArray.getInteger(R.styleable.PDFViewPager_swipe_orientation, ORIENTATION_HORIZONTAL);

        typedArray.recycle();

        applyOrientation();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeOrientation == ORIENTATION_VERTICAL) {
            swapAxes(ev);
            boolean intercepted = super.onInterceptTouchEvent(ev);
            // Swaps back so the children, which receive this same event after the intercept check,
            // see their real coordinates.
            swapAxes(ev);

            return intercepted;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeOrientation == ORIENTATION_VERTICAL) {
            swapAxes(ev);
        }

        return super.onTouchEvent(ev);
    }

    public void setSwipeOrientation(int swipeOrientation) {
        // Only 0 (horizontal) and 1 (vertical) pass; anything else throws before the field
        // changes.
        if (swipeOrientation != ORIENTATION_HORIZONTAL
                && swipeOrientation != ORIENTATION_VERTICAL) {
            throw new IllegalStateException("Swipe Orientation can be either CustomViewPager.HORIZONTAL" +
                    " or CustomViewPager.VERTICAL");
        }

        this.swipeOrientation = swipeOrientation;

        applyOrientation();
    }

    private class SlideFadeTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Pages more than one page away are hidden; !(position <= 1) also treats NaN as off
            // screen.
            if (position < -1 || !(position <= 1)) {
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                // Cancels the pager's X offset and shifts by position times height: at position
                // 0.5 a page moves left by half its width and down by half its height, sitting
                // half a screen below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        }
    }
}
