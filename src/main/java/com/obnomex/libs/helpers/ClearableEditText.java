package com.obnomex.libs.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * A text field with a clear button at its end, shown while the field is enabled, focused and not
 * empty; tapping it empties the field. It can also show an error mark there instead.
 */
public class ClearableEditText extends AppCompatEditText {

    public interface AfterTextListener {
        void afterTextChange(String text);
    }

    private Drawable imgClearButton;
    private Drawable imgError;
    private boolean error;
    private AfterTextListener afterTextListener;
    private OnFocusChangeListener onFocusChangeListener2;
    private OnClickListener onTouchListener2;
    private String innerHint;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imgClearButton = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        imgError = ContextCompat.getDrawable(context, android.R.drawable.ic_dialog_alert);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIcon();
                if (afterTextListener != null) afterTextListener.afterTextChange(s.toString());
            }
        });
    }

    public void setImgClearButton(Drawable drawable) {
        Drawable old = imgClearButton;
        imgClearButton = drawable;
        if (getCompoundDrawables()[2] == old && old != null) setEnd(drawable);
        updateIcon();
    }

    public void setAfterTextListener(AfterTextListener listener) {
        this.afterTextListener = listener;
    }

    /** A focus listener heard besides the one set with setOnFocusChangeListener. */
    public void setOnFocusChangeListener2(OnFocusChangeListener listener) {
        this.onFocusChangeListener2 = listener;
    }

    /** Told of every touch on the field that ends (finger up), besides the clear button's own. */
    public void setOnTouchListener2(OnClickListener listener) {
        this.onTouchListener2 = listener;
    }

    /**
     * A hint shown inside the field while it has focus, when an enclosing TextInputLayout shows the
     * field's label above it.
     */
    public void setHintWhenTxtInputALsoHaveHint(String hint) {
        this.innerHint = hint;
        if (isFocused()) setHint(hint);
    }

    /** The error mark replaces the clear button while shown. */
    public void showError(boolean show) {
        this.error = show;
        updateIcon();
    }

    /** Brings the clear button in line with the field's text, focus and enabled state. */
    public void setupClearButton() {
        updateIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (innerHint != null) setHint(focused ? innerHint : null);
        updateIcon();
        if (onFocusChangeListener2 != null) onFocusChangeListener2.onFocusChange(this, focused);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (handleTouch(this, event)) return true;
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && onTouchListener2 != null) onTouchListener2.onClick(this);
        return handled;
    }

    /** Empties the field when this touch lifts on the clear button; true when it did. */
    public boolean handleTouch(View v, MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        if (end == null || end != imgClearButton || event.getAction() != MotionEvent.ACTION_UP) return false;
        if (event.getX() < getWidth() - getPaddingRight() - end.getIntrinsicWidth()) return false;
        setText("");
        return true;
    }

    private void updateIcon() {
        if (imgClearButton == null) return;
        Drawable end = getCompoundDrawables()[2];
        Drawable want = error ? imgError
                : isEnabled() && isFocused() && getText() != null && getText().length() > 0 ? imgClearButton : null;
        if (want != null) {
            if (end != want) setEnd(want);
        } else if (end != null && (end == imgClearButton || end == imgError)) {
            setEnd(null);
        }
    }

    private void setEnd(Drawable drawable) {
        Drawable[] d = getCompoundDrawables();
        if (drawable != null) drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        setCompoundDrawables(d[0], d[1], drawable, d[3]);
    }
}
