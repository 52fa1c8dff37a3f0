/*
 * Shows the miscellaneous and merchandise items that can be added to one booked slot, fetched for
 * the slot's subvenue and grouped into compulsory and optional sections. onCreateView reads the
 * slot, facility, date and page position from the arguments. onViewCreated then attaches the
 * adapter to mCombined, fills the header and starts GetItemAsync. On response the items are
 * parsed, quantities already in the slot's cart are copied onto them by name, and mCombined is
 * rebuilt with section headers. The parsed lists and the page's empty state are then reported to
 * the parent FragmentMisc, keyed by slot id.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnomex.libs.objects.ApiResponse;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.ExpandedListView;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.Objects.BeanCartItem;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanMerchandise;
import com.obnomex.ssc.Objects.BeanMisc;
import com.obnomex.ssc.R;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMiscList extends GenericFragmentSSC {

    MyFontText tvName;

    MyFontText tvMiscDate;

    MyFontText tvMiscLocation;

    MyFontText tvMiscTime;

    ExpandedListView lv;

    LoadingCompound ld;

    private BeanFacility mFacility;
    private ArrayList<BeanMisc> mMiscs = new ArrayList<>();
    /**
     * Backing list of mAdapter, cleared and refilled in place so the adapter keeps the same
     * reference; after a load it holds header rows followed by their item rows.
     */
    private ArrayList<BeanMisc> mCombined = new ArrayList<>();
    private ArrayList<BeanMerchandise> mMerchandise = new ArrayList<>();
    private BeanBookSlot mSlot;
    private DateTime dt;
    private FragmentMisc mParent;
    private int mPos;

    private SectionedAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_misc_list_revamp, container, false);
        ButterKnife.bind(this, view);

        // setText and callApi dereference mSlot, mFacility and dt, so the arguments must supply
        // these values.
        if (getArguments() != null) {
            mSlot = getArguments().getParcelable("slot");
            mFacility = getArguments().getParcelable("facility");
            mParent = (FragmentMisc) getParentFragment();
            // The time argument must be a date in yyyy-MM-dd form, or DateTime.parse throws.
            dt = DateTime.parse(getArguments().getString("time"), DateTimeFormat.forPattern("yyyy-MM-dd"));
            mPos = getArguments().getInt("position");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new SectionedAdapter(getActivity(), mCombined);
        lv.setAdapter(mAdapter);

        setText();
        callApi();
    }

    public class GetItemAsync extends ApiTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if (!Helper.isValidOauth(this, result, getActivity()))
                return;

            // The loader is hidden before parsing; handleResponse is also given ld, and a
            // JSONException below shows its error state.
            ld.hide();

            JSONObject response = HelperUtils.handleResponse(result, ld);
            if (response != null) {
                try {
                    JSONObject data = response.getJSONObject("results");

                    // Both lists are emptied so a repeated response replaces rather than appends
                    // items; both arrays use the folder path from the response's folder object.
                    mMiscs.clear();
                    mMerchandise.clear();

                    if (!data.isNull("misc_items"))
                        extractMisc(data.getJSONArray("misc_items"), FolderHelper.getFolderPath(getActivity(), response.getJSONObject("folder")));

                    if (!data.isNull("merchandise_items"))
                        extractMerchandise(data.getJSONArray("merchandise_items"), FolderHelper.getFolderPath(getActivity(), response.getJSONObject("folder")));

                    // Misc items come before merchandise, and that order is kept inside each
                    // section; adding merchandise here requires BeanMerchandise to be a BeanMisc.
                    mCombined.clear();
                    mCombined.addAll(mMiscs);
                    mCombined.addAll(mMerchandise);

                    ArrayList<BeanMisc> compulsoryArrayList = new ArrayList<>();
                    ArrayList<BeanMisc> optionalArrayList = new ArrayList<>();

                    // Add compulsory items first: each pass moves the first remaining one
                    for (int i = 0, size = mCombined.size(); i < size; i++) {
                        // The outer loop makes one pass per original item, enough to move every
                        // item with a positive minimum quantity; each pass rescans from index 0,
                        // which keeps their order. For [A min 0, B min 1, C min 2], pass one moves
                        // B, pass two moves C, and pass three finds none and continues, leaving
                        // [A] as optional.
                        int index = 0;
                        while (index < mCombined.size() && mCombined.get(index).getMinQty() <= 0) {
                            index++;
                        }
                        if (index >= mCombined.size()) {
                            continue;
                        }

                        // Copies the quantity of the first cart item with the same name, ignoring
                        // case; an exception here, such as from a null cart list or cart item
                        // name, is logged and the item is still kept.
                        try {
                            for (BeanCartItem bci : mSlot.getItems()) {
                                if (bci.getName().equalsIgnoreCase(mCombined.get(index).getName())) {
                                    mCombined.get(index).setQty(bci.getQty());
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            Helper.logException(getActivity(), e);
                        }

                        compulsoryArrayList.add(mCombined.get(index));
                        mCombined.remove(index);
                    }

                    for (int i = 0; i < mCombined.size(); i++) {
                        // The labelled block lets break $ end the cart scan at the first match;
                        // the item is added to the optional list whether a match, no match or an
                        // exception occurred.
                        $:
                        {

                            try {
                                for (BeanCartItem bci : mSlot.getItems()) {
                                    if (bci.getName().equalsIgnoreCase(mCombined.get(i).getName())) {
                                        mCombined.get(i).setQty(bci.getQty());
                                        break $;
                                    }
                                }
                            } catch (Exception e) {
                                Helper.logException(getActivity(), e);
                            }
                        }

                        optionalArrayList.add(mCombined.get(i));
                    }

                    // Clear and add combined items
                    mCombined.clear();
                    // Each non-empty section gets a BeanMisc(0, title) header row ahead of its
                    // items, and its last item gets setShowLine(false); an empty section gets
                    // neither.
                    if (compulsoryArrayList.size() > 0) {
                        mCombined.add(new BeanMisc(0, "Compulsory item(s)"));
                        compulsoryArrayList.get(compulsoryArrayList.size() - 1).setShowLine(false);
                        mCombined.addAll(compulsoryArrayList);
                    }

                    if (optionalArrayList.size() > 0) {
                        mCombined.add(new BeanMisc(0, "Select additional items"));
                        optionalArrayList.get(optionalArrayList.size() - 1).setShowLine(false);
                        mCombined.addAll(optionalArrayList);
                    }

                    mAdapter.notifyDataSetChanged();

                    // mMiscs and mMerchandise hold the same objects as the sections, so the cart
                    // quantities set above reach the parent too.
                    mParent.addMisc(Integer.toString(mSlot.getId()), mMiscs);
                    mParent.addMerchandise(Integer.toString(mSlot.getId()), mMerchandise);

                    mParent.isEmptyList(false, mPos);

                } catch (JSONException e) {
                    ld.showError();
                    e.printStackTrace();
                }
            } else {
                // Without a usable response only status code 7104 marks this page empty; a
                // response lacking status_code shows the unknown-response error.
                try {
                    if (result.getJson().getInt("status_code") == 7104) {
                        mParent.isEmptyList(true, mPos);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            }
        }
    }

    /**
     * Appends the slot's subvenue id to the facility items endpoint, attaches the OAuth token and
     * turns caching off.
     */
    public void callApi() {
        GetItemAsync item = new GetItemAsync();
        item.setUrl(getApi().getFacilityItems() + mSlot.getActivitySubvenueId());
        Helper.applyOauthToken(item, this);
        item.setCache(false);
        item.execute();
    }

    /**
     * Adds each non-null Converter.toBeanMisc result to mMiscs; an element that fails to read is
     * logged and skipped while the rest continue.
     */
    public void extractMisc(JSONArray item, String path) {
        for (int i = 0; i < item.length(); i ++) {
            try {
                BeanMisc misc = Converter.toBeanMisc(item.getJSONObject(i), path);
                if (misc != null) {
                    mMiscs.add(misc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same per-element handling as extractMisc, appending to mMerchandise.
     */
    public void extractMerchandise(JSONArray item, String path) {
        for (int i = 0; i < item.length(); i ++) {
            try {
                BeanMerchandise merchandise = Converter.toBeanMerchandise(item.getJSONObject(i), path);
                if (merchandise != null) {
                    mMerchandise.add(merchandise);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setText() {
        tvName.setTvStyle("r");
        tvMiscDate.setTvStyle("r");
        tvMiscLocation.setTvStyle("r");
        tvMiscTime.setTvStyle("r");

        tvName.setText(mFacility.getName());
        tvMiscDate.setText(dt.toString("EEE, dd MMM yyyy"));
        tvMiscLocation.setText(mSlot.getShortName());
        // Only the end time carries the AM/PM marker, e.g. 9:00 - 10:30 AM.
        tvMiscTime.setText(mSlot.getTimeStart().toString("h:mm") + " - " + mSlot.getTimeEnd().toString("h:mm a"));
    }
}
