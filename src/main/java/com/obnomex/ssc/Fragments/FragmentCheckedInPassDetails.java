/*
 * Shows the entries of a checked-in pass as swipeable pages, or, for venue tag 741, fetches the
 * user's virtual card and moves to a QR screen instead. onViewCreated finds the views, then either
 * requests the card or sets up the pager, arrow and info buttons and pull-to-refresh, and requests
 * the used-pass list. The list response fills mDetails, from which setContent draws the header and
 * populateContent makes one page fragment per entry in mFrags, the list given to the TabAdapter.
 * Arrow clicks and page changes keep the prev and next buttons in step with the current page.
 */
package com.obnomex.ssc.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.TabAdapter;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.PagerContainer;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Objects.BeanPassDetails;
import com.obnomex.ssc.Objects.BeanVcard;
import com.obnomex.ssc.Popups.PopupInfo;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCheckedInPassDetails extends GenericFragmentSSC implements OnRefreshListener, ViewPager.OnPageChangeListener {

    /**
     * Root view kept so initUI can look up its children after onCreateView has returned.
     */
    private View v;
    private BeanPass mPass;

    // Views //
    private ViewPager vp;
    private TabAdapter mAdapter;
    private PagerContainer container;

    private TextView tvTitle;
    private TextView tvSub;
    private TextView tvPrice;
    private TextView tvQty;
    private View viewLabel;
    private RelativeLayout rlBg;
    private ImageButton btnInfo, btnPrev, btnNext;

    private PullToRefreshLayout mPullToRefresh;
    private LoadingCompound loadingView;

    /**
     * Both lists are cleared and rebuilt on every list response, so a refresh replaces the pages
     * rather than appending to them.
     */
    private ArrayList<BeanPassDetails> mDetails = new ArrayList<>();
    private ArrayList<Fragment> mFrags = new ArrayList<>();

    /** The system makes the screen anew with this one; onCreate reads the pass from the arguments. */
    public FragmentCheckedInPassDetails() {
    }

    public FragmentCheckedInPassDetails(BeanPass mPass, int passPosition) {
        this.mPass = mPass;
        setArguments(FragmentPassDetails.passArguments(mPass));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPass == null) mPass = FragmentPassDetails.passOf(getArguments()); // made anew by the system
    }

    private void initUI() {
        tvTitle = (TextView) v.findViewById(R.id.tvPassTitle);
        tvPrice = (TextView) v.findViewById(R.id.tv_price);
        tvSub = (TextView) v.findViewById(R.id.tv_subtitle);
        btnInfo = (ImageButton) v.findViewById(R.id.btn_info);
        tvQty = (TextView) v.findViewById(R.id.tv_qty);
        rlBg = (RelativeLayout) v.findViewById(R.id.rl_bg);
        viewLabel = v.findViewById(R.id.view_label);

        btnPrev = (ImageButton) v.findViewById(R.id.btn_prev);
        btnNext = (ImageButton) v.findViewById(R.id.btn_next);
        container = (PagerContainer) v.findViewById(R.id.pager_container);
        loadingView = (LoadingCompound) v.findViewById(R.id.loadview);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_pass_details, container, false);
        setHasOptionsMenu(true);
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();

        // Tag 741 skips the pager setup entirely and only requests the virtual card, whose
        // response replaces this screen with a QR screen.
        if (mPass != null && mPass.getVenueTagId() == 741) {
            callApi(2);
        } else {

            mAdapter = new TabAdapter(getChildFragmentManager(), mFrags);
            vp = container.getViewPager();
            vp.setAdapter(mAdapter);
            vp.setOnPageChangeListener(this);

            // Pulling the R.id.sv area calls onRefreshStarted on this fragment.
            mPullToRefresh = getPullToRefresh(view, R.id.sv, this);

            // The tags 1, 2 and 3 are what ListenerClick switches on to tell the three buttons
            // apart.
            btnPrev.setTag(1);
            btnPrev.setOnClickListener(ListenerClick);
            btnNext.setTag(2);
            btnNext.setOnClickListener(ListenerClick);
            btnInfo.setTag(3);
            btnInfo.setOnClickListener(ListenerClick);

            callApi(1);
            // Runs before any data arrives, with mDetails empty, so both arrows start hidden: item
            // 0 is <= 0 and also >= 0 - 1.
            setBtnDisplay();
        }


    }

    /**
     * ID 1 appends the pass id to the used-pass URL; ID 2 requests the virtual card; any other ID
     * leaves task null and sends nothing.
     */
    public void callApi(int ID) {
        ApiTask task = null;


        switch (ID) {
            case 1:
                task = new GetDetailsAsync();
                task.setUrl(getApi().getUsedPassByType() + mPass.getId());
                Helper.applyOauthToken(task, getActivity());
                break;
            case 2:
                task = new GetMyVirtualCardAsyncTask();

                task.setUrl(getApi().getMyVirtualCard());
                Helper.applyOauthToken(task, this);
                break;


        }

        if (task != null) {
            task.setCache(false);
            task.execute();
        }

    }

    /**
     * Entries the converter returns as null are dropped, so the count shown can be less than
     * arr.length(). If a JSONException occurs midway, mDetails keeps the entries read so far and
     * nothing is redrawn.
     */
    public void extractPassDetails(JSONArray arr) {
        try {
            mDetails.clear();

            for (int i = 0; i < arr.length(); i++) {
                BeanPassDetails item = Converter.toBeanPassDetails(arr.getJSONObject(i));

                if (item != null) {
                    mDetails.add(item);
                }
            }

            // populateContent must run before notifyDataSetChanged so the adapter sees the new
            // page fragments.
            setContent();
            populateContent();

            mAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            HelperUtils.showUnknownResponseError(getActivity());
        }
    }

    public void setContent() {
        if (mPass == null)
            return;

        tvTitle.setText(mPass.getName());
        tvSub.setText(mPass.getDescShort());
        tvPrice.setVisibility(View.GONE);
        tvQty.setText(Integer.toString(mDetails.size()));
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
        viewLabel.setBackgroundColor(Color.parseColor(mPass.getColorCode()));

        //VTAG Based
        switch (mPass.getVenueTagId()) {
            case 742:
            case 743:
            case 744:
                rlBg.setBackgroundColor(getActivity().getResources().getColor(R.color.ssc_pink));
                break;

            case 741:
                rlBg.setBackgroundResource(R.drawable.bg_gradient_blue_dark);
                break;
        }

        // Re-evaluated here because mDetails now has its new size.
        setBtnDisplay();
    }

    public void populateContent() {
        mFrags.clear();

        for (BeanPassDetails item : mDetails) {
            FragmentPassDetailsContent frag = new FragmentPassDetailsContent(item);
            mFrags.add(frag);

        }
    }


    /**
     * Shows both arrows, then hides prev on the first page and next on the last. With 3 entries on
     * index 2, prev stays and next hides since 2 >= 3 - 1; with 1 entry on index 0 both hide.
     */
    public void setBtnDisplay() {

        //Hide arrows
        btnPrev.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.VISIBLE);

        if (vp.getCurrentItem() <= 0) {
            btnPrev.setVisibility(View.GONE);
        }

        if (vp.getCurrentItem() >= mDetails.size() - 1) {
            btnNext.setVisibility(View.GONE);
        }

    }

    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the three buttons tagged in onViewCreated get this listener, so the tag is
            // always 1, 2 or 3 here.
            int id = (Integer) v.getTag();
            switch (id) {

                case 1:
                    // setBtnDisplay is called directly here as well as through onPageSelected.
                    vp.setCurrentItem(vp.getCurrentItem() - 1);
                    setBtnDisplay();
                    break;

                case 2:
                    vp.setCurrentItem(vp.getCurrentItem() + 1);
                    setBtnDisplay();
                    break;

                case 3: //info
                    PopupInfo popUp = new PopupInfo(mPass.getName(), mPass.getDescLong(), "");
                    popUp.show(getFragmentManager(), "dialog");

                    break;
            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the arrows in step with swipes, which do not go through ListenerClick.
        setBtnDisplay();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRefreshStarted(View view) {
        // A refresh always reloads the used-pass list (ID 1), never the virtual card.
        int task = 1;
        callApi(task);
    }

    public class GetDetailsAsync extends ApiTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if (!Helper.isValidOauth(this, result, getActivity()))
                return;
            // The loader and refresh indicator are reset only after the token check passes.
            loadingView.hide();
            mPullToRefresh.setRefreshComplete();

            JSONObject mObj = HelperUtils.handleResponse(result, loadingView);
            if (mObj != null) {
                try {
                    // The list is read from the results key; if it is missing, the loader's error
                    // state is shown instead.
                    JSONArray arr = mObj.getJSONArray("results");
                    extractPassDetails(arr);
                } catch (JSONException e) {
                    loadingView.showError();
                    e.printStackTrace();
                }
            }
        }
    }

    public class GetMyVirtualCardAsyncTask extends ApiTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if (!Helper.isValidOauth(this, result, getActivity()))
                return;
            JSONObject mObj = HelperUtils.handleResponse(result, loadingView);
            if (mObj != null) {
                try {
                    // Both the results and folder objects are required; the folder path from
                    // FolderHelper goes to the converter along with the card data.
                    JSONObject resultObj = mObj.getJSONObject("results");
                    JSONObject folderObj = mObj.getJSONObject("folder");
                    BeanVcard vcard = Converter.toBeanVcard(resultObj, FolderHelper.getFolderPath(getActivity(), folderObj));


                    Preference pref = Preference.getInstance(getActivity());
                    // The card's verify type is saved before moving to the QR screen, which is
                    // given the card's URL.
                    pref.setVerifyId(vcard.getVerifyType());
                    home().popBackstack();
                    home().setFragment(new FragmentQr(vcard.getVcardUrl()));
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingView.showError();
                }
            }
        }
    }

}
