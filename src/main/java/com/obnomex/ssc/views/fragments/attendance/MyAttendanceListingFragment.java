/*
 * Fetches the attendance listing from the API with an OAuth token and shows it grouped under
 * section headers. onViewCreated wires the back button, creates the adapter over the fragment's
 * own qrList and starts the request. The task shows the loader, parses the JSON into PlayQRList
 * and, on the expected status code, rebuilds qrList before notifying the adapter. The fragment and
 * the adapter share that one list object, so initQRListData must clear and refill it rather than
 * replace it.
 */
package com.obnomex.ssc.views.fragments.attendance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.views.LoadingCompound;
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

public class MyAttendanceListingFragment extends GenericFragmentSSC {

    ImageView ivBack;

    RecyclerView recyclerView;

    LoadingCompound ld;

    private MyAttendanceAdapter playQRListAdapter;
    private View v;
    Unbinder unbinder;
    /**
     * The same instance is handed to the adapter, so it must never be reassigned.
     */
    private List<ValuesBean> qrList = new ArrayList<>();
    private PlayQRList playQRList;
    /**
     * Checked in onViewCreated: a value of "Animals", ignoring case, puts the adapter into
     * simple-text mode.
     */
    private String linkText;


    /**
     * Only step 0 sends a request; any other value does nothing.
     */
    private void callAPI(int step) {
        if (step == 0) {
            GetQrListTask task = new GetQrListTask();
            task.setAct(getActivity());
            task.setUrl(getApi().getMyAttendanceListing());
            task.setMethod("post");
            // A limit of 9999 on page 1 asks for everything in one page, so this screen does no
            // paging.
            task.setPostParams("limit", 9999);
            task.setPostParams("page", 1);
            Helper.applyOauthToken(task, getActivity());
            task.setCache(false);
            task.execute();
        }
    }

    class GetQrListTask extends ActiveBaseHTTPAsyncTask {
        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            // Returns early when isValidOauth rejects the response, and the rest of this method is
            // skipped.
            if (!Helper.isValidOauth(this, apiResponse, getActivity())) return;

            Helper.getErrorMessage(getActivity(), apiResponse); // check response error

            try {
                final Gson gson = new GsonBuilder().create();
                playQRList = gson.fromJson(apiResponse.getJson().toString(), PlayQRList.class);
                // Only status 22020 rebuilds the list; any other code leaves the rows already
                // shown.
                if (playQRList.getStatus_code() == 22020) {

                    initQRListData();

                }
            } catch (Exception e) {
                // A parse or mapping failure is logged, and execution still reaches the loader
                // hide below.
                Helper.logException(getActivity(), e);
            }
            // ld is cleared by unbind in onDestroyView, so a response that arrives after the view
            // is gone must not touch it.
            if (ld != null) {
                ld.hide();
            }
        }

        @Override
        protected void onPreExecute() {
            ld.showLoading();
        }
    }

    // Flattens the locations into a list of section headers followed by their entries
    private void initQRListData() {
        // For example, locations A with two values and B with none give three rows: header A and
        // its two entries, with B skipped.
        qrList.clear();
        if (this.playQRList != null) {
            final List<LocationsBean> locationList = playQRList.getResults().getLocations();
            for (LocationsBean bean : locationList) {
                // Empty groups are skipped so that no header appears without entries beneath it.
                if (bean.getValues().size() != 0) {
                    final ValuesBean headerBean = new ValuesBean();
                    headerBean.setType(0);
                    headerBean.setSection(bean.getType());
                    qrList.add(headerBean);
                    qrList.addAll(bean.getValues());
                }
            }
        }
        // This runs even when playQRList is null, so the adapter then shows an empty list.
        playQRListAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.myattendancefrgmentlisting_layout, container, false);
        // The unbinder is kept so that onDestroyView can clear the view fields.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, v);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });
        // The adapter must exist before callAPI, because a response calls notifyDataSetChanged on
        // it.
        playQRListAdapter = new MyAttendanceAdapter(getActivity(), qrList);
        recyclerView.setAdapter(playQRListAdapter);
        // Set before the request so the flag is in place before any rows bind.
        if (!TextUtils.isEmpty(linkText) && linkText.equalsIgnoreCase("Animals")) {
            playQRListAdapter.setSimpleText(true);
        }
        callAPI(0);
    }

}
