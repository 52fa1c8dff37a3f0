/*
 * Lets the competition forms keep calling setTextColor and setForSpinner, while the list handling
 * and layout live in SelectionAdapter2; each setter only forwards its value to the parent's own
 * setter.
 */
package com.obnomex.ssc.Fragments.competiton.adapter;

import android.content.Context;

import com.obnomex.libs.objects.SimpleObject;

import java.util.List;

import ui.widgets.SelectionAdapter2;

/**
 * The competition forms' spinner adapter: SelectionAdapter2 under the names these forms call.
 */
public class CompetitionSimpleObjectAdapter<T extends SimpleObject> extends SelectionAdapter2<T> {

    public CompetitionSimpleObjectAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public void setTextColor(int textColor) {
        setPrimaryTextColor(textColor);
    }

    public void setForSpinner(boolean forSpinner) {
        setSpinnerLayout(forSpinner);
    }
}
