/*
 * Image view that clips its drawing to a rounded rectangle, with the mode in round deciding how
 * that rectangle is shifted so some corners fall outside the view. The radius starts at 7 and is
 * scaled by the screen's xdpi, onLayout builds the rectangle, and draw masks the image into it
 * with a SRC_IN layer over a white shape.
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

public class RoundedImageView extends AppCompatImageView {

    private final RectF roundRect = new RectF();
    private float rect_radius = 7;
    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();

    // Selects which edge of the rounded rect extends past the view (0 bottom, 1 right, 2 left, 3 right edge pulled in)
    private int round = 3;

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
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
        // xdpi 480 gives round(7 * 3.0) = 21 px.
        rect_radius = Math.round(rect_radius*(metrics.xdpi/DisplayMetrics.DENSITY_DEFAULT));

    }

    @Override
    public void draw(Canvas canvas) {
        // The white rounded shape drawn in the outer layer acts as the mask; restoring the SRC_IN
        // layer keeps only image pixels inside it.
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


        switch (round){
            case 0:
                // With w 100, h 50 and radius 14, mode 0 gives 0,0,100,64, so only the top corners
                // show; mode 1 gives 0,0,114,50, so only the left corners show.
                roundRect.set(0, 0, w, h+rect_radius);
                break;
            case 1:
                roundRect.set(0, 0, w+rect_radius, h);
                break;
            case 2:
                roundRect.set(0-rect_radius, 0, w, h);
                break;
            case 3:
                // All four corners are rounded, but the rectangle stops radius pixels short of the
                // right edge, so that strip is clipped off. A round value outside 0 to 3 leaves
                // the previous rectangle in place.
                roundRect.set(0, 0, w-rect_radius, h);
                break;
        }

    }



    /**
     * Neither redraws nor re-lays out; the new radius is used at the next draw, and the rectangle
     * offsets at the next onLayout.
     */
    public void setRect_radius(float rect_radius) {
        this.rect_radius = rect_radius;
    }

    public void setRectAdius(float radius){
        this.rect_radius = radius;
        invalidate();
    }

    /**
     * Takes effect only at the next onLayout, since no layout or redraw is requested here.
     */
    public void setRound(int round) {
        this.round = round;
    }
}
