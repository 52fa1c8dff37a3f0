/*
 * Image view that clips its drawing to a rounded rectangle whose left edge sits outside the view,
 * leaving rounded corners on the right only. onLayout sizes the clip rectangle, and draw masks the
 * normal image drawing into it through two layers.
 */
package com.obnomex.ssc.MyView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

public class RightRoundedImageView extends AppCompatImageView {

    private final RectF roundRect = new RectF();
    /**
     * Starts at 7 and is scaled in init by xdpi over 160, rounded; xdpi 320 gives 14.
     */
    private float rect_radius = 7;
    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();

    public RightRoundedImageView(Context context) {
        super(context);
        init();
    }

    public RightRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        zonePaint.setAntiAlias(true);
        zonePaint.setColor(0xffffffff);
        Resources r = getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        rect_radius = Math.round(rect_radius*(metrics.xdpi/DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    public void draw(Canvas canvas) {
        // The outer layer receives a white rounded rectangle. The inner layer uses SRC_IN, so when
        // restore composites it, only image pixels over that white shape are kept. Before the
        // first layout roundRect is empty.
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, rect_radius, rect_radius, zonePaint);
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();

        // Left edge extends past the view so only the right corners stay rounded
        roundRect.set(0-rect_radius, 0, w, h);

    }



    /**
     * Changes the corner radius used on redraw, but the left offset of roundRect keeps the old
     * value until the next onLayout. The value is used as given, with no display scaling.
     */
    public void setRectAdius(float radius){
        this.rect_radius = radius;
        invalidate();
    }
}
