/*
 * Edit text that applies a font chosen by a short code, read from the first attribute of the
 * MyFontTextAttr styleable or set later through setTvStyle. Codes b, r, m, L and bn, matched
 * ignoring case, map to asset font files. Their Typeface objects are cached in static fields of
 * Statics, so each file is loaded once and then reused by every view reading those fields.
 */
package com.obnomex.ssc.MyView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.R;

public class MyEdittext extends AppCompatEditText {

    /**
     * Kept so initFont can reach the asset manager.
     */
    private Context context ;
    /**
     * Font code; while it is null, no typeface is applied.
     */
    private String type ;
    public MyEdittext(Context context) {
        // No attributes are read here, so the default typeface stays until setTvStyle is called.
        super(context, null);
        this.context = context ;
    }

    public MyEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context ;

        TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.MyFontTextAttr);
        // Index 0 is the styleable's first attribute; getString returns null when it is absent,
        // and the array is recycled once read.
        type = attributes.getString(0);
        attributes.recycle();

        initFont() ;

    }

    private void initFont() {
        if ( null != type) {

            // An unrecognized code leaves tf null, and setTypeface(null) falls back to the default
            // typeface.
            Typeface tf = null ;

            if ( type.equalsIgnoreCase("b")) {
                if ( null == Statics.typefaceUbuntuB) {
                    Statics.typefaceUbuntuB = Typeface.createFromAsset(context.getAssets(), "Ubuntu-B.ttf");
                }
                tf = Statics.typefaceUbuntuB;
            } else if ( type.equalsIgnoreCase("r")) {
                if ( null == Statics.typefaceUbuntuR) {
                    Statics.typefaceUbuntuR = Typeface.createFromAsset(context.getAssets(), "Ubuntu-R.ttf");
                }
                tf = Statics.typefaceUbuntuR;
            } else if ( type.equalsIgnoreCase("m")) {
                if ( null == Statics.typefaceUbuntuM) {
                    Statics.typefaceUbuntuM = Typeface.createFromAsset(context.getAssets(), "Ubuntu-M.ttf");
                }
                tf = Statics.typefaceUbuntuM;
            } else if ( type.equalsIgnoreCase("L")) {
                if ( null == Statics.typefaceUbuntuL) {
                    Statics.typefaceUbuntuL = Typeface.createFromAsset(context.getAssets(), "Ubuntu-L.ttf");
                }
                tf = Statics.typefaceUbuntuL;
            } else if ( type.equalsIgnoreCase("bn")) {
                if ( null == Statics.typefaceBebasNeueu) {
                    Statics.typefaceBebasNeueu = Typeface.createFromAsset(context.getAssets(), "BebasNeue.otf");
                }
                tf = Statics.typefaceBebasNeueu;
                // The bn font is also stretched 10% horizontally; no other branch resets this
                // scale, so it persists after a later code change.
                setTextScaleX(1.1f);

            }

            setTypeface(tf);

        }
    }


    /**
     * Switches the font at runtime; a null code leaves the current typeface untouched.
     */
    public void setTvStyle(String type) {
        this.type = type;
        initFont();

        invalidate();
    }

    public void initRedLineColorIfError(TextInputLayout tilLayout){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.getBackground().mutate().getColorFilter();
            }
        } catch (Exception e) {
        }
        ColorStateList textColor = this.getTextColors();
        int color = textColor.getDefaultColor();

    }
}
