/*
 * Shows one pass: a header with its name, short description, colour label and number of detail
 * entries, and a pager with one FragmentPassDetailsContent page per entry loaded from the
 * pass-details endpoint. onViewCreated wires the pager and buttons, then callApi(1) starts
 * GetDetailsAsync. Its result passes through extractPassDetails into mDetails, after which
 * setContent fills the header, populateContent rebuilds mFrags and the adapter is notified. For a
 * pass with venue tag 741 the screen instead loads the user's virtual card and is replaced by a
 * FragmentQr for that card's URL. mDetails and mFrags are shared by the response path, the pager
 * adapter and the prev/next button logic.
 */
package com.obnomex.ssc.Fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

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

/**
 * Built through constructors that take the pass; they keep what the screen reads of it in the
 * arguments, from which onCreate reads it back when the system makes the screen anew with the
 * no-argument constructor. setContent still checks mPass for null.
 */
@SuppressLint("ValidFragment")
public class FragmentPassDetails extends GenericFragmentSSC implements OnRefreshListener, ViewPager.OnPageChangeListener {

    /**
     * These view fields and ld are assigned by FragmentPassDetails_ViewBinding when onCreateView
     * binds the layout, so they are null before then.
     */
    TextView tvTitle;
    TextView tvPrice;
    TextView tvSub;
    ImageButton btnInfo;
    TextView tvQty;
    RelativeLayout rlBg;
    View viewLabel;
    ImageButton btnPrev;
    ImageButton btnNext;
    /**
     * Holds the ViewPager; onViewCreated takes vp from it.
     */
    PagerContainer container;

    /**
     * Created in onViewCreated; GetDetailsAsync ends its refreshing state once a response arrives.
     */
    private PullToRefreshLayout mPullToRefresh;
    /**
     * Built over the mFrags list itself, so refilling that list in place and notifying this
     * adapter changes the pages.
     */
    private TabAdapter mAdapter;
    private ViewPager vp;

    LoadingCompound ld;
    /**
     * Set by the pass constructors or rebuilt from the arguments in onCreate; read for the header,
     * the details URL and the info popup.
     */
    private BeanPass mPass;

    /**
     * One entry per detail object returned for the pass; its size gives the header count and
     * decides when the next button is hidden.
     */
    private ArrayList<BeanPassDetails> mDetails = new ArrayList<>();
    /**
     * Kept in the same order as mDetails, one page per entry.
     */
    private ArrayList<Fragment> mFrags = new ArrayList<>();


    public FragmentPassDetails() {
    }

    public FragmentPassDetails(BeanPass obj) {
        this.mPass = obj;
        setArguments(passArguments(obj));
    }

    public FragmentPassDetails(BeanPass obj, int title) {
        this.mPass = obj;
        setArguments(passArguments(obj));
    }

    /** What a pass-details screen reads of the pass, kept where the system restores it. */
    static Bundle passArguments(BeanPass pass) {
        // Only these six values are kept, so no other state of the pass is carried across
        // recreation.
        Bundle args = new Bundle();
        args.putInt("id", pass.getId());
        args.putString("name", pass.getName());
        args.putString("desc_short", pass.getDescShort());
        args.putString("desc_long", pass.getDescLong());
        args.putString("color_code", pass.getColorCode());
        args.putInt("venue_tag_id", pass.getVenueTagId());
        return args;
    }

