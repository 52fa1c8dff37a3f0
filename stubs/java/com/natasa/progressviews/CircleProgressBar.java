// Stand-in for natasa ProgressViews (com.natasa.progressviews), which no registry here serves.
package com.natasa.progressviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

public class CircleProgressBar extends ProgressShape {
    private final RectF oval = new RectF();
    private int startPositionInDegrees = 270;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartPositionInDegrees(int degrees) {
        startPositionInDegrees = degrees;
        invalidate();
    }

    public void setLinearGradientProgress(boolean enabled, int[] colors) {
        gradientColors = enabled ? colors : null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = progressPaint.getStrokeWidth() / 2f;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, backgroundPaint);
        if (gradientColors != null && gradientColors.length > 1) {
            progressPaint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f, gradientColors, null));
        } else {
            progressPaint.setShader(null);
        }
        canvas.drawArc(oval, startPositionInDegrees, 360f * fraction(), false, progressPaint);
    }
}
