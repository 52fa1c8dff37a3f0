package com.github.pelvivik;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * Page image that can be pinch-zoomed, double-tap zoomed and panned.
 */
public class PDFZoomImageView extends PhotoView {
    public PDFZoomImageView(Context context) {
        super(context);
    }

    public PDFZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
