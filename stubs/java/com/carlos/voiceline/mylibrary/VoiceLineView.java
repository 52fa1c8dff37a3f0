// Stand-in for VoiceLineView (com.carlos.voiceline), which no published library holds: a line whose wave height
// follows the last volume set.
package com.carlos.voiceline.mylibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VoiceLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int volume;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(3f);
    }

    /** Volume from 0 to 100. */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mid = getHeight() / 2f;
        float amp = mid * volume / 100f;
        float prevX = 0;
        float prevY = mid;
        for (int x = 4; x <= getWidth(); x += 4) {
            float y = mid + (float) (amp * Math.sin(x / 12.0));
            canvas.drawLine(prevX, prevY, x, y, paint);
            prevX = x;
            prevY = y;
        }
    }
}
