/*
 * Button that applies a font picked by a short code, taken from the first MyFontTextAttr attribute
 * or from setTvStyle. Codes b, r, m, L and bn, ignoring case, select asset fonts created lazily
 * into shared Statics fields, so other views using the same fields reuse the loaded Typeface.
 */
package com.obnomex.ssc.MyView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.R;

public class MyFontButton extends AppCompatButton {
    /**
     * Held so initFont can open fonts from assets.
     */
    private Context context ;
    /**
     * Font code; null means initFont changes nothing.
     */
    private String type ;

    public MyFontButton(Context context) {
        // This constructor reads no attributes, so no font is set until setTvStyle.
        super(context);
        this.context = context ;
    }

    public MyFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context ;

        TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.MyFontTextAttr);
        // getString yields null if the first attribute is not set; the array is recycled right
        // after.
        type = attributes.getString(0);
        attributes.recycle();

        initFont() ;

    }

    private void initFont() {
        if ( null != type) {

            // Stays null for an unknown code, in which case setTypeface(null) uses the default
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
                // Only bn widens text to 1.1 times; the scale is never reset by the other codes.
                setTextScaleX(1.1f);

            }

            setTypeface(tf);

        }
    }


    /**
     * Applies a new font code and redraws; null makes no change.
     */
    public void setTvStyle(String type) {
        this.type = type;
        initFont();

        invalidate();
    }
}
