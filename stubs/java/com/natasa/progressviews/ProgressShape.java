// Stand-in for natasa ProgressViews (com.natasa.progressviews), which no registry here serves.
package com.natasa.progressviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Common state of the progress views: maximum, progress, colours and an animated setter. */
public abstract class ProgressShape extends View {
    protected final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float maximumProgress = 100f;
    protected float progress;
    protected boolean roundEdge;
    protected int[] gradientColors;

    protected ProgressShape(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.parseColor("#2196F3"));
        float stroke = 8 * context.getResources().getDisplayMetrics().density;
        backgroundPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
    }

    public void setMaximum_progress(float maximum) {
        maximumProgress = maximum;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(progress, maximumProgress));
        invalidate();
    }

    public void setRoundEdgeProgress(boolean roundEdge) {
        this.roundEdge = roundEdge;
        progressPaint.setStrokeCap(roundEdge ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgressWithAnimation(float target, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setProgress((Float) a.getAnimatedValue()));
        animator.start();
    }

    protected float fraction() {
        return maximumProgress <= 0 ? 0 : progress / maximumProgress;
    }
}
