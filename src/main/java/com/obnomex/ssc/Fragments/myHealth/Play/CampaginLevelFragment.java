/*
 * Shows the levels of one campaign. When its view is created it styles the toolbar, requests that
 * campaign's levels from the server, and fills a RecyclerView from the reply. Callers set the
 * campaign id and the current level beforehand, since onViewCreated sends the request with
 * campaginId at once and initData passes level on. GetCampaginLevelTask parses the reply into
 * campaginHome and, on status 22000, calls initData, which refills list and sets a new
 * CampaginLevelAdapter. Any other status or a parse failure shows an alert with the server's error
 * message instead.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.myHealth.adapter.CampaginLevelAdapter;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.CampaginLevel;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class  CampaginLevelFragment extends GenericFragmentSSC {

    RecyclerView rcv;
    ImageView tbBack;
    MyFontText tbTitle;
    LoadingCompound ld;
    LinearLayout llTop;
    AppBarLayout appBar;

    private View rootView;
    private String campaginId;
    private int level;
    /**
     * Holds the last parsed reply. initData reads its results and its campaign level folder.
     */
    private CampaginLevel campaginHome;
    Unbinder unbinder;
    /**
     * Owned by this fragment and handed to the adapter. initData clears and refills it, so a
     * repeated reply replaces the rows rather than appending to them.
     */
    private List<CampaginLevel.ResultsBean> list = new ArrayList<>();
    private CampaginLevelAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_play_level, container, false);
        // The Unbinder is kept so onDestroyView can release the bindings made here.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initUI();
        // Runs on each view creation, so the levels are fetched again whenever this fragment's
        // view is rebuilt.
        callApi();
    }

    /**
     * Must be set before the view is created, because onViewCreated calls callApi, which reads
     * this value straight away.
     */
    public void setCampaginId(String campaginId) {
        this.campaginId = campaginId;
    }

    /**
     * Passed to the adapter in initData. It stays 0, the int default, if never set.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    private void initUI(){
        tbBack.setImageResource(R.drawable.header_back);
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });
        tbTitle.setText(getString(R.string.levels));
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Dark mode only recolours the header here. initData passes the same flag to the adapter
        // so the rows follow it.
        if(home().isDarkMode) {
            ColorStateList imageTint = AppCompatResources.getColorStateList(getActivity(), R.color.White);
            llTop.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));
            appBar.setBackgroundColor(getActivity().getColor(R.color.transparent));
            tbTitle.setTextColor(getActivity().getColor(R.color.White));
            tbBack.setImageTintList(imageTint);
        }

    }

    /**
     * Any exception is swallowed here. For example, if getResults returns null, addAll throws
     * after the clear, leaving list empty and no new adapter set.
     */
    private void initData(){
        try {
            list.clear();
            list.addAll(campaginHome.getResults());
            // A fresh adapter is created on each call instead of notifying an existing one.
            adapter = new CampaginLevelAdapter(getActivity(), list,level);
            adapter.setIsDarkMode(home().isDarkMode);
            adapter.setCampaignFolderBean(campaginHome.getCampaign_level_folder());
            rcv.setAdapter(adapter);

        } catch (Exception e) {

        }
    }

    /**
     * Sends a GET with the OAuth token and campaign_id. The reply is handled in
     * GetCampaginLevelTask.onPostExecute.
     */
    private void callApi(){
        GetCampaginLevelTask requestAPITask = new GetCampaginLevelTask();
        requestAPITask.setAct(getActivity());
        requestAPITask.setUrl(getApi().getGetCampaginLevel());
        requestAPITask.setMethod("get");
        Helper.applyOauthToken(requestAPITask, getActivity());
        requestAPITask.setGetParams("campaign_id", campaginId);
        requestAPITask.setCache(false);
        requestAPITask.execute();

    }

    class GetCampaginLevelTask extends ActiveBaseHTTPAsyncTask {


        @Override
        protected void onPreExecute() {
            ld.setVisibility(View.VISIBLE);
            ld.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            // On an invalid OAuth result this returns before hide, so the loading indicator
            // stays visible.
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }
            // Read before parsing, so both the non-success branch and the catch below can show the
            // same message.
            String msg = Helper.getErrorMessage(getActivity(), result);
            try {
                Gson gson = new GsonBuilder().create();
                // A body that Gson cannot map, or a null parse result, throws here and ends in the
                // catch, which shows the same alert as a bad status.
                campaginHome = gson.fromJson(result.getJson().toString(), CampaginLevel.class);
                // Only status 22000 leads to initData. Any other code shows msg and leaves the
                // current list and adapter as they were.
                if (campaginHome.getStatus_code() == 22000) {
                    initData();
                } else {
                    Helper.showAlert(getActivity(), "", msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Helper.showAlert(getActivity(), "", msg);

            }
            // ld is unbound (null) when the screen was left before the answer came.
            if (ld != null)
                ld.hide();
        }
    }
}
