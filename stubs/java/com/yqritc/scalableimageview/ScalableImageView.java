// Stand-in for android-scalableimageview's ScalableImageView (com.yqritc), which no registry here serves.
package com.yqritc.scalableimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScalableImageView extends ImageView {

    public ScalableImageView(Context context) {
        this(context, null);
    }

    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always FIT_CENTER; the library honours its scalableType attribute.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
