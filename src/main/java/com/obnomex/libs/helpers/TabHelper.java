/*
 * The colour resource is resolved once and applied to each tab's android.R.id.title; a tab whose
 * indicator view has no such title gets only the background. Tabs added later are not styled, so
 * call this after all tabs exist.
 */
package com.obnomex.libs.helpers;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Looks of a TabHost's tabs.
 */
public class TabHelper {

    /** Gives every tab the indicator background and its title the text colour (both resources). */
    public static void styleTabs(TabHost tabHost, Context context, int indicatorDrawable, int textColor) {
        TabWidget tabs = tabHost.getTabWidget();
        int color = ContextCompat.getColor(context, textColor);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setBackgroundResource(indicatorDrawable);
            TextView title = tab.findViewById(android.R.id.title);
            if (title != null) title.setTextColor(color);
        }
    }
}
