/*
 * A LinearLayout subclass that adds nothing: its two constructors, for code and for XML with
 * attributes, only call LinearLayout's.
 */
package ui.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row layout that takes clicks as one item.
 */
public class ClickableLayout extends LinearLayout {

    public ClickableLayout(Context context) {
        super(context);
    }

    public ClickableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
