/*
 * Shows a read-only screen with a campaign's name, date text and details. The three texts travel
 * through the fragment's argument bundle: the three-argument constructor stores them, onCreate
 * reads them back, and onViewCreated fills the text views after onCreateView has inflated the
 * layout. While started, the fragment turns off the host's navigation drawer.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;

public class HealthInfoFragment extends GenericFragmentSSC {



    private View rootView;
    private TextView tvCampaignName,tvCampaignDate,tvCampaignInfo;

    private String name,info,dateInfo;

    /** The system makes the screen anew with this one; onCreate reads the texts from the arguments. */
    public HealthInfoFragment() {
    }

    /**
     * Stores the texts under the keys "name", "date_info" and "info", which onCreate reads back,
     * so the texts survive when the system re-creates the fragment.
     */
    public HealthInfoFragment(String name, String dateInfo, String info) {
        this.name = name;
        this.info = info;
        this.dateInfo = dateInfo;
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("date_info", dateInfo);
        args.putString("info", info);
        setArguments(args);
    }

    private void initUI(){
        tvCampaignName = ((TextView)rootView.findViewById(R.id.tv_campaign_name));
        tvCampaignDate = ((TextView)rootView.findViewById(R.id.tv_campaign_date));
        tvCampaignInfo = ((TextView)rootView.findViewById(R.id.tv_campaign_info));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fields keep whatever values they already have, which is null
        // after the no-argument constructor.
        if (getArguments() != null) {
            name = getArguments().getString("name");
            dateInfo = getArguments().getString("date_info");
            info = getArguments().getString("info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Helper.logEvent(getActivity(), "Page : Active Challenge Info");
        // Passing false leaves attaching the view to the fragment manager.
        rootView = inflater.inflate(R.layout.fragment_health_info, container, false);
        setTitle(R.string.ssc_title_info);
        return rootView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        setHasOptionsMenu(false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The drawer stays off for as long as this screen is showing.
        home().enableDrawer(false);
    }


    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI reads rootView, so it must run after onCreateView has set that field.
        initUI();
        tvCampaignName.setText(name);
        tvCampaignDate.setText(dateInfo);
        tvCampaignInfo.setText(info);
    }

}
