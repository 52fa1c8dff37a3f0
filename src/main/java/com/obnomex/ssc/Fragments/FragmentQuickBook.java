/*
 * Turns two argument bundles into a BeanFacility and a time range, shows them, and embeds a
 * FragmentInfo slot view in the R.id.fl container. The "object" bundle holds the ids, date and
 * times; the "action" bundle holds display names under the same keys. onViewCreated runs
 * convertData first, because setDetails and displaySlots both read its results.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class FragmentQuickBook extends GenericFragmentSSC {


    TextView tvName;
    TextView tvVenue;
    TextView tvTime;
    FrameLayout fl;
    private DateTime date;

    private Bundle mBundle;
    private Bundle mValues;

    private DateTime timeStart;
    private DateTime timeEnd;

    LoadingCompound loadingView;


    private BeanFacility mFacility;
    private FragmentInfo frag;

    public void convertData() {
        // The id comes from "object" and the name from "action" under the same key; parseInt
        // throws if the id is not numeric.
        mFacility = new BeanFacility(Integer.parseInt(mBundle.getString("activity_id")), mValues.getString("activity_id"));

        mFacility.setVenueId(Integer.parseInt(mBundle.getString("venue_id")));
        mFacility.setVenueName(mValues.getString("venue_id"));

        // The date must match yyyy-MM-dd, or parse throws.
        date = DateTime.parse(mBundle.getString("date"), DateTimeFormat.forPattern("yyyy-MM-dd"));

        if (date != null) {
            mFacility.setDate(date);
        }


        // Times must be HH:mm, for example "14:30", which setDetails shows as "2:30 PM".
        timeStart = DateTime.parse(mBundle.getString("time_from"), DateTimeFormat.forPattern("HH:mm"));
        timeEnd = DateTime.parse(mBundle.getString("time_to"), DateTimeFormat.forPattern("HH:mm"));

    }


    public void displaySlots() {
        // The header texts are hidden as soon as the slot view is placed.
        tvName.setVisibility(View.GONE);
        tvVenue.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);

        // Mode 1 with the parsed date; it is added to the back stack of the child fragment
        // manager, so back removes it from the container.
        frag = new FragmentInfo(1, mFacility, this.date);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl, frag);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_quick_book, container, false);
        ButterKnife.bind(this, v);

        if (getArguments() != null) {
            // Both bundles must be present for convertData, which dereferences them without
            // checks.
            mValues = getArguments().getBundle("action");
            mBundle = getArguments().getBundle("object");
            if (mBundle != null) {
                int type = mBundle.getInt("type");
            }
        }
        setTitle(R.string.ssc_title_quick);
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The refresh item is consumed and returns true, and every other item goes to the
            // superclass.
            case R.id.action_refresh:
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        getActivity().getMenuInflater().inflate(R.menu.menu_refresh, menu);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        convertData();
        setDetails();
        displaySlots();
    }


    public void setDetails() {
        tvName.setText(mFacility.getName());
        tvVenue.setText(mFacility.getVenueName());
        tvTime.setText(timeStart.toString("h:mm a") + " - " + timeEnd.toString("h:mm a"));
    }
}
