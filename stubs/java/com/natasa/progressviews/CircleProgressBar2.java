// Stand-in for natasa ProgressViews (com.natasa.progressviews), which no registry here serves.
// CircleProgressBar2 is the app's copy of CircleProgressBar.
package com.natasa.progressviews;

import android.content.Context;
import android.util.AttributeSet;

public class CircleProgressBar2 extends CircleProgressBar {

    public CircleProgressBar2(Context context) {
        this(context, null);
    }

    public CircleProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
