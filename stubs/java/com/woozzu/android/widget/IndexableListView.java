// Stand-in for IndexableListView (com.woozzu.android.widget), a source-copy library no registry serves: a list with
// a strip of section letters on its right edge; touching a letter jumps to that section of a SectionIndexer adapter.
package com.woozzu.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class IndexableListView extends ListView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean indexEnabled;
    private boolean useFixedHeight;

    public IndexableListView(Context context) {
        this(context, null);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        // Turns on only the letter strip drawn here, with no platform fast-scroll thumb; unlike
        // the library there is no rounded bar or large preview of the touched letter.
        indexEnabled = enabled;
        invalidate();
    }

    @Override
    public boolean isFastScrollEnabled() {
        return indexEnabled;
    }

    /** With a fixed height the letters are spread over the whole height instead of packed at the top. */
    public void setUseFixedHeight(boolean useFixedHeight) {
        this.useFixedHeight = useFixedHeight;
        invalidate();
    }

    private Object[] sections() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof SectionIndexer) {
            Object[] s = ((SectionIndexer) adapter).getSections();
            return s == null ? new Object[0] : s;
        }
        return new Object[0];
    }

    private float stripWidth() {
        return 24 * getResources().getDisplayMetrics().density;
    }

    private float letterHeight(int count) {
        return useFixedHeight || count == 0 ? (float) getHeight() / Math.max(count, 1) : paint.getTextSize() * 1.4f;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!indexEnabled) {
            return;
        }
        Object[] s = sections();
        float h = letterHeight(s.length);
        float x = getWidth() - stripWidth() / 2f;
        for (int i = 0; i < s.length; i++) {
            canvas.drawText(String.valueOf(s[i]), x, h * i + h * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (indexEnabled && ev.getX() >= getWidth() - stripWidth() && getAdapter() instanceof SectionIndexer) {
            Object[] s = sections();
            if (s.length > 0) {
                int section = Math.min(s.length - 1, Math.max(0, (int) (ev.getY() / letterHeight(s.length))));
                setSelection(((SectionIndexer) getAdapter()).getPositionForSection(section));
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
