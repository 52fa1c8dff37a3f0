/*
 * Turns every edit into a whole number of cents, or of units when decimals are off, and writes it
 * back as currency, whole part, separator and two-digit cents. The TextWatcher strips the text to
 * its digits. The formatting flag stops that rewrite from re-entering the watcher, and the cursor
 * stays at the end so that new digits always land on the right. Text set from code goes through
 * parseAmount instead, which keeps the decimal point. The setters change only the next formatting,
 * not the text already shown.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * An amount field that fills like a cash machine: the digits typed come in from the right, so
 * typing 1, 2, 5 shows $0.01, $0.12, $1.25. The text is formatted again after every change, then
 * the ATMEditTextListener is told.
 */
public class ATMEditText extends AppCompatEditText {

    public interface ATMEditTextListener {
        void onTextChanged();
    }

    private ATMEditTextListener atmEditTextListener;
    private String currency = "";
    private String separator = ".";
    private boolean delimiter = false;
    private boolean spacing = false;
    private boolean decimals = true;
    private boolean formatting = false;

    public ATMEditText(Context context) {
        super(context);
        init();
    }

    public ATMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ATMEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The setText below fires this watcher again, and the flag makes that nested call
                // return at once.
                if (formatting) return;
                formatting = true;
                // For example, typing 5 onto "$0.12" gives "$0.125"; its digits are 125, which is
                // formatted as "$1.25".
                String formatted = format(getCleanLongValue(s.toString()));
                if (!formatted.equals(s.toString())) {
                    setText(formatted);
                }
                // The cursor is always moved to the end, so the next digit typed is appended on
                // the right, where the shifting expects it.
                setSelection(getText().length());
                formatting = false;
                // The listener hears of every change, even one that needed no rewrite. It is told
                // after the flag is cleared, so it may set the text itself.
                if (atmEditTextListener != null) {
                    atmEditTextListener.onTextChanged();
                }
            }
        });
    }

    /**
     * Text set by code is read as an amount, not as typed digits: "$12.5" shows $12.50.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // the view sets its text while it is being built, before the fields here exist
        if (separator == null) {
            super.setText(text, type);
            return;
        }
        // Unlike typed input, the point is kept here, so "7" means 7.00, not 0.07.
        super.setText(format(parseAmount(text)), type);
    }

    // an amount such as "$1,234.5" as a number, in cents when decimals are on
    private long parseAmount(CharSequence text) {
        String s = text == null ? "" : text.toString();
        StringBuilder num = new StringBuilder();
        boolean point = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                num.append(c);
            } else if (decimals && !point && !separator.isEmpty() && s.startsWith(separator, i)) {
                num.append('.');
                point = true;
            }
        }
        // Text with no digits, or with only a separator, counts as zero.
        if (num.length() == 0 || num.toString().equals(".")) return 0;
        // For example, "3.456" is moved two places to 345.6 and rounded half up to 346 cents.
        return new BigDecimal(num.toString()).movePointRight(decimals ? 2 : 0)
                .setScale(0, RoundingMode.HALF_UP).longValue();
    }

    public void setAtmEditTextListener(ATMEditTextListener atmEditTextListener) {
        this.atmEditTextListener = atmEditTextListener;
    }

    public void setCurrency(String currency) {
        this.currency = currency == null ? "" : currency;
    }

    /** Whether thousands are set apart with commas. */
    public void setDelimiter(boolean delimiter) {
        this.delimiter = delimiter;
    }

    /** Whether a space stands between the currency and the number. */
    public void setSpacing(boolean spacing) {
        this.spacing = spacing;
    }

    /** Whether the last two digits are cents. */
    public void setDecimals(boolean decimals) {
        this.decimals = decimals;
    }

    /** The mark between the whole part and the cents. */
    public void setSeparator(String separator) {
        this.separator = separator;
    }

    /** The amount shown, as a number: "$12.50" gives 12.5. */
    public double getCleanDoubleValue() {
        long value = getCleanLongValue(getText() == null ? "" : getText().toString());
        // For example, the digits 1250 give 12.5 with decimals on; with decimals off the number is
        // returned as it is.
        return decimals ? value / 100.0 : value;
    }

    // the digits of the text as one number, in cents when decimals are on
    private long getCleanLongValue(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) return 0;
        // longer input than a long can hold keeps its last digits
        if (digits.length() > 15) digits = digits.substring(digits.length() - 15);
        return Long.parseLong(digits);
    }

    private String format(long value) {
        // Cents are split off by division and remainder: 123456 gives a whole part of 1234 and
        // cents of 56.
        long whole = decimals ? value / 100 : value;
        // The US locale forces commas whatever the device locale, so 1234 becomes "1,234".
        String wholeText = delimiter ? String.format(java.util.Locale.US, "%,d", whole) : String.valueOf(whole);
        StringBuilder sb = new StringBuilder(currency);
        // The space is added only when there is a currency to set apart.
        if (spacing && !currency.isEmpty()) sb.append(' ');
        sb.append(wholeText);
        if (decimals) {
            sb.append(separator).append(String.format(java.util.Locale.US, "%02d", value % 100));
        }
        return sb.toString();
    }
}
