/*
 * A SpannableStringBuilder whose append methods insert text with replace at the current end. For
 * the spanned form, the span is set afterwards over exactly the inserted range. Null text is
 * ignored, and the builder is returned unchanged.
 */
package com.obnomex.ssc.MyView;

import android.text.SpannableStringBuilder;

public class SpannableStringBuilderAllVer extends SpannableStringBuilder
{
    public SpannableStringBuilderAllVer()
    {
        super("");
    }

    public SpannableStringBuilderAllVer(CharSequence text)
    {
        super (text, 0, text.length());
    }

    @Override
    public SpannableStringBuilder append (CharSequence text, Object what, int flags)
    {
        // The three-argument append is routed through appendWithSpan so that text and span are added by
        // plain replace calls.
        appendWithSpan(text, what, flags);
        return this;
    }

    @Override
    public SpannableStringBuilderAllVer append(CharSequence text)
    {
        if (text == null)
            return this;

        int start = length();

        replace(start, start, text, 0, text.length());

        return this;
    }

    public SpannableStringBuilderAllVer appendWithSpan (CharSequence text, Object what, int flags)
    {
        if (text == null)
            return this;

        // start is read before appending and end after it, so for a builder holding "ab" and text
        // "cd" the span covers 2 to 4.
        int start = length(), end;

        append(text);
        end = length();

        setSpan(what, start, end, flags);

        return this;
    }
}
