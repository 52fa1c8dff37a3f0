/*
 * Image view that keeps its drawable's proportions by deriving height from the width it is given
 * and ignoring the height spec. Without a drawable of positive intrinsic width it measures as a
 * normal image view.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class AspectRatioImageView extends AppCompatImageView {

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a drawable of known width there is no ratio to keep
        if (this.getDrawable() == null || this.getDrawable().getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Integer math truncates the result. For example, a width of 1080 with a 400x300 drawable
        // gives 1080 * 300 / 400 = 810.
        int height = width * this.getDrawable().getIntrinsicHeight() / this.getDrawable().getIntrinsicWidth();
        setMeasuredDimension(width, height);

    }
}
