// Stand-in for natasa ProgressViews (com.natasa.progressviews), which no registry here serves.
package com.natasa.progressviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class LineProgressBar extends ProgressShape {

    public LineProgressBar(Context context) {
        this(context, null);
    }

    public LineProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(0, y, getWidth(), y, backgroundPaint);
        canvas.drawLine(0, y, getWidth() * fraction(), y, progressPaint);
    }
}
