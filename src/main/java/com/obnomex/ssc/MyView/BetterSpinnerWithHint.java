/*
 * Turns an auto-complete text field into a tap-to-open picker. enoughToFilter always returns true
 * and gaining focus filters on an empty string, so the full list is offered. Focus also hides the
 * keyboard and drops the key listener so nothing can be typed. Short taps toggle the dropdown,
 * tracked in isPopup, and a chosen row's index is stored in mPosition before being handed to the
 * listener set through setOnItemClick.
 */
package com.obnomex.ssc.MyView;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

import com.obnomex.ssc.R;

import java.util.Calendar;

public class BetterSpinnerWithHint extends AppCompatAutoCompleteTextView implements AdapterView.OnItemClickListener {

    /**
     * Wall-clock time of the last ACTION_DOWN, used on ACTION_UP to measure how long the tap
     * lasted.
     */
    private long startClickTime;

    /**
     * True while the view treats its dropdown as open; cleared on selection, on a closing tap and
     * on focus loss.
     */
    private boolean isPopup;

    /**
     * Index of the last selected row, or -1 until the user picks one.
     */
    private int mPosition = -1;

    /**
     * This listener will be called after when an item of the dropdown list is selected.
     */
    private OnItemClickListener onItemClickListener;


    /**
     * Each constructor registers this view as its own item-click listener so selections reach
     * onItemClick. A later setOnItemClickListener call would replace it, and mPosition would stop
     * updating.
     */
    public BetterSpinnerWithHint(Context context) {
        super(context);


        // registering the onItemClickListener
        super.setOnItemClickListener(this);
    }

    public BetterSpinnerWithHint(Context context, AttributeSet attrs) {
        super(context, attrs);

        // registering the onItemClickListener
        super.setOnItemClickListener(this);
    }

    public BetterSpinnerWithHint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // registering the onItemClickListener
        super.setOnItemClickListener(this);
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (focused) {
            // Filters with an empty prefix so the adapter offers its full list, then hides the
            // keyboard and clears the key listener so the field accepts no typing. The dropdown is
            // closed here and opened by the tap handler.
            performFiltering("", 0);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            setKeyListener(null);
            dismissDropDown();
        } else {
            // Losing focus resets the toggle so the next tap opens the list rather than closing
            // it.
            isPopup = false;
        }


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        mPosition = position;
        isPopup = false;
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onItemClick(adapterView, view, position, id);
        }
    }

    /**
     * Set the listener that will be called when one of the items from the adapter is selected.
     */
    public void setOnItemClick(OnItemClickListener l) {
        onItemClickListener = l;
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes nothing and skips the base handler.
        if (!this.isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startClickTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_UP:
                long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;

                // Only taps under 200 ms toggle: down at 1000 and up at 1150 gives 150 and
                // toggles, while up at 1300 gives 300 and leaves the dropdown as it is.
                if (clickDuration < 200L) {
                    if (isPopup) {
                        this.dismissDropDown();
                        isPopup = false;
                    } else {
                        // Focus is requested first, so onFocusChanged runs its filtering and
                        // keyboard hiding before showDropDown.
                        requestFocus();
                        showDropDown();
                        isPopup = true;
                    }
                }
                break;
        }
        // The base handler still runs for every event on an enabled view, whether or not the tap
        // toggled.
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Whatever right drawable a caller passes is replaced by the expand icon; mutate keeps the
        // alpha of 128 off other users of the same drawable. If the icon cannot be loaded, the
        // caller's right drawable is kept.
        Drawable rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_black_18dp);
        if (rightDrawable != null) {
            rightDrawable.mutate().setAlpha(128);
            right = rightDrawable;
        }

        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}
