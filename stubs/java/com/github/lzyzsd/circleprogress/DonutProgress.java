// Stand-in for circleprogress's DonutProgress (com.github.lzyzsd): the served 1.1.0 lacks the animated setter the
// app calls, so this ring with a percentage in its middle stands in for it.
package com.github.lzyzsd.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private float progress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        // The XML attributes are not read here, whereas circleprogress takes colors, stroke
        // widths, text and max from attrs; this ring is always grey and green with a 10dp stroke.
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(10 * context.getResources().getDisplayMetrics().density);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Progress above max is capped at max here, whereas circleprogress keeps the remainder, so
        // 150 of 100 shows 50 there.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    public void setProgressWithAnimation(float target, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setProgress((Float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ring.getStrokeWidth() / 2f;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ring.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ring);
        ring.setColor(Color.parseColor("#4CAF50"));
        canvas.drawArc(oval, -90, 360f * progress / max, false, ring);
        canvas.drawText((int) (100f * progress / max) + "%", getWidth() / 2f,
                getHeight() / 2f - (text.descent() + text.ascent()) / 2f, text);
    }
}
