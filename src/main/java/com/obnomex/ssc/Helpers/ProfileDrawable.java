/*
 * Draws a filled circle sized to the shorter side of the bounds, with the text centred inside it.
 * The circle colour is chosen from the text's hash, so the same text always gets the same colour.
 * Instances come only from Builder, which defaults the text colour to white.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A round avatar showing a short text (a member's initial) on a colour picked from that text. */
public class ProfileDrawable extends Drawable {

    private static final int[] COLORS = {0xFF1ABC9C, 0xFF3498DB, 0xFF9B59B6, 0xFFE67E22, 0xFFE74C3C, 0xFF2C3E50, 0xFF16A085, 0xFF8E44AD};
    private final String text;
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ProfileDrawable(Builder b) {
        text = b.text == null ? "" : b.text;
        // Null text is first treated as empty, then the entry at the hash's absolute value modulo
        // the table length is picked.
        circle.setColor(COLORS[Math.abs(text.hashCode()) % COLORS.length]);
        textPaint.setColor(b.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        float radius = Math.min(r.width(), r.height()) / 2f;
        canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), radius, circle);
        // Text size scales with the circle: a 100-pixel square gives radius 50 and text size 50.
        textPaint.setTextSize(radius);
        // Centres the glyphs vertically. With ascent -40 and descent 10 around a centre of 50, y =
        // 50 - (-30)/2 = 65.
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circle.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circle.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private final String text;
        private int textColor = Color.WHITE;

        public Builder(Context context, String text) {
            this.text = text;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public ProfileDrawable build() {
            return new ProfileDrawable(this);
        }
    }
}
