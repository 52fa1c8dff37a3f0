/*
 * Works on the view's LinearLayout.LayoutParams, so the view must sit in a LinearLayout. The
 * direction is fixed at construction from the visibility at that moment. The constructor sets the
 * first margin and makes the view visible at once, and each frame then moves the margin and asks
 * for a new layout.
 */
package com.obnomex.ssc.Helpers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Slides a view open or shut by animating its bottom margin between minus its height and 0. A
 * visible view is closed (and then hidden), a hidden one shown and opened.
 */
public class ExpandAnimation extends Animation {

    private final View view;
    private final LinearLayout.LayoutParams params;
    private final int marginStart, marginEnd;
    private final boolean wasVisible;

    public ExpandAnimation(LinearLayout view, int duration) {
        setDuration(duration);
        this.view = view;
        params = (LinearLayout.LayoutParams) view.getLayoutParams();
        wasVisible = view.getVisibility() == View.VISIBLE;
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = view.getMeasuredHeight();
        // For example, a visible view 120 px tall goes from 0 to -120 and reaches -60 halfway; a
        // hidden one goes from -120 to 0.
        marginStart = wasVisible ? 0 : -height;
        marginEnd = wasVisible ? -height : 0;
        if (params != null) params.bottomMargin = marginStart;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (params == null) return;
        if (interpolatedTime < 1.0f) {
            params.bottomMargin = marginStart + (int) ((marginEnd - marginStart) * interpolatedTime);
        } else {
            params.bottomMargin = marginEnd;
            // Only a closing view is hidden, and only after the last frame.
            if (wasVisible) view.setVisibility(View.GONE);
        }
        view.requestLayout();
    }
}
