/*
 * Lists the QR entries for a campaign in a RecyclerView, grouped under section headers. Before the
 * view is created, the caller sets code, campaginId and linkText. onViewCreated builds the adapter
 * over qrList, then posts those values to the QR list endpoint through GetQrListTask. When the
 * response parses and carries status 22020, initQRListData turns each location into a header row
 * plus its values, filling the same qrList the adapter holds, and notifies the adapter. Dark mode,
 * read from the host activity, recolours the toolbar and backgrounds and swaps which back arrow is
 * shown.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.myHealth.adapter.PlayQRListAdapter;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.My_Health.LocationsBean;
import com.obnomex.ssc.Objects.My_Health.PlayQRList;
import com.obnomex.ssc.Objects.My_Health.ValuesBean;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class PlayQRListFragment extends GenericFragmentSSC {
    ImageView ivBack;

    ImageView ivBack1;

    RecyclerView recyclerView;

    Unbinder unbinder;
    /**
     * Passed to the adapter in onViewCreated; initQRListData clears and refills it in place, then
     * calls notifyDataSetChanged.
     */
    private List<ValuesBean> qrList = new ArrayList<>();
    private View v;
    private String code;
    private String campaginId;
    /**
     * Holds the last parsed response; initQRListData reads its locations.
     */
    private PlayQRList playQRList;
    private PlayQRListAdapter playQRListAdapter;

    LoadingCompound ld;

    /**
     * Only the value Animals, compared ignoring case, changes the adapter, by turning on
     * setSimpleText.
     */
    private String linkText;

    Toolbar toolbar;

    RelativeLayout rlTop;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_active_health_lab_location, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, v);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });

        ivBack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });
        // The adapter must exist before callAPI runs, because initQRListData calls
        // notifyDataSetChanged on it when the response arrives.
        playQRListAdapter = new PlayQRListAdapter(getActivity(), qrList);
        playQRListAdapter.setDarkMode(home().isDarkMode);
        recyclerView.setAdapter(playQRListAdapter);
        if(!TextUtils.isEmpty(linkText)){
            if(linkText.equalsIgnoreCase("Animals")){
                playQRListAdapter.setSimpleText(true);
            }
        }
        callAPI(0);

        if(home().isDarkMode){
            toolbar.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));
            recyclerView.setBackgroundColor(Color.BLACK);
            rlTop.setBackgroundColor(Color.BLACK);
            ivBack1.setImageDrawable(getActivity().getDrawable(R.drawable.header_back_white));
            ivBack.setVisibility(View.GONE);
        }
    }

    /**
     * Only step 0 does anything. It posts type, campaign_id and a summary of 0, attaches the OAuth
     * token and turns off the task's cache.
     */
    private void callAPI(int step) {
        if (step == 0) {
            GetQrListTask how = new GetQrListTask();
            how.setAct(getActivity());
            how.setUrl(getApi().postQRList());
            how.setMethod("post");
            how.setPostParams("type", code);
            how.setPostParams("campaign_id", campaginId);
            how.setPostParams("summary", "0");
            Helper.applyOauthToken(how, getActivity());
            how.setCache(false);
            how.execute();
        }
    }

    class GetQrListTask extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            // If the OAuth check fails, the method stops here, before any parsing.
            if (!Helper.isValidOauth(this, apiResponse, getActivity())) {
                return;
            }
            // The error message helper runs on every response that passes the OAuth check, whether
            // or not the parsing below succeeds.
            Helper.getErrorMessage(getActivity(), apiResponse);
            try {
                Gson gs = new GsonBuilder().create();
                playQRList = gs.fromJson(apiResponse.getJson().toString(), PlayQRList.class);
                // Only status code 22020 fills the list; any other code leaves qrList as it was.
                if (playQRList.getStatus_code() == 22020){
                    initQRListData();
                }

            } catch (Exception ex) {
                Helper.logException(getActivity(), ex);
            }
            if (ld != null) {
                ld.hide();
            }
        }

        @Override
        protected void onPreExecute() {
            ld.showLoading();
        }
        
    }

    /**
     * Builds the flat row list. For each location with at least one value, it adds a type-0
     * ValuesBean whose section is the location's type, followed by that location's values; a
     * location with no values adds nothing. For example, location A with 2 values and location B
     * with 0 give 3 rows: the header for A, then its 2 values.
     */
    private void initQRListData() {
        qrList.clear();
        if(playQRList != null){
            for (LocationsBean obj1 : playQRList.getResults().getLocations()) {
                if (obj1.getValues().size() != 0) {
                    // section header row before each location's values
                    ValuesBean value2 = new ValuesBean();
                    value2.setType(0);
                    value2.setSection(obj1.getType());
                    qrList.add(value2);
                    qrList.addAll(obj1.getValues());
                }
            }
        }
        playQRListAdapter.notifyDataSetChanged();
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCampaginId(String campaginId) {
        this.campaginId = campaginId;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }
}
