/*
 * Draws a prefix string in front of the typed text. It widens the left padding by the prefix's
 * measured width and paints the prefix into the freed space; setPrefix must be called for anything
 * to appear.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText that shows a fixed prefix (such as "+65 ") before the text. The prefix is only
 * drawn; getText() holds what the user typed without it.
 */
public class PrefixedEditText extends AppCompatEditText {

    private String prefix = "";
    private int prefixColor;
    /**
     * Stays -1 until the first setPrefix call stores the layout's own left padding, and later
     * calls widen from that stored value. Example: padding 16 and a prefix 30 wide give 46; a
     * later prefix 22 wide gives 38, not 68.
     */
    private int originalPaddingLeft = -1;

    public PrefixedEditText(Context context) {
        super(context);
    }

    public PrefixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
        if (originalPaddingLeft < 0) originalPaddingLeft = getPaddingLeft();
        int width = (int) Math.ceil(getPaint().measureText(this.prefix));
        setPadding(originalPaddingLeft + width, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    /** Takes a colour resource, e.g. R.color.soft_grey. */
    public void setPrefixTextColor(int colorRes) {
        this.prefixColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (prefix.isEmpty()) return;
        // A copy, so changing its colour leaves the text's own paint alone.
        Paint paint = new Paint(getPaint());
        // 0 counts as unset and falls back to the current text colour.
        paint.setColor(prefixColor != 0 ? prefixColor : getCurrentTextColor());
        // Adding the scroll offset keeps the prefix at the left edge when the text scrolls
        // sideways.
        canvas.drawText(prefix, originalPaddingLeft + getScrollX(), getBaseline(), paint);
    }
}
