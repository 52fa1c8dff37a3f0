// Stand-in for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout, the fork that takes TextView tabs), which no
// registry here serves: a row of tabs; a tap selects a tab, marks it and calls the listener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SegmentTabLayout extends LinearLayout {
    private TextView[] tabs = new TextView[0];
    private int currentTab;
    private int barColor = Color.parseColor("#222831");
    private int textSelectColor = Color.WHITE;
    private int textUnselectColor = Color.GRAY;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(TextView[] tabViews) {
        removeAllViews();
        tabs = tabViews;
        for (int i = 0; i < tabViews.length; i++) {
            final int position = i;
            TextView tab = tabViews[i];
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                if (position == currentTab) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabs.length;
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    public void setmBarColor(int color) {
        barColor = color;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == currentTab;
            tabs[i].setSelected(selected);
            tabs[i].setTextColor(selected ? textSelectColor : textUnselectColor);
            tabs[i].setBackgroundColor(selected ? barColor : Color.TRANSPARENT);
        }
    }
}
