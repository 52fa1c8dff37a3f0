// Stand-in for BottomNavigationViewEx (com.github.ittianyu), which no registry here serves: the app puts its own
// tab views in it and only shows/hides it, so a frame is enough.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BottomNavigationViewEx extends FrameLayout {

    public BottomNavigationViewEx(Context context) {
        this(context, null);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
