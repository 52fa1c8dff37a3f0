// Stand-in for flavienlaurent's RadialPickerLayout (com.sleepbot.datetimepicker.time), which the app only receives
// as a parameter of OnTimeSetListener.
package com.sleepbot.datetimepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty frame here; the library's draws the clock dial.
 */
public class RadialPickerLayout extends FrameLayout {

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
