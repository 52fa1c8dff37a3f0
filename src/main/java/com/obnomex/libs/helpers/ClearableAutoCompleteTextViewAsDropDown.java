package com.obnomex.libs.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

/**
 * An AutoCompleteTextView used as a spinner: its dropdown lists the whole adapter, a dropdown
 * arrow sits at its end, and listeners hear when the list opens and closes and when the text
 * changes.
 */
public class ClearableAutoCompleteTextViewAsDropDown extends AppCompatAutoCompleteTextView {

    public interface OnSpinnerEventsListener {
        void onSpinnerOpened(ClearableAutoCompleteTextViewAsDropDown spinner);

        void onSpinnerClosed(ClearableAutoCompleteTextViewAsDropDown spinner);
    }

    public interface SpinnerEventsListener extends OnSpinnerEventsListener {
    }

    public interface OnTextListener {
        void ontextChange(String text);
    }

    private OnSpinnerEventsListener spinnerEventsListener;
    private OnTextListener onTextListener;
    private Drawable imgSpinner;
    private boolean enoughToFilter;
    private boolean open;

    public ClearableAutoCompleteTextViewAsDropDown(Context context) {
        this(context, null);
    }

    public ClearableAutoCompleteTextViewAsDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.autoCompleteTextViewStyle);
    }

    public ClearableAutoCompleteTextViewAsDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imgSpinner = ContextCompat.getDrawable(context, android.R.drawable.arrow_down_float);
        setOnDismissListener(() -> {
            open = false;
            if (spinnerEventsListener != null) spinnerEventsListener.onSpinnerClosed(this);
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextListener != null) onTextListener.ontextChange(s.toString());
            }
        });
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener listener) {
        this.spinnerEventsListener = listener;
    }

    public void setOnTextListener(OnTextListener listener) {
        this.onTextListener = listener;
    }

    /** The dropdown arrow drawable. */
    public void setImgSpinner(int drawableRes) {
        imgSpinner = ContextCompat.getDrawable(getContext(), drawableRes);
        setupDropDownIcon();
    }

    /** Puts the dropdown arrow at the field's end. */
    public void setupDropDownIcon() {
        Drawable[] d = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], imgSpinner, d[3]);
    }

    /** A locked (prefilled, disabled) field can't be opened, so it shows no arrow. */
    public void applyLockedDropDownStyle() {
        Drawable[] d = getCompoundDrawablesRelative();
        if (d[2] == imgSpinner) setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], null, d[3]);
    }

    /** With true, the list may open whatever the length of the text. */
    public void setEnoughToFilter(boolean enough) {
        this.enoughToFilter = enough;
    }

    @Override
    public boolean enoughToFilter() {
        return enoughToFilter || super.enoughToFilter();
    }

    /** Clears the adapter's filter so the next dropdown lists every item, not only matches. */
    public void prepareDropDown() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof Filterable) ((Filterable) adapter).getFilter().filter(null);
    }

    @Override
    public void showDropDown() {
        super.showDropDown();
        onDropDownShown();
    }

    /** Tells the listener the list is open, once per opening. */
    public void onDropDownShown() {
        if (open || !isPopupShowing()) return;
        open = true;
        if (spinnerEventsListener != null) spinnerEventsListener.onSpinnerOpened(this);
    }

    /** A finger lifted on the field has opened the list. */
    public void handleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) onDropDownShown();
    }
}
