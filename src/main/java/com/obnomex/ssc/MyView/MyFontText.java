/*
 * Text view that sets its typeface from a short font code given by the first MyFontTextAttr
 * attribute or by setTvStyle. The codes b, r, m, L and bn, compared ignoring case, each load an
 * asset font once into a static Statics field, which every view using that field then shares.
 */
package com.obnomex.ssc.MyView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.R;

public class MyFontText extends AppCompatTextView {

    /**
     * Needed by initFont to read fonts from assets.
     */
    private Context context ;
    /**
     * Font code; if null, no typeface is set.
     */
    private String type ;
    public MyFontText(Context context) {
        // Without attributes the code stays null, so the font is only applied through setTvStyle.
        super(context, null);
        this.context = context ;
    }

    public MyFontText(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context ;

        TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.MyFontTextAttr);
        // The first attribute of the styleable, or null when it is missing; recycle releases the
        // array after reading.
        type = attributes.getString(0);
        attributes.recycle();

        initFont() ;

    }

    private void initFont() {
        if ( null != type) {

            // Left null for an unknown code, so setTypeface(null) restores the default typeface.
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
                // bn also scales text 1.1 times wide, and switching to another code does not undo
                // that scale.
                setTextScaleX(1.1f);

            }

            setTypeface(tf);

        }
    }


    /**
     * Reapplies the font for a new code and invalidates; a null code changes nothing.
     */
    public void setTvStyle(String type) {
        this.type = type;
        initFont();

        invalidate();
    }



}
