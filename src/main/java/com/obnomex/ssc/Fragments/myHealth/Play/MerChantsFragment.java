/*
 * Lists merchants for one campaign in a pull-to-refresh, load-more list. The caller sets a
 * campaign id and a type code before the view is created. onViewCreated builds the adapter over
 * merChantRecordList and starts an automatic refresh. Refresh and load-more both post limit, page,
 * type and campaign_id through GetMerChantListTask. Its result either rebuilds the list behind a
 * header row (page 1) or appends to it, and page is stepped back when a later page fails. In dark
 * mode the back icon and backgrounds switch to dark colours.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.ssc.Fragments.myHealth.adapter.MerChantsAdapter;
import com.obnomex.ssc.Fragments.myHealth.mySteps.view.Refreshheader;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.My_Health.MerChantList;
import com.obnomex.ssc.Objects.My_Health.MerchantRecordsBean;
import com.obnomex.ssc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class MerChantsFragment extends GenericFragmentSSC {
    private View rootView;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.refreshHeader)
    Refreshheader refreshHeader;
    /**
     * Pages count from 1, and each request asks for limit rows, which is fixed at 10.
     */
    private int page = 1;
    private int limit = 10;
    private String campaginId;
    private String code;
    private MerChantList merChantList;
    private MerChantsAdapter merChantsAdapter;
    /**
     * Handed to the adapter when it is built. initData edits this same list object and then
     * notifies the adapter.
     */
    private List<MerchantRecordsBean> merChantRecordList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mer_chants, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, rootView);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        merChantsAdapter = new MerChantsAdapter(getActivity(), merChantRecordList);
        // isDarkMode is read only while the view is being set up, here and in the colour block
        // below.
        merChantsAdapter.setDarkMode(home().isDarkMode);
        recyclerView.setAdapter(merChantsAdapter);


        refreshLayout.autoRefresh();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down always restarts from page 1, which makes initData clear the list and
                // add the header again.
                page = 1;
                callAPI(0);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page advances before the request. A failed load-more rolls it back, so
                // the next attempt asks for the same page again.
                page++;
                callAPI(0);
            }
        });
        if (home().isDarkMode){
            ColorStateList myColorStateList = AppCompatResources.getColorStateList(getActivity(), R.color.White);
            ivBack.setImageTintList(myColorStateList);
            refreshLayout.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));
            rlTop.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));
            recyclerView.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));
            toolbar.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));
            refreshHeader.setBackgroundColor(getActivity().getColor(R.color.Black));
        }
    }

    /**
     * Must be set before the first request, which the automatic refresh starts as soon as the view
     * is created; it is posted as campaign_id.
     */
    public void setCampaginId(String campaginId) {
        this.campaginId = campaginId;
    }

    /**
     * Posted unchanged as the type parameter of every request.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Expects merChantList to hold a successful response. On page 1 the list is rebuilt, so 10
     * merchants give 11 rows (the header plus 10). Page 2 appends its rows after them, giving 21.
     */
    private void initData() {
        if (page == 1) {
            merChantRecordList.clear();

            MerchantRecordsBean resultsBean = new MerchantRecordsBean();

            // Section header row
            resultsBean.setType(10);
            resultsBean.setSection("Participating Merchants");
            merChantRecordList.add(resultsBean);

        }
        merChantRecordList.addAll(merChantList.getResults().getMerchant_records());

        merChantsAdapter.notifyDataSetChanged();
    }
    /**
     * Only tag 0 sends a request; any other tag does nothing.
     */
    private void callAPI(int tag) {

        if ( tag == 0 ) {
            GetMerChantListTask task  = new GetMerChantListTask();

            task.setAct(getActivity());
            task.setUrl(getApi().postMerChantList());
            task.setMethod("post");

            Helper.applyOauthToken(task, getActivity());

            task.setPostParams("limit", limit);
            // page is read when the request is built, so a load-more increment has already been
            // applied.
            task.setPostParams("page", page);
            task.setPostParams("type", this.code);
            task.setPostParams("campaign_id", this.campaginId);

            task.setCache(false);
            task.execute();
        }
    }

    class GetMerChantListTask extends ActiveBaseHTTPAsyncTask {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            // When the token check fails, the method returns at once, and the refresh indicators
            // and page stay as they are.
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }
            // Both indicators are stopped on every response that passes the token check, whether a
            // refresh or a load-more started it.
            if ( refreshLayout != null){
                refreshLayout.finishRefresh();//刷新结束
                refreshLayout.finishLoadMore();//加载结束
            }

            // The message is taken before parsing so the catch block can show it.
            String message = Helper.getErrorMessage(getActivity(), response);
            try {
                Gson gson = new GsonBuilder().create();

                merChantList = gson.fromJson(response.getJson().toString(), MerChantList.class);
                // Only status code 5236 adds rows; any other code leaves the list untouched. For
                // example, a load-more from page 2 sets page to 3, a different code sets it back
                // to 2, and the next load-more asks for 3 again.
                if (merChantList.getStatus_code() == 5236) {
                    initData();
                } else if (page > 1) {
                    page--;
                }
            }catch (Exception e){
                // Any exception in parsing or in initData rolls page back just like a non-matching
                // status, then shows the message taken earlier and logs the exception.
                if (page > 1) {
                    page--;
                }
                Helper.showAlert(getActivity(), message);
                Helper.logException(getActivity(),e);
            }
        }
    }

}
