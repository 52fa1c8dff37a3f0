/*
 * Shows the details of one challenge, taken from a CampaignDetails passed in before the view is
 * created: its name, description, challenge and registration periods, gender and whether it is
 * counted by steps or distance. When the view is created, it also records the challenge's id and
 * type in static fields. Nothing is loaded if no CampaignDetails was set.
 */
package com.obnomex.ssc.Fragments.ActiveChallenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.CampaignDetails;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.Result;
import com.obnomex.ssc.R;

public class ChallengeInfoFragment extends GenericFragmentSSC {

    private View rootView;
    private TextView tvChallengBy, tvGender, tvRegistrationPeriod, tvChallengePeriod, tvChallengeInfo, tvChallengeName;
    private CampaignDetails campaignDetails;

    /**
     * Static, so the values persist across instances and hold those of the most recently shown
     * challenge until another one overwrites them.
     */
    public static String CHALLENGE_ID;
    public static String CHALLENGE_TYPE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_league_info, container, false);
        // The title is a fixed literal rather than a string resource.
        setTitle("Challenge Info");

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();

        if (campaignDetails != null) {
            loadData(campaignDetails.getResults());
            CHALLENGE_ID = campaignDetails.getResults().getCampId();
            // Only the codes "I" and "T" are stored: "i" becomes "I", and any other value,
            // including "T", becomes "T".
            if (campaignDetails.getResults().getCType().equalsIgnoreCase("I")) {
                CHALLENGE_TYPE = "I";
            }else{
                CHALLENGE_TYPE = "T";
            }
        }
    }

    /**
     * Turns one-letter codes into labels: unit "S" gives "Step" and anything else "Distance";
     * gender "F" or "M" give "Female" or "Male", and any other value gives "Both". The comparisons
     * ignore case.
     */
    private void loadData(Result result) {
        String gender;
        String unit;

        unit = result.getUnitType().equalsIgnoreCase("S") ? "Step" : "Distance";
        gender = result.getGender().equalsIgnoreCase("F") ? "Female" : result.getGender().equalsIgnoreCase("M") ? "Male" : "Both";

        // Dates arrive as yyyy-MM-dd and are shown as day, short month name and year; each period
        // is shown as "start - end".
        String startDate = HelperUtils.formatDateTime(result.getStartDate(), "yyyy-MM-dd", "dd MMM yyyy");
        String endDate = HelperUtils.formatDateTime(result.getEndDate(), "yyyy-MM-dd", "dd MMM yyyy");

        String startRegDate = HelperUtils.formatDateTime(result.getRegStartDate(), "yyyy-MM-dd", "dd MMM yyyy");
        String endRegDate = HelperUtils.formatDateTime(result.getRegEndDate(), "yyyy-MM-dd", "dd MMM yyyy");

        tvChallengeName.setText(result.getCampName());
        tvChallengeInfo.setText(result.getCampaignInfo());
        tvChallengePeriod.setText(startDate + " - " + endDate);
        tvRegistrationPeriod.setText(startRegDate + " - " + endRegDate);
        tvGender.setText(gender);
        tvChallengBy.setText(unit);

    }

    private void initUI() {
        tvChallengeName = (TextView) rootView.findViewById(R.id.tvChallengeName);
        tvChallengeInfo = (TextView) rootView.findViewById(R.id.tvChallengeInfo);
        tvChallengePeriod = (TextView) rootView.findViewById(R.id.tvChallengePeriod);
        tvRegistrationPeriod = (TextView) rootView.findViewById(R.id.tvRegistrationPeriod);
        tvGender = (TextView) rootView.findViewById(R.id.tvGender);
        tvChallengBy = (TextView) rootView.findViewById(R.id.tvChallengBy);
        Helper.setupToolBar(home(), rootView);
    }

    public void setCampaignDetails(CampaignDetails campaignDetails) {
        this.campaignDetails = campaignDetails;
    }
}
