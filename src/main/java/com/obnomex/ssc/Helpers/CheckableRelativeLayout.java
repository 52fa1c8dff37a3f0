/*
 * Keeps one checked flag and pushes each change of it to its descendants and to its own drawable
 * state. setChecked ignores a value equal to the current one, so the children are walked and the
 * drawables refreshed only on a real change; toggle goes through the same path.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that a ListView can check: the checked state goes to every Checkable view
 * inside it and to the drawable state, so a state-list background shows it.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean checked;

    public CheckableRelativeLayout(Context context) {
        super(context);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        setCheckedInChildren(this, checked);
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private static void setCheckedInChildren(ViewGroup group, boolean checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A Checkable child is set but not entered. Only groups that are not checkable are
            // searched deeper, so a checkable nested inside a checkable is left to its parent.
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else if (child instanceof ViewGroup) {
                setCheckedInChildren((ViewGroup) child, checked);
            }
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that mergeDrawableStates has room to add state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