    /** The pass read back from {@link #passArguments}. */
    static BeanPass passOf(Bundle args) {
        // The third constructor argument is given as 0 rather than taken from the arguments.
        BeanPass pass = new BeanPass(args.getInt("id"), args.getString("name"), 0);
        pass.setDescShort(args.getString("desc_short"));
        pass.setDescLong(args.getString("desc_long"));
        pass.setColorCode(args.getString("color_code"));
        pass.setVenueTagId(args.getInt("venue_tag_id"));
        return pass;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPass == null) mPass = passOf(getArguments()); // made anew by the system
    }

    /**
     * Type 1 loads the details list by appending the pass id to the pass-details URL; type 2 loads
     * the user's virtual card; any other value starts nothing. Both turn the cache off, so a
     * pull-to-refresh always reaches the network.
     */
    public void callApi(int type) {
        ApiTask task = null;
        switch (type) {
            case 1:
                task = new GetDetailsAsync();
                task.setUrl(getApi().getPassDetails() + mPass.getId());
                Helper.applyOauthToken(task, getActivity());
                break;
            case 2:
                task = new GetMyVirtualCardAsyncTask();
                task.setUrl(getApi().getMyVirtualCard());
                Helper.applyOauthToken(task, this);
                break;
            default:
                return;
        }
        task.setCache(false);
        task.execute();
    }

    /**
     * Replaces mDetails with the entries of arr, skipping any the converter returns null for. The
     * header, then the pages, are rebuilt before the adapter is notified, so the adapter sees the
     * new mFrags. On a JSONException mDetails keeps what was parsed before the failing entry, the
     * header and pages are left as they were, and a generic error is shown.
     */
    public void extractPassDetails(JSONArray arr) {
        try {
            mDetails.clear();
            for (int i = 0; i < arr.length(); i++) {
                BeanPassDetails obj = Converter.toBeanPassDetails(arr.getJSONObject(i));
                if (obj != null) {
                    mDetails.add(obj);
                }
            }
            setContent();
            populateContent();
            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            HelperUtils.showUnknownResponseError(getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding fills the view fields through FragmentPassDetails_ViewBinding.
        View v = inflater.inflate(R.layout.fragment_pass_details, container, false);
        ButterKnife.bind(this, v);
        setHasOptionsMenu(true);
        return v;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tag 741 takes the virtual-card path and returns before the pager, pull-to-refresh and
        // buttons are set up, since that response pops this screen and shows a FragmentQr instead.
        if (mPass != null) {
            if (mPass.getVenueTagId() == 741) {
                callApi(2);
                return;
            }
        }
        // The adapter wraps mFrags itself, so later changes to that list appear after
        // notifyDataSetChanged.
        mAdapter = new TabAdapter(getChildFragmentManager(), mFrags);
        vp = container.getViewPager();
        vp.setAdapter(mAdapter);
        vp.setOnPageChangeListener(this);
        mPullToRefresh = getPullToRefresh(view, R.id.scrollView, this);

        // Tags 1, 2 and 3 are how ListenerClick tells prev, next and info apart.
        btnPrev.setTag(1);
        btnPrev.setOnClickListener(ListenerClick);
        btnNext.setTag(2);
        btnNext.setOnClickListener(ListenerClick);
        btnInfo.setTag(3);
        btnInfo.setOnClickListener(ListenerClick);
        callApi(1);
        // At this point the pager is on page 0 with no details, so both arrows are hidden until
        // the list arrives: 0 <= 0 hides prev and 0 >= -1 hides next.
        setBtnDisplay();
    }


    public class GetDetailsAsync extends ApiTask {

        @Override
        protected void onPreExecute() {

        }

        /**
         * Stops if the OAuth check fails; otherwise the loader and refresh state are cleared
         * before the body is checked, so they clear even when the body is unusable.
         */
        @Override
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }
            ld.hide();
            mPullToRefresh.setRefreshComplete();
            JSONObject json = HelperUtils.handleResponse(response, ld);
            // A null result skips parsing and leaves the current header and pages unchanged.
            if (json != null) {
                try {
                    extractPassDetails(json.getJSONArray("results"));
                } catch (JSONException e) {
                    ld.showError();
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
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }
            JSONObject result = HelperUtils.handleResponse(response, ld);
            if (result != null) {
                try {
                    JSONObject json = result.getJSONObject("results");
                    JSONObject jsonFolder = result.getJSONObject("folder");
                    // The card is built from the results object together with a folder path
                    // derived from the folder object.
                    BeanVcard obj = Converter.toBeanVcard(json, FolderHelper.getFolderPath(getActivity(), jsonFolder));

                    // The card's verify type is stored in preferences before leaving this screen.
                    Preference.getInstance(getActivity()).setVerifyId(obj.getVerifyType());

                    // This screen is popped, then a FragmentQr for the card's URL is shown.
                    home().popBackstack();
                    home().setFragment(new FragmentQr(obj.getVcardUrl()));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ld.showError();
                }
            }
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull refreshes only the details list, never the virtual card.
        callApi(1);
    }

    public View.OnClickListener ListenerClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reads the int tag set in onViewCreated. Prev and next move the pager by one page and
            // refresh the arrows; info opens a popup with the pass name and long description.
            switch ((int) v.getTag()) {
                case 1:
                    vp.setCurrentItem(vp.getCurrentItem() - 1);
                    setBtnDisplay();
                    break;
                case 2:
                    vp.setCurrentItem(vp.getCurrentItem() + 1);
                    setBtnDisplay();
                    break;
                case 3:
                    new PopupInfo(mPass.getName(), mPass.getDescLong(), "").show(getFragmentManager(), "dialog");
                    break;
            }
        }
    };

    /**
     * Rebuilds mFrags in place with a new page for each entry of mDetails, in order; the list
     * object is kept because the adapter holds it.
     */
    public void populateContent() {
        mFrags.clear();
        for (BeanPassDetails obj : mDetails) {
            FragmentPassDetailsContent frag = new FragmentPassDetailsContent(obj);
            mFrags.add(frag);
        }
    }

    /**
     * Does nothing until mPass is known. The price is always hidden, and the count is the number
     * of details.
     */
    public void setContent() {
        if (mPass == null) {
            return;
        }
        tvTitle.setText(mPass.getName());
        tvSub.setText(mPass.getDescShort());
        tvPrice.setVisibility(View.GONE);
        tvQty.setText(Integer.toString(mDetails.size()));
        try {
            // A colour code that Color.parseColor rejects throws here and is ignored, leaving the
            // label's colour unchanged.
            viewLabel.setBackgroundColor(Color.parseColor(mPass.getColorCode()));
        } catch (Exception e) {
        }
        // Tags 742, 743 and 744 all set the same pink colour, 741 sets a gradient drawable, and
        // any other tag keeps the layout's background.
        switch (mPass.getVenueTagId()) {
            case 743:
                rlBg.setBackgroundColor(getActivity().getResources().getColor(R.color.ssc_pink));
                break;
            case 741:
                rlBg.setBackgroundResource(R.drawable.bg_gradient_blue_dark);
                break;
            case 742:
                rlBg.setBackgroundColor(getActivity().getResources().getColor(R.color.ssc_pink));
                break;
            case 744:
                rlBg.setBackgroundColor(getActivity().getResources().getColor(R.color.ssc_pink));
                break;
            default:
                break;
        }
        setBtnDisplay();
    }

    /**
     * Shows both arrows, then hides prev on the first page and next on the last. With three
     * entries, page 0 hides prev, page 2 hides next and page 1 shows both; with no entries the
     * last index is -1, so next is hidden as well.
     */
    public void setBtnDisplay() {
        btnPrev.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.VISIBLE);

        if (vp.getCurrentItem() <= 0) {
            btnPrev.setVisibility(View.GONE);
        }
        if (vp.getCurrentItem() >= mDetails.size() - 1) {
            btnNext.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the arrows in step when the user swipes rather than taps.
        setBtnDisplay();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
