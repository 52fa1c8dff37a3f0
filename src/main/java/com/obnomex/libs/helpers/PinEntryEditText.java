/*
 * One TextWatcher, added in the constructor that both constructors reach, forwards every change to
 * the single listener held in onPinEnteredListener; setting another listener replaces it, and null
 * silences it.
 */
package com.obnomex.libs.helpers;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A field for a PIN or one-time code; the listener hears the code as it stands after every entry
 * or deletion, and checks its length itself.
 */
public class PinEntryEditText extends AppCompatEditText {

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence pin);
    }

    private OnPinEnteredListener onPinEnteredListener;

    public PinEntryEditText(Context context) {
        this(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s is the field's live Editable, so a listener that keeps it sees later edits;
                // init's setText("") also comes through here, as an empty pin.
                if (onPinEnteredListener != null) onPinEnteredListener.onPinEntered(s);
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        this.onPinEnteredListener = listener;
    }

    /** Starts a new entry with an empty field. */
    public void init() {
        setText("");
    }
}
