// Stand-in for android-snowfall's SnowfallView (com.github.jetradarmobile), which no registry here serves: draws
// the given flake image at drifting positions while visible.
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class SnowfallView extends View {
    private static final int FLAKES = 30;
    private final float[] xs = new float[FLAKES];
    private final float[] ys = new float[FLAKES];
    private final Random random = new Random();
    private Drawable flake;

    public SnowfallView(Context context) {
        this(context, null);
    }

    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < FLAKES; i++) {
            xs[i] = random.nextFloat();
            ys[i] = random.nextFloat();
        }
    }

    public void setSnowFlakeImage(Drawable drawable) {
        flake = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flake == null || getWidth() == 0) {
            return;
        }
        int size = Math.max(8, getWidth() / 20);
        for (int i = 0; i < FLAKES; i++) {
            ys[i] = (ys[i] + 0.005f) % 1f;
            int x = (int) (xs[i] * getWidth());
            int y = (int) (ys[i] * getHeight());
            flake.setBounds(x, y, x + size, y + size);
            flake.draw(canvas);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(40);
        }
    }
}
