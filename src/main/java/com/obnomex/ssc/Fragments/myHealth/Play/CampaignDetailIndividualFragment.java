/*
 * Builds its layout in code, as a padded vertical list inside a ScrollView, and fills it with
 * title and text pairs from the held CampaginDetail. refresh clears the list and rebuilds it, so
 * it can be called again after new data arrives; it does nothing until both the view and the data
 * exist. addDetails chooses the lines and addLine draws one, which lets a subclass put its own
 * lines before or after.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Objects.My_Health.CampaginBean;
import com.obnomex.ssc.Objects.My_Health.CampaginDetail;
import com.obnomex.ssc.Objects.My_Health.StageInfoBean;

/**
 * The individual tab of a campaign's details: period, how to take part, rewards and the stages.
 */
public class CampaignDetailIndividualFragment extends GenericFragmentSSC {

    private CampaginDetail campaginDetail;
    private LinearLayout content;

    public void setCampaginDetail(CampaginDetail campaginDetail) {
        this.campaginDetail = campaginDetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at a density of 2.0 the padding is 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        scrollView.addView(content);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This covers data set before the view was made; data set later needs an explicit call to
        // refresh.
        refresh();
    }

    /** Shows the campaign held now (after setCampaginDetail). */
    public void refresh() {
        if (content == null || campaginDetail == null || campaginDetail.getResults() == null) return;
        content.removeAllViews();
        addDetails(campaginDetail.getResults());
    }

    protected void addDetails(CampaginBean c) {
        addLine("Period", c.getPeriod());
        addLine("Join by", c.getJoin_end_date());
        addLine("About", c.getCampaign_info());
        addLine("How to take part", c.getRule());
        addLine("Rewards", c.getReward_info());
        addLine("Results", c.getResult_date());
        if (c.getStage_info() != null) {
            for (StageInfoBean stage : c.getStage_info()) {
                addLine(stage.getTitle(), stage.getPeriod() + "\n" + stage.getDescription());
            }
        }
    }

    protected void addLine(String title, String text) {
        // An empty text is skipped together with its title, so a missing field leaves no gap.
        if (HelperUtils.isEmpty(text)) return;
        TextView tvTitle = new TextView(getActivity());
        tvTitle.setText(title);
        tvTitle.setTextSize(16);
        content.addView(tvTitle);
        TextView tvText = new TextView(getActivity());
        // Newlines become <br> because HTML rendering treats a newline as a plain space; the text
        // may also carry other HTML markup.
        tvText.setText(Html.fromHtml(text.replace("\n", "<br>")));
        content.addView(tvText);
    }
}
