/*
 * Lets the user pick interests from a server-supplied grid and saves them to the profile.
 * onViewCreated either restores a selection that the activity holds as a changed result, or starts
 * a chain that loads the interest list and then the profile, whose saved interests are marked in
 * the grid. Each chosen interest is shown as a removable balloon in the flow layout. The click
 * handlers keep mSelection, the grid's selected flags and the balloons in step. Done either posts
 * the selection or, when it is empty, skips ahead; either way mType picks the next screen.
 */
package com.obnomex.ssc.Fragments;

import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Adapters.InterestAdapter;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.ExpandableGridView;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.Util;
import com.obnomex.ssc.Objects.BeanInterests;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.views.fragments.facility.FragmentFacility;
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.Objects.BeanUpdateInterest;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the grid's item listener and as the loading view's retry listener.
 */
public class FragmentInterest extends GenericFragmentSSC implements AdapterView.OnItemClickListener, LoadingCompound.OnStartLoadingListener {

    private View v;
    private Button btnDone, btnSearch;
    private ExpandableGridView gv;
    private FlowLayout fl;
    private LoadingCompound loadingView;
    private BeanProfile mProfile;
    /**
     * Values 1 and 2 set the title; 1, 2, 13 and 19 each pick where Done leads, and any other
     * value leaves the screen in place.
     */
    private int mType;
    /**
     * Chosen interests in the order their balloons were added; removeBaloon depends on this order
     * matching the children of fl.
     */
    private ArrayList<BeanSelection> mSelection = new ArrayList<BeanSelection>();
    /**
     * Backing list handed to mAdapter; its selected flags decide how the grid draws each entry.
     */
    private ArrayList<BeanSelection> alInterest = new ArrayList<BeanSelection>();
    private InterestAdapter mAdapter;
    /**
     * While true, createBaloon draws a balloon without appending to mSelection; it is set only
     * around initBaloon in the restore path.
     */
    private boolean fromResult = false;

    /** The system makes the screen anew with this one; onCreate reads the type from the arguments. */
    public FragmentInterest() {
    }

    /**
     * Puts the type in the arguments as well, so onCreate can read it back after the system
     * recreates the fragment.
     */
    public FragmentInterest(Bundle b) {
        mType = b.getInt("type");
        setArguments(b);
    }

    private void initUI() {
        btnDone = (Button) v.findViewById(R.id.button_done);
        btnSearch = (Button) v.findViewById(R.id.button_search);
        gv = (ExpandableGridView) v.findViewById(R.id.gridview);
        fl = (FlowLayout) v.findViewById(R.id.fl);
        loadingView = (LoadingCompound) v.findViewById(R.id.loading);
    }

    /**
     * Skips any interest whose id is already in mSelection, so one interest never gets two
     * balloons.
     */
    public void addBaloon(BeanSelection bs) {
        boolean canAdd = true;
        for (BeanSelection os : mSelection) {
            if (os.getId() == bs.getId()) {
                canAdd = false;
                break;
            }
        }
        if (canAdd) {
            createBaloon(bs);
        }
    }

    /**
     * Does no duplicate check itself; it marks bs selected and tags the balloon with the id that
     * removeBaloon looks for.
     */
    public void createBaloon(BeanSelection bs) {
        final View vBaloon = getActivity().getLayoutInflater().inflate(R.layout.cell_selection_baloon, null);
        Button btn = (Button) vBaloon.findViewById(R.id.button);
        btn.setText(bs.getName());
        btn.setOnClickListener(new ListenerClickRemove(vBaloon, bs));
        bs.setSelected(true);
        vBaloon.setTag(bs.getId());
        fl.addView(vBaloon);
        if (!fromResult)
            mSelection.add(bs);
    }

    /**
     * In the first loop, a grid entry whose id is already in mSelection is skipped, because the
     * second loop draws a balloon for every mSelection entry.
     */
    public void initBaloon() {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final BeanSelection bs = mAdapter.getItem(i);
            if (!isSameId(bs)) {
                if (bs.isSelected()) {
                    createBaloon(bs);
                }
            }
        }

        for (int i = 0; i < mSelection.size(); i++) {
            createBaloon(mSelection.get(i));
        }

