/*
 * LinearLayout whose touch interception can be decided by an outside callback at the start of each
 * gesture.
 */
package com.obnomex.ssc.Fragments.chatbot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MyLinearlayout extends LinearLayout {
    public MyLinearlayout(@NonNull Context context) {
        super(context);
    }

    public MyLinearlayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearlayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyLinearlayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Return true to take the gesture from the children, or false to let it pass to them.
     */
    interface OnIntercept {
        boolean onIntercept();
    }

    private OnIntercept onIntercept;


    // On touch down, the listener (if set) decides whether children get the gesture.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN consults the callback. After a true, the framework sends the rest of
        // that gesture to this layout's onTouchEvent. After a false, later events of the gesture
        // fall through to the LinearLayout default.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (onIntercept != null) {
                return onIntercept.onIntercept();
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Passing null restores the plain LinearLayout behaviour on touch down.
     */
    public void setOnIntercept(OnIntercept onIntercept) {
        this.onIntercept = onIntercept;
    }
}
