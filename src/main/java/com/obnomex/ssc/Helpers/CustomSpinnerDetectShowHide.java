/*
 * Reports the opening and closing of the drop-down to a single listener. performClick marks an
 * open and tells the listener before the spinner shows its list. When the window later regains
 * focus while an open is marked, the mark is cleared and one close is reported.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner that tells its listener when its drop-down opens and when it closes again. The close
 * is seen as the window getting the focus back from the drop-down.
 */
public class CustomSpinnerDetectShowHide extends AppCompatSpinner {

    public interface OnSpinnerEventsListener {
        void onSpinnerOpened(Spinner spinner);

        void onSpinnerClosed(Spinner spinner);
    }

    private OnSpinnerEventsListener mListener;
    /**
     * Set by a click and cleared on the first regained focus, so a change of focus with no open
     * before it reports nothing.
     */
    private boolean mOpenInitiated = false;

    public CustomSpinnerDetectShowHide(Context context) {
        super(context);
    }

    public CustomSpinnerDetectShowHide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinnerDetectShowHide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        mOpenInitiated = true;
        if (mListener != null) {
            mListener.onSpinnerOpened(this);
        }
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mOpenInitiated && hasWindowFocus) {
            mOpenInitiated = false;
            if (mListener != null) {
                mListener.onSpinnerClosed(this);
            }
        }
    }
}
