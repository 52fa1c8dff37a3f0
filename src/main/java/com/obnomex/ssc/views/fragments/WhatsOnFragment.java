/*
 * Shows a pull-to-refresh list of "what's on" items and sends a tap on an item to another screen.
 * On each resume the banner view model loads. When it reports content, its list is sorted by top
 * order and the whats-on view model is asked to load, and both that model's loading and content
 * signals push the banner model's folder and list into the adapter. A tap goes by the item's type:
 * in-app items are routed by screen name through goToScreen, while other items either set a
 * campaign id and post a tab trigger or open a details page. The feel-good route first fetches the
 * user's trackers in a background task, then picks onboarding, tracker selection, goal setting or
 * the main feel-good page.
 */
package com.obnomex.ssc.views.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityScanQRCode;
import com.obnomex.ssc.Fragments.competiton.CompetitionMainFragment;
import com.obnomex.ssc.Fragments.myHealth.ManagerTrackerFragment;
import com.obnomex.ssc.Fragments.wallet_new.TopUpMyCashFragment;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.TrackerBean;
import com.obnomex.ssc.Objects.My_Health.TrackerList;
import com.obnomex.ssc.Objects.landingpage_lists.banner.Result;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BannerViewModel;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.WhatsOnViewModel;
import com.obnomex.ssc.viewmodel.feel_good.GetOverviewFeelGoodlViewModel;
import com.obnomex.ssc.views.GreatEasternDetailFragment;
import com.obnomex.ssc.views.activities.PayActiveWallet;
import com.obnomex.ssc.views.activities.SuperMainFragment;
import com.obnomex.ssc.views.adapters.MyWhatsOnAdapter;
import com.obnomex.ssc.views.donation.DonationListingFragment;
import com.obnomex.ssc.views.feel_good.FeelGoodFragment;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.header.MaterialHeader;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class WhatsOnFragment extends GenericFragmentSSC {
    private View rootView;
    Unbinder unbinder;
    /**
     * Parsed result of the last GetTrackerList run, kept after onPostExecute returns.
     */
    private TrackerList trackerList;

    private BannerViewModel bannerViewModel;
    private WhatsOnViewModel whatsOnViewModel;
    private GetOverviewFeelGoodlViewModel getOverviewFeelGoodlViewModel;
    /**
     * Set by GetTrackerList to the first tracker flagged as default, or left null when no tracker
     * carries the flag.
     */
    private TrackerBean defaultTracker;
    private MyWhatsOnAdapter myWhatsOnAdapter;
    /**
     * Pool on which GetTrackerList runs; each fragment instance makes its own through
     * Helper.createTPEWithQueue.
     */
    private ExecutorService executorService = Helper.createTPEWithQueue();

    /**
     * Filled by WhatsOnFragment_ViewBinding when ButterKnife binds the layout, and set back to
     * null on unbind, so these views are only usable between onCreateView and onDestroyView.
     */
    Toolbar toolbar;
    MyFontText mtTitle;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LoadingCompound ld;

    /**
     * Public no-argument constructor, which Android needs to re-create the fragment after a
     * configuration change or process restore.
     */
    public WhatsOnFragment(){

    }

    /**
     * Looks up the tapped row by position in the banner view model's list, which is the same list
     * both whats-on observers hand to the adapter, so the adapter position indexes it directly.
     */
    private MyWhatsOnAdapter.ItemClickListener whatOnDetailClickListener = new MyWhatsOnAdapter.ItemClickListener() {
        @Override
        public void itemClick(View view, int position) {
            // Type INAPP routes inside the app by screen name; every other type takes the tag or
            // details path below.
            if(bannerViewModel.getWhatsOnList().get(position).getType().equalsIgnoreCase("INAPP")){
                goToScreen(bannerViewModel.getWhatsOnList().get(position).getContents().getScreenName()
                        , bannerViewModel.getWhatsOnList().get(position).getContents().getScreen_id());
            }else{
                try {
                    if(bannerViewModel.getWhatsOnList().get(position).getTagName()!=null){

                        // The campaign id follows the ':' in the tag name
                        String finalTagNumber = bannerViewModel.getWhatsOnList().get(position).getTagName();
                        // For a tag of "#promo:42", removing '#' gives "promo:42", and splitting
                        // on ':' gives ["promo", "42"], so the campaign id is "42". A tag without
                        // ':' leaves one element, tagArray[1] throws, and the catch below opens
                        // the details page instead.
                        String[] tagArray = finalTagNumber.replaceAll("#", "").split(":");
                        String cambpaignId = tagArray[1];
                        home().getSuperMainFragmentViewModel().setCampaignId(cambpaignId);
                        // The campaign id is stored on the main screen's view model before trigger
                        // 8 is posted, so it is already set when the trigger value is delivered.
                        home().getSuperMainFragmentViewModel().getTriggerTab().postValue(8);

                    }else{
                        home().setFragment(new WhatsOnDetailsFragment(bannerViewModel.getWhatsOnList().get(position).getNewsfeedId()));
                    }
                }catch (Exception e){
                    home().setFragment(new WhatsOnDetailsFragment(bannerViewModel.getWhatsOnList().get(position).getNewsfeedId()));
                }
            }
        }
    };

    /**
     * Matches screenName against a fixed set of keys, ignoring case; a name that matches none of
     * them does nothing. myqr, donation and feelgood go through helpers that ask guests to log in
     * first, scanpay picks a screen by guest status, and the other keys switch tab or open a
     * fragment directly.
     */
    public void goToScreen(String screenName, String screen_id){
        if(screenName.equalsIgnoreCase("myqr"))
            goToMyQRPage();
        else if(screenName.equalsIgnoreCase("scanpay"))
            goToScanPage();
        else if(screenName.equalsIgnoreCase("topup"))
            home().setFragment(new TopUpMyCashFragment());
        else if(screenName.equalsIgnoreCase("giftcard"))
            home().selectItem(SuperMainFragment.FOURTH_TAB_GIFTCARD);
        else if(screenName.equalsIgnoreCase("facilities"))
            home().selectItem(SuperMainFragment.FIRST_TAB);
        else if(screenName.equalsIgnoreCase("programmes"))
            home().selectItem(SuperMainFragment.SECOND_TAB);
        else if(screenName.equalsIgnoreCase("gameon"))
            home().selectItem(SuperMainFragment.FIFTH_TAB);
        else if(screenName.equalsIgnoreCase("shopping_cart"))
            home().setFragment(new ShoppingCartFragment());
        else if(screenName.equalsIgnoreCase("competitions"))
            home().setFragment(new CompetitionMainFragment());
        else if(screenName.equalsIgnoreCase("buypasses-gym")){
            home().selectItem(SuperMainFragment.FOURTH_TAB_GYM);
        }else if(screenName.equalsIgnoreCase("buypasses-swim")){
            home().selectItem(SuperMainFragment.FOURTH_TAB);
        }
        else if(screenName.equalsIgnoreCase("insurance")){
            // screen_id is passed on as the insurance id; String.valueOf turns a null id into the
            // text "null" rather than throwing.
            GreatEasternDetailFragment greatEasternDetailFragment = new GreatEasternDetailFragment();
            greatEasternDetailFragment.setIdInsurance(String.valueOf(screen_id));
            home().setFragment(greatEasternDetailFragment);
        }
        else if(screenName.equalsIgnoreCase("donation"))
            goToDonationPage();
        else if(screenName.equalsIgnoreCase("feelgood"))
            goToFeelGoodPage();

    }

    /**
     * A guest is shown the login screen, with a callback that opens the QR display once that
     * screen closes; a logged-in user gets the QR display at once.
     */
    private void goToMyQRPage() {
        if(home().isGuest()) {
            GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
            guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                @Override
                public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                    home().setFragment(new DisplayQrFragment());
                }
            });
            home().setFragment(guestLoginFragment);
        }else {
            home().setFragment(new DisplayQrFragment());
        }
    }

    /**
     * Both branches ask only for the camera permission and start an activity with request code
     * 1231, but a guest goes to PayActiveWallet while a logged-in user goes to the QR scanner. A
     * guest who refuses sees nothing, while a logged-in user who refuses gets the camera
     * explanation alert.
     */
    private void goToScanPage() {
        List<String> permissions;
        PermissionListener permissionListener;
        if(home().isGuest()) {
            permissions = Arrays.asList(Manifest.permission.CAMERA);
            permissionListener = new PermissionListener() {
                @Override
                public void onCheckPermission(String permission, boolean granted) {
                    if (granted) {
                        onPermissionALreadyGranted();
                    }
                }

                @Override
                public void onPermissionALreadyGranted() {
                    startActivityForResult(new Intent(getActivity(), PayActiveWallet.class), 1231);
                }

                @Override
                public void onUserNotGrantedThePermission() {

                }
            };
        }else {
            permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
            permissionListener = new PermissionListener() {
                @Override
                public void onCheckPermission(String permission, boolean granted) {
                    if (granted) {
                        onPermissionALreadyGranted();
                    } else {
                        onUserNotGrantedThePermission();
                    }
                }

                @Override
                public void onPermissionALreadyGranted() {
                    startActivityForResult(new Intent(getActivity(), ActivityScanQRCode.class), 1231);
                }

                @Override
                public void onUserNotGrantedThePermission() {
                    Helper.showAlert(getActivity(), "", getString(R.string.camera_permission_message_scan_n_pay));
                }
            };
        }
        // The inherited permission check reports back through whichever listener was chosen above.
        checkPermissions(permissions, permissionListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The Unbinder kept here is the one released in onDestroyView.
        rootView = inflater.inflate(R.layout.fragment_whats_on, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so the fragment holds no views once its view is gone.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data reloads on every resume, not only the first; onViewCreated has already run by now,
        // so bannerViewModel is set.
        bannerViewModel.loadData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Order matters: initUI creates the adapter that the observers write into, and the
        // whats-on model must exist before the banner observer is set, because that observer's
        // content callback calls whatsOnViewModel.loadData.
        initUI();
        setListener();
        setWhatsOnAPIObserver();
        setBannerAPIObserver();
        setGetOverviewFeelGoodAPIObserver();
    }

    private void initUI(){
        MaterialHeader header = new MaterialHeader(getActivity());
        header.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.myhealth_red));
        refreshLayout.setRefreshHeader(header);
        // Load-more stays enabled; the listener decides at pull time whether another page exists.
        refreshLayout.setEnableLoadMore(true);

        myWhatsOnAdapter = new MyWhatsOnAdapter(getActivity());
        recyclerView.setAdapter(myWhatsOnAdapter);
    }

    private void setListener(){
        setBackButtonToolbarStyleOne(rootView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                whatsOnViewModel.refreshData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When no further page exists, the header and footer are stopped and the overlay
                // is hidden here, since no loading signal will arrive to close them.
                if(whatsOnViewModel.isCanLoadMore()){
                    whatsOnViewModel.loadMoreData();
                }else{
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ld.hide();
                }
            }
        });
    }

    private void setBannerAPIObserver(){
        // ViewModelProviders.of(this) scopes the model to the fragment rather than its view, while
        // observers use the view lifecycle, so they detach when the view is destroyed and are
        // added again on the next onViewCreated.
        bannerViewModel = ViewModelProviders.of(this).get(BannerViewModel.class);
        bannerViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if(isLoading){
                    ld.showLoading();
                }else{
                    ld.hide();
                }
            }
        });
        bannerViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        bannerViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        bannerViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        bannerViewModel.getShowContent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showContent) {
                if(showContent){
                    try{
                        // Sorts the shared list in place before the second load, so the adapter
                        // later receives it in topOrder order, compared as text with case ignored.
                        // If a comparison throws, for example on a null topOrder, the error is
                        // logged and the load below still runs.
                        Collections.sort(bannerViewModel.getWhatsOnList(), new Comparator<Result>() {
                            @Override
                            public int compare(Result result1, Result result2) {
                                return result1.getTopOrder().compareToIgnoreCase(result2.getTopOrder());
                            }
                        });
                    }catch (Exception e){
                        Helper.logException(null, e);
                    }
                    // The whats-on load is chained here, so it only starts after the banner list
                    // has arrived.
                    whatsOnViewModel.loadData();
                }
            }
        });
    }

    private void setWhatsOnAPIObserver(){
        whatsOnViewModel = ViewModelProviders.of(this).get(WhatsOnViewModel.class);
        whatsOnViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // The adapter is refreshed on every loading change, at both start and end, always
                // from the banner model's folder and list.
                myWhatsOnAdapter.setFolder(bannerViewModel.getFolder());
                myWhatsOnAdapter.setWhatsOnList(bannerViewModel.getWhatsOnList());
                myWhatsOnAdapter.setOnItemClickListener(whatOnDetailClickListener);
                myWhatsOnAdapter.notifyDataSetChanged();

                // While a pull-to-refresh runs, its header already shows progress, so the overlay
                // is shown only when the layout isn't refreshing; in the refreshing case the code
                // falls through and hides it. When loading ends, both the header and footer
                // animations are stopped.
                if(isLoading){
                    if(!refreshLayout.isRefreshing()) {
                        ld.showLoading();
                        return;
                    }
                }else{
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                ld.hide();
            }
        });
        whatsOnViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        whatsOnViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        whatsOnViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        whatsOnViewModel.getShowContent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showContent) {
                if(showContent){
                    myWhatsOnAdapter.setFolder(bannerViewModel.getFolder());
                    myWhatsOnAdapter.setWhatsOnList(bannerViewModel.getWhatsOnList());
                    myWhatsOnAdapter.setOnItemClickListener(whatOnDetailClickListener);
                    myWhatsOnAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void setGetOverviewFeelGoodAPIObserver(){
        getOverviewFeelGoodlViewModel = ViewModelProviders.of(this).get(GetOverviewFeelGoodlViewModel.class);
        // This model drives the host screen's loader rather than this fragment's ld view.
        getOverviewFeelGoodlViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if(isLoading)
                    home().ld.show();
                else
                    home().ld.hide();
            }
        });
        getOverviewFeelGoodlViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        getOverviewFeelGoodlViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        getOverviewFeelGoodlViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        getOverviewFeelGoodlViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Each error message is shown as an alert with an empty title.
                Helper.showAlert(getActivity(), "", errorMessageModel.getMessage());
            }
        });
        getOverviewFeelGoodlViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {
                try {
                    // Only NEXT_STEP is acted on. A step goal of "0" leads to the goal-setting
                    // screen, which is given the fetched overview; any other goal opens the main
                    // feel-good page. A null anywhere along the results chain throws, and the
                    // catch also opens the main page.
                    if (code == GetOverviewFeelGoodlViewModel.NEXT_STEP) {
                        if (getOverviewFeelGoodlViewModel.getOverviewFeelGood().getResults().getToday().getStepGoal().equalsIgnoreCase("0")) {
                            FeelGoodSetGoalFragment fragment = new FeelGoodSetGoalFragment();
                            fragment.setFromHomepage(true);
                            fragment.setOverviewFeelGood(getOverviewFeelGoodlViewModel.getOverviewFeelGood());
                            home().setFragment(fragment);
                        } else {
                            home().setFragment(new FeelGoodFragment());
                        }
                    }
                }catch (Exception e){
                    home().setFragment(new FeelGoodFragment());
                }
            }
        });
    }

    /**
     * Fetches the user's trackers and decides which feel-good screen comes next. It is started
     * only by checkWetherUserHasSelectTracker, and the host's loader is shown while it runs.
     */
    private class GetTrackerList extends ActiveBaseHTTPAsyncTask {
        @Override protected void onPreExecute() {
            home().ld.show();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            home().ld.hide();
            try {
                // The error text is computed up front so the non-success branch can show it; a
                // parse failure or missing JSON lands in the catch, which shows the same message.
                final String errorMsg = Helper.getErrorMessage(getActivity(), response);
                Gson gson = new GsonBuilder().create();
                trackerList = gson.fromJson(response.getJson().toString(), TrackerList.class);

                // Only status code 1018 is read as a tracker list; any other code shows the error
                // alert.
                if(trackerList.getStatus_code() == 1018){
                    defaultTracker = null;
                    // The first entry whose is_default is "1" wins, and the return skips the
                    // no-default branch. For trackers flagged "0", "1", "1", the second entry is
                    // taken.
                    for(TrackerBean bean : trackerList.getResults()){
                        if(!TextUtils.isEmpty(bean.getIs_default()) && bean.getIs_default().equalsIgnoreCase("1")){
                            defaultTracker = bean;
                            // With a default tracker, a user who hasn't seen onboarding gets the
                            // guide; otherwise the overview load starts, and its NEXT_STEP trigger
                            // picks the next screen.
                            if(!Preference.getInstance(getActivity()).getIsFeelGoodOnboardingScreenShowedAlready())
                                home().setFragment(new FeelGoodGuideFragment());
                            else
                                getOverviewFeelGoodlViewModel.loadData();
                            return;
                        }
                    }

                    // With no default tracker, a user before onboarding gets the guide marked as
                    // having no tracker; after onboarding the tracker manager opens for feel-good
                    // use, without the skip option.
                    if(defaultTracker == null){
                        if(!Preference.getInstance(getActivity()).getIsFeelGoodOnboardingScreenShowedAlready()) {
                            FeelGoodGuideFragment guideFragment = new FeelGoodGuideFragment();
                            guideFragment.setNoTrackerSelected(true);
                            home().setFragment(guideFragment);
                        }else {
                            ManagerTrackerFragment fragment = new ManagerTrackerFragment();
                            fragment.setShowSkipForNow(false);
                            fragment.setForFeelGood(true);
                            fragment.setTitle(getString(R.string.select_tracker));
                            home().setFragment(fragment);
                        }
                    }
                }else{
                    Helper.showAlert(getActivity(), "", errorMsg);
                }
            }catch (Exception e){
                Helper.showAlert(getActivity(), "", Helper.getErrorMessage(getActivity(), response));
            }

        }
    }

    /**
     * Guests log in first and the tracker check runs in the login screen's close callback; a
     * logged-in user gets the check right away.
     */
    private void goToFeelGoodPage() {
        if(home().isGuest()) {
            GuestLoginFragment fragment = new GuestLoginFragment();
            fragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                @Override
                public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                    checkWetherUserHasSelectTracker();
                }
            });
            home().setFragment(fragment);
        }else {
            checkWetherUserHasSelectTracker();
        }
    }

    /**
     * Same guest gating as the QR page, ending on the donation list.
     */
    private void goToDonationPage() {
        if(home().isGuest()) {
            GuestLoginFragment fragment = new GuestLoginFragment();
            fragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                @Override
                public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                    home().setFragment(new DonationListingFragment());
                }
            });
            home().setFragment(fragment);
        }else {
            home().setFragment(new DonationListingFragment());
        }
    }

    /**
     * Builds a POST to the tracker-list endpoint with the OAuth token, the account id as
     * profile_id and device_type "Android", with caching off, and runs it on this fragment's
     * executor. The result is handled in GetTrackerList.onPostExecute.
     */
    public void checkWetherUserHasSelectTracker() {
        WhatsOnFragment.GetTrackerList getTrackerList = new WhatsOnFragment.GetTrackerList();
        getTrackerList.setAct(getActivity());
        getTrackerList.setUrl(getApi().getTrackerList());
        getTrackerList.setMethod("post");
        Helper.applyOauthToken(getTrackerList, getActivity());
        getTrackerList.setPostParams("profile_id", UserInfoManager.getInstance(getActivity()).getAccountId());
        getTrackerList.setPostParams("device_type", "Android");
        getTrackerList.setCache(false);
        getTrackerList.executeOnExecutor(executorService);
    }
}
