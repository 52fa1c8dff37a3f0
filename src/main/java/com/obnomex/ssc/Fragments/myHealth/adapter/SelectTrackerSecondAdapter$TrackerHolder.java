/*
 * Declares the views of a second tracker-row layout: a name, step and time texts, and an add icon,
 * each tied by @BindView to a layout id and filled by the matching binding class.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

class SelectTrackerSecondAdapter$TrackerHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvName)
    MyFontText tvName;
    @BindView(R.id.select_tracker_two_steps_mytext)
    MyFontText tvSteps;
    @BindView(R.id.select_tracker_two_time_mytext)
    MyFontText tvTime;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;

    protected SelectTrackerSecondAdapter$TrackerHolder() {
        super(null);
    }

}