        mAdapter.notifyDataSetChanged();
        setBtnSkip();
    }

    // True if the id is already in the selection or any selection entry is unselected.
    public boolean isSameId(BeanSelection bs) {
        for (BeanSelection os : mSelection) {
            if (bs.getId() == os.getId() || !os.isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_interest, container, false);
        Helper.setupToolBar(home(), v);

        try {
            // The drawer icon is tinted white with SRC_ATOP so it shows on the toolbar.
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_drawer);
            try {
                // A failed tint is ignored so the icon is still set; other failures are logged.
                drawable.setColorFilter(getActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            } catch (Exception ignored) {
            }
            Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(drawable);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
        setHasOptionsMenu(false);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The flag is flipped first, and its new value decides whether a balloon is added or
        // removed; the button label is then refreshed.
        final BeanSelection bs = alInterest.get(position);
        alInterest.get(position).setSelected(!bs.isSelected());
        if (alInterest.get(position).isSelected()) {
            addBaloon(mAdapter.getItem(position));
        } else {
            removeBaloon(mAdapter.getItem(position));
        }
        mAdapter.notifyDataSetChanged();
        gv.invalidate();
        setBtnSkip();
    }

    @Override
    public void onStartLoading() {
        // A retry reruns the whole chain from the interest list, the same as a first load in
        // onViewCreated.
        ApiTask task = new GetSportInterestAsync();
        task.setUrl(getApi().getInterestList());
        Helper.applyOauthToken(task, this);
        task.execute();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        int title;
        if (mType == 2) {
            title = R.string.ssc_title_programme;
            setTitle(title);
        } else if (mType == 1) {
            title = R.string.ssc_title_facility;
            setTitle(title);
        }

        mAdapter = new InterestAdapter(getActivity(), alInterest);
        // Two completions are expected: the interest list response and the profile response.
        loadingView.setCountTotal(2);
        loadingView.setRetryEnabled(true);
        gv.setAdapter(mAdapter);
        gv.setExpanded(true);
        gv.setOnItemClickListener(this);
        // The tags tell ListenerClick which button was pressed: 1 for search, 2 for done.
        btnDone.setTag(2);
        btnDone.setOnClickListener(ListenerClick);
        btnSearch.setTag(1);
        btnSearch.setOnClickListener(ListenerClick);
        setBtnSkip();
        fromResult = false;
        // The activity holds a changed result, so the selection is rebuilt from it and no request
        // is made.
        if (home().isResultChanged()) {
            loadingView.countFinished();
            loadingView.hide();
            // ArrayList.clone copies the list but not its items, so removals here leave the
            // activity's list intact while flags set on items are shared.
            mSelection = (ArrayList<BeanSelection>) ((ActivityHome) getActivity()).getResultList().clone();
            for (int i = 0; i < mSelection.size(); i++) {
                for (int j = 0; j < alInterest.size(); j++) {
                    if (mSelection.get(i).getId() == alInterest.get(j).getId()) {
                        alInterest.get(j).setSelected(true);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            gv.invalidate();
            // mSelection already holds every entry, so balloons are drawn without appending them
            // again.
            fromResult = true;
            initBaloon();
            fromResult = false;
        } else {
            ApiTask task = new GetSportInterestAsync();
            task.setUrl(getApi().getInterestList());
            Helper.applyOauthToken(task, this);
            task.execute();
        }
    }

    public class GetSportInterestAsync extends ApiTask {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            // With an invalid token it returns before counting, so the loading view stays up.
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }

            loadingView.countFinished();
            JSONObject jObj = HelperUtils.handleResponse(response, true, getActivity());
            if (jObj != null) {
                BeanInterests mList = Converter.toBeanInterests(jObj);
                // Clearing first keeps a retry from doubling the grid.
                alInterest.clear();
                for (int i = 0; i < mList.getResult().size(); i++) {
                    final BeanSelection bs = new BeanSelection(
                            mList.getResult().get(i).getId(),
                            mList.getResult().get(i).getDisplayName()
                    );
                    alInterest.add(bs);
                }
                mAdapter.notifyDataSetChanged();
                gv.invalidate();
                // The profile is fetched only after alInterest is filled, because its interests
                // are matched against that list; caching is off so the last saved interests come
                // back.
                ApiTask task = new GetProfileAsyncTask();
                task.setUrl(getApi().getProfileInformation());
                Helper.applyOauthToken(task, FragmentInterest.this);
                task.setCache(false);
                task.execute();
            } else {
                HelperUtils.showUnknownResponseError(getActivity());
            }
        }
    }

    public class GetProfileAsyncTask extends ApiTask {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }

            loadingView.countFinished();
            JSONObject jObj = HelperUtils.handleResponse(response, loadingView);
            if (jObj != null) {
                try {
                    // Interests are applied only when status_code is 1022; otherwise the load
                    // still counts as finished but nothing is marked.
                    if (jObj.getInt("status_code") == 1022) {
                        JSONObject jResult = jObj.getJSONObject("results");

                        mProfile = Converter.toBeanProfile(
                                jResult,
                                FolderHelper.getFolderPath(getActivity(), jObj.getJSONObject("folder"))
                        );
                        Preference.getInstance(getActivity()).setVerifyId(mProfile.getVerifyType());
                        // For each profile interest, grid entries with the same id get their flag
                        // flipped. addBaloon then receives the profile's own object, and an
                        // interest with no grid match still gets a balloon.
                        for (int i = 0; i < mProfile.getInterests().size(); i++) {
                            boolean flag = false;
                            for (int j = 0; j < alInterest.size(); j++) {
                                if (mProfile.getInterests().get(i).getId() == alInterest.get(j).getId()) {
                                    final BeanSelection bs = alInterest.get(j);
                                    alInterest.get(j).setSelected(!bs.isSelected());
                                    addBaloon(mProfile.getInterests().get(i));
                                    flag = true;
                                }
                            }
                            if (!flag) {
                                addBaloon(mProfile.getInterests().get(i));
                            }
                        }
                        // Empty text and the literal "null" are skipped. The split trims spaces
                        // around commas, so "Golf , Chess" gives "Golf" and "Chess".
                        if (!HelperUtils.isEmpty(mProfile.getSportsInterestOther()) && mProfile.getSportsInterestOther().compareToIgnoreCase("null") != 0) {
                            List<String> interest = Arrays.asList(mProfile.getSportsInterestOther().split("\\s*,\\s*"));
                            for (int i = 0; i < interest.size(); i++) {
                                // Free-text entries get id -1 and go through createBaloon
                                // directly, so several of them can sit in the selection together
                                // even though they share an id; an entry of the same name already
                                // selected (by an earlier load) is skipped.
                                boolean canAdd = true;
                                for (BeanSelection os : mSelection) {
                                    if (os.getId() == -1 && os.getName().equals(interest.get(i))) {
                                        canAdd = false;
                                    }
                                }
                                if (canAdd) {
                                    createBaloon(new BeanSelection(-1, interest.get(i)));
                                }
                            }
                        }

                        mAdapter.notifyDataSetChanged();
                        setBtnSkip();
                    }
                } catch (JSONException e) {
                    // A malformed profile response puts the loading view into its error state,
                    // from which a retry can start.
                    loadingView.showError();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each balloon gets its own instance, holding the balloon view and the selection it shows.
     */
    public class ListenerClickRemove implements View.OnClickListener {
        private View v;
        private BeanSelection bs;

        public ListenerClickRemove(View v, BeanSelection bs) {
            this.v = v;
            this.bs = bs;
        }

        @Override
        public void onClick(View v) {
            // Removes this.v, the balloon itself; the parameter is the button that was clicked.
            fl.removeView(this.v);
            bs.setSelected(false);
            // Removal here is by object, unlike removeBaloon, which removes by index.
            mSelection.remove(bs);

            // Grid entries with the same id are unselected so the grid matches the removed
            // balloon.
            for (BeanSelection b : alInterest) {
                if (b.getId() == bs.getId()) {
                    b.setSelected(bs.isSelected());
                }
            }
            mAdapter.notifyDataSetChanged();
            gv.invalidate();
            setBtnSkip();
        }
    }

    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int mode = (Integer) v.getTag();
            switch (mode) {
                case 1:
                    ((ActivityHome) getActivity()).setFragment(new FragmentInterestSuggest(mSelection));
                    break;
                case 2:
                    // With nothing chosen, Done acts as Skip and moves on without a request.
                    if (mSelection.isEmpty()) {
                        switch (mType) {
                            case 1:
                                // The current screen is popped before the next one is set.
                                home().getSupportFragmentManager().popBackStack();
                                home().setFragment(new FragmentFacility());
                                break;
                            case 2:
                                home().getSupportFragmentManager().popBackStack();
                                home().setFragment(new FragmentProgramme());
                                break;
                            case 19:
                                // Flags the activity's result as changed, so a screen that checks
                                // isResultChanged restores from getResultList, then goes back.
                                home().setResultChanged(true);
                                home().onBackPressed();
                                break;
                            case 13:
                                home().getSupportFragmentManager().popBackStack();
                                home().setFragment(new FragmentOtb());
                                break;
                        }
                    } else {
                        ArrayList<String> list = new ArrayList<String>();
                        for (BeanSelection bs : mSelection) {
                            list.add(String.valueOf(bs.getId()));
                        }

                        ApiTask task = new UpdateUserInterestsAsynTask();
                        task.setUrl(getApi().postUpdateUserInterest());
                        Helper.applyOauthToken(task, FragmentInterest.this);
                        // Both parameters are built from the whole selection by
                        // Util.interestListToCSV, differing only in its second argument.
                        task.setPostParams("sports_interest", Util.interestListToCSV(mSelection, 110));
                        task.setPostParams("sports_interest_other", Util.interestListToCSV(mSelection, 120));
                        task.execute();
                    }
                    break;
            }
        }
    };

    /**
     * Example: with selection ids [5, 8] and balloons in that order, removing 8 finds the tag at
     * child 1 and removes child 1 and mSelection[1]. An id with no balloon changes nothing.
     */
    public void removeBaloon(BeanSelection bs) {
        for (int i = 0; i < fl.getChildCount(); i++) {
            int tag = (Integer) fl.getChildAt(i).getTag();
            if (tag == bs.getId()) {
                fl.removeViewAt(i);
                mSelection.remove(i);
                break;
            }
        }
    }

    /**
     * The label follows the Done branch: Skip while nothing is chosen, Done otherwise.
     */
    public void setBtnSkip() {
        if (mSelection.isEmpty()) {
            btnDone.setText(R.string.ssc_interest_skip);
        } else {
            btnDone.setText(R.string.ssc_interest_done);
        }
    }

    private class UpdateUserInterestsAsynTask extends ApiTask {

        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = new ProgressDialog(getActivity());
            mDialog.setMessage(getString(R.string.ssc_loading));
            // The dialog can be cancelled by the user; onPostExecute still dismisses it.
            mDialog.setCancelable(true);
            mDialog.show();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            // The progress dialog is dismissed before the token check, so it never stays visible.
            mDialog.dismiss();
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }

            JSONObject jObj = HelperUtils.handleResponse(response, true, getActivity());
            if (jObj != null) {
                BeanUpdateInterest update = Converter.toBeanUpdateInterest(jObj);
                Helper.showAlert(getActivity(), getActivity().getResources().getString(R.string.ssc_interest), update.getMessage());
                // After a successful save the server's message is shown and the showInterest
                // preference is turned off.
                getPref().setShowInterest(false);
                // Navigates the same way as skipping with an empty selection.
                switch (mType) {
                    case 1:
                        home().getSupportFragmentManager().popBackStack();
                        home().setFragment(new FragmentFacility());
                        break;
                    case 2:
                        home().getSupportFragmentManager().popBackStack();
                        home().setFragment(new FragmentProgramme());
                        break;
                    case 19:
                        home().setResultChanged(true);
                        home().onBackPressed();
                        break;
                    case 13:
                        home().getSupportFragmentManager().popBackStack();
                        home().setFragment(new FragmentOtb());
                        break;
                }
            } else {
                // Shown when handleResponse returns no JSON object.
                HelperUtils.showUnknownResponseError(getActivity());
            }
        }
    }

}
