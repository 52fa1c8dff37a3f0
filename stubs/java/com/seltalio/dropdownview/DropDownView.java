// Stand-in for DropDownView (com.seltalio.dropdownview), a bundled library module whose main class is missing:
// a header that stays visible above a part that expands and collapses.
package com.seltalio.dropdownview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class DropDownView extends LinearLayout {
    private final FrameLayout headerContainer;
    private final FrameLayout expandedContainer;
    private boolean expanded;
    private DropDownListener dropDownListener;

    public DropDownView(Context context) {
        this(context, null);
    }

    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerContainer = new FrameLayout(context);
        expandedContainer = new FrameLayout(context);
        expandedContainer.setVisibility(GONE);
        addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(expandedContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderView(View view) {
        headerContainer.removeAllViews();
        headerContainer.addView(view);
    }

    public void setExpandedView(View view) {
        expandedContainer.removeAllViews();
        expandedContainer.addView(view);
    }

    public void setDropDownListener(DropDownListener listener) {
        this.dropDownListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expandDropDown() {
        if (!expanded) {
            expanded = true;
            expandedContainer.setVisibility(VISIBLE);
            if (dropDownListener != null) {
                dropDownListener.onExpandDropDown();
            }
        }
    }

    public void collapseDropDown() {
        if (expanded) {
            expanded = false;
            expandedContainer.setVisibility(GONE);
            if (dropDownListener != null) {
                dropDownListener.onCollapseDropDown();
            }
        }
    }

    public interface DropDownListener {
        void onExpandDropDown();

        void onCollapseDropDown();
    }
}
