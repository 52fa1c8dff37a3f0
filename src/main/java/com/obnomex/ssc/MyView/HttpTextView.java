/*
 * setUrlText scans the text with the platform's web-address pattern and puts a clickable,
 * underlined span over each match. It then installs LinkMovementMethod so the spans receive taps.
 * Each span passes the matched text, exactly as written, to whatever listener is set at tap time.
 */
package com.obnomex.ssc.MyView;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import java.util.regex.Matcher;

/**
 * A text view that turns the web addresses in its text into links. A tapped link is handed to the
 * SpanClickListener; with no listener set, a tap does nothing.
 */
public class HttpTextView extends MyFontText {

    public interface SpanClickListener {
        void onSpanClick(String url);
    }

    private SpanClickListener spanClickListener;

    public HttpTextView(Context context) {
        super(context);
    }

    public HttpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpanClickListener(SpanClickListener spanClickListener) {
        // Can be set before or after setUrlText, because the spans read this field only when
        // tapped.
        this.spanClickListener = spanClickListener;
    }

    public void setUrlText(String text) {
        // Null clears the text instead of failing.
        if (text == null) {
            setText("");
            return;
        }
        SpannableString ss = new SpannableString(text);
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            // The address is handed on exactly as written, so one typed without a scheme arrives
            // without one.
            final String url = m.group();
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (spanClickListener != null) {
                        spanClickListener.onSpanClick(url);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(ss);
        // Without this movement method the spans would not react to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
