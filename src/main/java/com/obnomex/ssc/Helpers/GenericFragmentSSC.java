/*
 * Base fragment for the app's screens. It gathers shared runtime-permission checks, Google
 * Analytics and Crashlytics lifecycle hooks, image, picker and popup helpers, a tracker relink
 * flow, and observers for a GetInfoViewModel. Its casts show it expects to be hosted by
 * ActivityHome, ActivityLogin or PayActiveWallet. Permission checks store their list and listener
 * in static fields, which onRequestPermissionsResult reads back for request code 101. The tracker
 * flow runs from the changeTracker dialog to a tracker list call, then a register call, then a
 * Google Fit sync that re-attaches the fragment after five seconds. onCreate must run before
 * getApi or getUserInfo return values, and onViewCreated before refreshInfo can reach its view
 * model.
 */
package com.obnomex.ssc.Helpers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.login.LoginManager;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Activities.ActivityLogin;
import com.obnomex.ssc.views.MaintenanceFragment;
import com.obnomex.ssc.Fragments.FragmentWebview;
import com.obnomex.ssc.Fragments.NoInternetConnectionFragment;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Interface.GetInfoCallback;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.NotThirdResignster;
import com.obnomex.ssc.Objects.My_Health.TrackerBean;
import com.obnomex.ssc.Popups.PopupEwallet;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.GetInfoViewModel;
import com.obnomex.ssc.views.GenericFragment;
import com.obnomex.ssc.views.activities.PayActiveWallet;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;

import com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class GenericFragmentSSC extends GenericFragment implements LocationListener {
    /**
     * Static, so the list from the most recent checkPermissions or checkPermissionsNoPopup call on
     * any instance is the one onRequestPermissionsResult walks.
     */
    private static List<String> permissionsThatNeedTobeCheck;
    /**
     * Written only by createLocationRequest and null until then.
     */
    private LocationRequest locationRequest;


    /**
     * Adds the permission to permissionsList only when it is not yet granted, and then returns the
     * platform's rationale flag. A granted permission returns true and is not added. So false
     * means "not granted and no rationale to show", as on a first request.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            // Check for Rationale Option
            permissionsList.add(permission);
            return ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
        } else {
            return true;
        }
    }

    /**
     * Collects the recognised permissions that are not yet granted and asks for all of them in one
     * request on the host activity with code 101. If none is missing, it reports
     * onPermissionALreadyGranted at once. Matching is case-insensitive, and strings outside the
     * eleven listed permissions are skipped, so a list holding only unknown strings ends in
     * onPermissionALreadyGranted. onRequestPermissionsResult below acts on the answer when code
     * 101 is delivered to this fragment.
     */
    public void checkPermissions(List<String> permissionsThatNeedTobeCheck, PermissionListener permissionListener) {
        GenericFragmentSSC.permissionsThatNeedTobeCheck = permissionsThatNeedTobeCheck;
        GenericFragmentSSC.permissionListener = permissionListener;
        // permissionsNeeded gets a label only for a missing permission with no rationale, and only
        // its size is read below. permissionsList gets every missing permission.
        List<String> permissionsNeeded = new ArrayList<String>();
        List<String> permissionsList = new ArrayList<String>();
        for (String item : permissionsThatNeedTobeCheck) {
            if (item.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                if (!addPermission(permissionsList, Manifest.permission.CAMERA))
                    permissionsNeeded.add("Camera");

            } else if (item.equalsIgnoreCase(Manifest.permission.READ_CONTACTS)) {
                if (!addPermission(permissionsList, Manifest.permission.READ_CONTACTS))
                    permissionsNeeded.add("Read Contacts");

            } else if (item.equalsIgnoreCase(Manifest.permission.WRITE_CONTACTS)) {
                if (!addPermission(permissionsList, Manifest.permission.WRITE_CONTACTS))
                    permissionsNeeded.add("Write Contacts");
            } else if (item.equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                    permissionsNeeded.add("Read External Storage");
            } else if (item.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    permissionsNeeded.add("Write External Storage");
            } else if (item.equalsIgnoreCase(Manifest.permission.RECEIVE_SMS)) {
                if (!addPermission(permissionsList, Manifest.permission.RECEIVE_SMS))
                    permissionsNeeded.add("Read SMS");
            } else if (item.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
                    permissionsNeeded.add("ACCESS FINE LOCATION");
            } else if (item.equalsIgnoreCase(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (!addPermission(permissionsList, Manifest.permission.ACCESS_COARSE_LOCATION))
                    permissionsNeeded.add("ACCESS COARSE LOCATION");
            } else if (item.equalsIgnoreCase(Manifest.permission.READ_SMS)) {
                if (!addPermission(permissionsList, Manifest.permission.READ_SMS))
                    permissionsNeeded.add("Read SMS");
            } else if (item.equalsIgnoreCase(Manifest.permission.CALL_PHONE)) {
                if (!addPermission(permissionsList, Manifest.permission.CALL_PHONE))
                    permissionsNeeded.add("Call Phone");
            } else if (item.equalsIgnoreCase(Manifest.permission.RECORD_AUDIO)) {
                if (!addPermission(permissionsList, Manifest.permission.RECORD_AUDIO))
                    permissionsNeeded.add("Record Audio");
            }
        }
        // Both inner branches send the same request. Example: CAMERA granted and RECORD_AUDIO
        // missing gives the one-element array [RECORD_AUDIO] with code 101.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                ActivityCompat.requestPermissions(getActivity(), permissionsList.toArray(new String[permissionsList.size()]), 101);
            } else {
                ActivityCompat.requestPermissions(getActivity(), permissionsList.toArray(new String[permissionsList.size()]), 101);
                return;
            }
        } else {
            // Reached when every recognised permission is already granted, including for an empty
            // input list, so no system dialog appears.
            permissionListener.onPermissionALreadyGranted();
            return;
        }
    }

    /**
     * Uses the same recognition and matching as checkPermissions, but only reads the current grant
     * state and never asks the system. The listener is called synchronously once:
     * onUserNotGrantedThePermission if any recognised permission is missing, otherwise
     * onPermissionALreadyGranted. It still overwrites the static list and listener that
     * onRequestPermissionsResult uses.
     */
    public void checkPermissionsNoPopup(List<String> permissionsThatNeedTobeCheck, PermissionListener permissionListener) {
        GenericFragmentSSC.permissionsThatNeedTobeCheck = permissionsThatNeedTobeCheck;
        GenericFragmentSSC.permissionListener = permissionListener;
        List<String> permissionsNeeded = new ArrayList<String>();
        List<String> permissionsList = new ArrayList<String>();
        for (String item : permissionsThatNeedTobeCheck) {
            if (item.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                if (!checkPermission(Manifest.permission.CAMERA)) {
                    permissionsNeeded.add("Camera");
                }
            } else if (item.equalsIgnoreCase(Manifest.permission.READ_CONTACTS)) {
                if (!checkPermission(Manifest.permission.READ_CONTACTS)) {
                    permissionsNeeded.add("Read Contacts");
                }
            } else if (item.equalsIgnoreCase(Manifest.permission.WRITE_CONTACTS)) {
                if (!checkPermission(Manifest.permission.WRITE_CONTACTS)) {
                    permissionsNeeded.add("Write Contacts");
                }
            } else if (item.equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    permissionsNeeded.add("Read External Storage");
                }
            } else if (item.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionsNeeded.add("Write External Storage");
                }
            } else if (item.equalsIgnoreCase(Manifest.permission.RECEIVE_SMS)) {
                if (!checkPermission(Manifest.permission.RECEIVE_SMS)) {
                    permissionsNeeded.add("Read SMS");
                }
            } else if (item.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (!checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    permissionsNeeded.add("ACCESS FINE LOCATION");
                }
            } else if (item.equalsIgnoreCase(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (!checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    permissionsNeeded.add("ACCESS COARSE LOCATION");
                }
            } else if (item.equalsIgnoreCase(Manifest.permission.READ_SMS)) {
                if (!checkPermission(Manifest.permission.READ_SMS)) {
                    permissionsNeeded.add("Read SMS");
                }
            } else if (item.equalsIgnoreCase(Manifest.permission.CALL_PHONE)) {
                if (!checkPermission(Manifest.permission.CALL_PHONE)) {
                    permissionsNeeded.add("Call Phone");
                }
            } else if (item.equalsIgnoreCase(Manifest.permission.RECORD_AUDIO)) {
                if (!checkPermission(Manifest.permission.RECORD_AUDIO)) {
                    permissionsNeeded.add("Record Audio");
                }
            }
        }

        // An empty input list skips this check and is reported as granted.
        if (permissionsThatNeedTobeCheck.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                permissionListener.onUserNotGrantedThePermission();
                return;
            }
        }

        //PermissionAvailabe
        permissionListener.onPermissionALreadyGranted();
    }

    /**
     * Acts only on code 101, the code used by checkPermissions; any other code falls through with
     * no callback. It makes one onCheckPermission call, carrying the first requested permission
     * name and whether every result was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 101:
                try {
                    boolean isGranted = false;
                    // This pass judges each recognised item by grantResults[0] and stops with
                    // false at the first denied match; the check of every entry in grantResults
                    // below then decides isGranted.
                    for (String item : permissionsThatNeedTobeCheck) {
                        if (item.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                            // CALL_PHONE, RECORD_AUDIO and anything unlisted have no branch in
                            // this pass.
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                isGranted = true;
                            } else {
                                isGranted = false;
                                break;
                            }
                        } else if (item.equalsIgnoreCase(Manifest.permission.READ_CONTACTS)) {
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                isGranted = true;
                            } else {
                                isGranted = false;
                                break;
                            }
                        } else if (item.equalsIgnoreCase(Manifest.permission.WRITE_CONTACTS)) {
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                isGranted = true;
                            } else {
                                isGranted = false;
                                break;
                            }
                        } else if (item.equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                isGranted = true;
                            } else {
                                isGranted = false;
                                break;
                            }
                        } else if (item.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                isGranted = true;
                            } else {
                                isGranted = false;
                                break;
                            }
                        } else if (item.equalsIgnoreCase(Manifest.permission.RECEIVE_SMS)) {
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                isGranted = true;
                            } else {
                                isGranted = false;
                                break;
                            }
                        } else if (item.equalsIgnoreCase(Manifest.permission.READ_SMS)) {
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                isGranted = true;
                            } else {
                                isGranted = false;
                                break;
                            }
                        } else if (item.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                isGranted = true;
                            } else {
                                isGranted = false;
                                break;
                            }
                        } else if (item.equalsIgnoreCase(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                isGranted = true;
                            } else {
                                isGranted = false;
                                break;
                            }
                        }

                    }

                    // Each requested permission has its own entry; all of them must be granted.
                    isGranted = grantResults.length > 0;
                    // Example: results [GRANTED, DENIED] give false, [GRANTED, GRANTED] give true,
                    // and an empty array gives false.
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            isGranted = false;
                        }
                    }

                    if (isGranted) {
                        // Only permissions[0] is passed, so when several permissions were
                        // requested the listener sees the first name with the combined outcome.
                        permissionListener.onCheckPermission(permissions[0], true);
                    } else {
                        permissionListener.onCheckPermission(permissions[0], false);
                    }
                } catch (Exception e) {
                    // Any exception in the passes above ends the method with no listener callback.
                    // Examples are grantResults[0] on an empty result array while a recognised
                    // item is listed, or a static list that was never set.
                    e.printStackTrace();
                }
                return;
        }

    }

    /**
     * Started on each onViewCreated and stopped on each onDestroyView. A detach and attach of the
     * same fragment therefore reports a stop followed by a fresh start.
     */
    public void initGoogleAnalyticsReporting() {
        GoogleAnalytics gHelper = GoogleAnalytics.getInstance(getActivity());
        gHelper.reportActivityStart(getActivity());
    }

    public void stopGoogleAnalyticsReporting() {
        GoogleAnalytics gHelper = GoogleAnalytics.getInstance(getActivity());
        gHelper.reportActivityStop(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopGoogleAnalyticsReporting();
    }

    /**
     * True only when the permission is already granted. Unlike addPermission, it changes no list.
     */
    private boolean checkPermission(String permission) {
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    // Fragment have this
    @Override
    public void onStart() {
        // Incremented before super.onStart and reset to zero in onPause, so it counts starts since
        // the last pause. A normal start, resume and pause cycle moves it 0, 1, 0.
        numberOfTimesOnStartCalled++;
        super.onStart();
    }

    /// Fragment have this
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        numberOfTimesOnStartCalled = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset only when the fragment itself is destroyed, so the view-created count survives
        // view rebuilds of the same instance.
        numberOfTimesOnViewCreatedCalled = 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Example: the first view gives 1, and after the detach and attach in noThridSync rebuilds
        // the view it becomes 2.
        numberOfTimesOnViewCreatedCalled++;
        super.onViewCreated(view, savedInstanceState);
        initGoogleAnalyticsReporting();
        // Observers are bound to the fragment's own lifecycle, so they are added only on the
        // first view creation. The GetInfoViewModel instance is the same one across views because
        // it is scoped to the fragment.
        setGetInfoApiObserver();
        // Writes the concrete subclass name to the Crashlytics log, so a crash report shows which
        // screen last built its view.
        FirebaseCrashlytics.getInstance().log(this.getClass().getName());
    }

    private int numberOfTimesOnViewCreatedCalled = 0;
    private int numberOfTimesOnStartCalled = 0;

    public int getNumberOfTimesOnViewCreatedCalled() {
        return numberOfTimesOnViewCreatedCalled;
    }

    public int getNumberOfTimesOnStartCalled() {
        return numberOfTimesOnStartCalled;
    }

    public void displayTerms() {
        // Requires an ActivityHome host and an api set by onCreate. It opens the terms URL in a
        // web view fragment titled with ssc_title_terms.
        home().setFragment(new FragmentWebview(R.string.ssc_title_terms, getApi().getSettingTerms()));
    }

    public void facebookLogout() {
        // Ends the Facebook SDK session first, then clears the stored Facebook-login flag in
        // Preference.
        LoginManager.getInstance().logOut();
        Preference.getInstance(getActivity()).setFacebookLogin(false);
    }

    /**
     * This hook and the two below (hint turning visible, fragment un-hidden) each ask the home
     * activity to show or hide chat for this fragment. If the host is not an ActivityHome, or the
     * fragment is detached, home() or its call throws, and the exception is only logged.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        try {
            home().showOrHideChat(this);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                home().showOrHideChat(this);
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Only the change to visible updates chat; hiding does nothing extra here.
        if (isHidden == false) {
            try {
                home().showOrHideChat(this);
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }
        }
    }

    /**
     * getCurrentLocation calls this protected hook whenever no location fix is cached.
     */
    protected void startLocationUpdates() {

    }

    public void createLocationRequest() {
        // Asks for updates every 10000 ms (10 s), accepts them as often as every 5000 ms, and uses
        // high accuracy. This must run before buildLocationSettingRequest, which reads
        // locationRequest.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public void buildLocationSettingRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        builder.build();
    }

    private Location currentLocation;

    @Override
    public void onLocationChanged(Location location) {
        // The only writer of currentLocation: it keeps the latest fix delivered through the
        // fused-location LocationListener.
        currentLocation = location;
    }

    public Location getCurrentLocation() {
        // Returns null until onLocationChanged has delivered a fix. Each null read calls
        // startLocationUpdates, but that same call still returns null.
        if (currentLocation == null) {
            //Try to renew Gps
            startLocationUpdates();
        }

        return currentLocation;
    }

    /**
     * This getter and getApi return fields assigned in onCreate, so both return null before
     * onCreate runs.
     */
    public UserInfoManager getUserInfo() {
        return infoManager;
    }

    public Api getApi() {
        return api;
    }

    public Preference getPref() {
        // Looks Preference up from the current activity on each call instead of keeping it in a
        // field.
        return Preference.getInstance(getActivity());
    }

    private UserInfoManager infoManager;

    /**
     * This getter, home() and getLogin() cast the host activity without a check. Calling the one
     * that doesn't match the host throws ClassCastException. A detached fragment yields null,
     * because a cast of null is null.
     */
    public PayActiveWallet getHomePayActiveWallet() {
        return (PayActiveWallet) getActivity();
    }

    public ActivityHome home() {
        return (ActivityHome) getActivity();
    }

    public ActivityLogin getLogin() {
        return (ActivityLogin) getActivity();
    }

    public void loadImage(int imageRes, ImageView imageView) {
        ImageHelper.loadImage(getActivity(), imageRes, imageView);
    }

    public void loadImage(String url, ImageView imageView) {
        // Unlike the other two loaders, this one passes home(), so it needs an ActivityHome host.
        ImageHelper.loadImage(home(), url, imageView);
    }

    public void loadImageRounded(String url, ImageView imageView) {
        ImageHelper.loadImageRounded(getActivity(), url, imageView, R.drawable.ic_person);
    }

    public PullToRefreshLayout getPullToRefresh(View view, int myBlueId, OnRefreshListener refreshListener) {
        // view must be a ViewGroup, because the pull-to-refresh layout is inserted into it, and
        // the activity must be an AppCompatActivity. Only the child whose id is myBlueId responds
        // to the pull, and refreshListener receives the refresh.
        PullToRefreshLayout mPullToRefreshLayout = new PullToRefreshLayout(view.getContext());
        ActionBarPullToRefresh.SetupWizard builder = ActionBarPullToRefresh.from((AppCompatActivity) getActivity());
        builder.insertLayoutInto((ViewGroup) view);
        builder.theseChildrenArePullable(new int[]{myBlueId});
        builder.listener(refreshListener);
        builder.setup(mPullToRefreshLayout);
        return mPullToRefreshLayout;
    }

    public void popupEwallet(String text, boolean isUsingCach, String store_credit) {
        // Every popupEwallet overload ends up showing the dialog in the child fragment manager
        // under the tag "dialog".
        PopupEwallet popup = new PopupEwallet(text, isUsingCach, store_credit);
        popup.show(getChildFragmentManager(), "dialog");
    }

    public void popupEwallet(String text, boolean isUsingCach) {
        PopupEwallet popup = new PopupEwallet(text, isUsingCach);
        popup.show(getChildFragmentManager(), "dialog");
    }

    public void popupEwallet(boolean isUsingCash) {
        popupEwallet(getString(R.string.ssc_title_pay_now), isUsingCash);
    }

    public void popupEwallet(boolean isUsingCash, String store_credit) {
        // A null store_credit selects the two-argument constructor, so the popup is built without
        // a store credit value rather than being handed null.
        if (store_credit == null) {
            popupEwallet(getString(R.string.ssc_title_pay_now), isUsingCash);
        } else {
            popupEwallet(getString(R.string.ssc_title_pay_now), isUsingCash, store_credit);
        }
    }

    /**
     * Returns the builder without showing it. Unlike the popups above, it uses the parent fragment
     * manager, and it sets fragmentDelegate as the target fragment for the picked number.
     */
    public NumberPickerBuilder popupPicker(Fragment fragmentDelegate) {
        NumberPickerBuilder phone = new NumberPickerBuilder();
        phone.setFragmentManager(getFragmentManager());
        phone.setStyleResId(R.style.BetterPickersDialogFragment);
        phone.setTargetFragment(fragmentDelegate);
        return phone;
    }

    public NumberPickerBuilder popupPicker(Fragment fragmentDelegate, String age) {
        NumberPickerBuilder phone = new NumberPickerBuilder();
        phone.setFragmentManager(getFragmentManager());
        phone.setStyleResId(R.style.BetterPickersDialogFragment);
        phone.setTargetFragment(fragmentDelegate);
        try {
            // Example: "42" preselects 42, and an empty age leaves the picker's default. "4a"
            // makes Integer.valueOf throw; the exception is logged and the builder is returned
            // without a current number.
            if (!HelperUtils.isEmpty(age)) {
                phone.setCurrentNumber(Integer.valueOf(age));
            }
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
        return phone;
    }

    public void onBackPressedCustom() {

    }

    /**
     * Set by changeTracker and shown or hidden by both tracker tasks, so it must be assigned
     * before either task runs.
     */
    LoadingCompound loadingView;
    private com.obnomex.ssc.Objects.My_Health.TrackerList trackerList;
    private int API_GET_LIST = 100;
    private int API_REGISTER_NON_THIRD = 103;
    /**
     * Static, so the chosen tracker is shared by every instance: GetTrackerList assigns it and the
     * register call reads its code.
     */
    public static TrackerBean bean;

    /**
     * Starts the relink flow. It keeps the given loading view and shows a NO/YES dialog. The
     * listener passed to setChangeListener clears the force-read-today-step preference, drops any
     * previous bean and requests the tracker list.
     */
    public void changeTracker(LoadingCompound incoming) {
        this.loadingView = incoming;
        DialogMessFragment dialogMessFragment = new DialogMessFragment();
        dialogMessFragment.setTitle("New Tracker Detected");
        dialogMessFragment.setTxSub("<font color='#000000'>You might have login via a different device.</font>");
        dialogMessFragment.setTxSub2("<font color='#000000'><u>*Tips:</u><br/>Sync steps in your current tracker before<br/>change/unlink tracker.<br/>Today's total step will be replaced with the<br/>data from the new tracker<br/><br/>Link new tracker?</font>");
        dialogMessFragment.setLeftButtonTx("NO");
        dialogMessFragment.setRightButtonTx("YES");
        dialogMessFragment.show(getChildFragmentManager(), "dialog");

        dialogMessFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Preference.getInstance(getActivity()).setForceReadTodayStep(false);
                bean = null;
                callApi(API_GET_LIST);

            }
        });
    }


    /**
     * Builds one of two authenticated POST tasks by id; any other id returns without a request.
     * The register branch reads bean.getCode(), so bean must be set first, which the no-argument
     * changeTracker checks. Both tasks run with caching off.
     */
    private void callApi(int id) {
        ActiveBaseHTTPAsyncTask task = null;

        if (id == API_GET_LIST) {
            task = new GetTrackerList();
            task.setAct(this.getActivity());
            task.setUrl(getApi().getTrackerList());
            task.setMethod("post");
            Helper.applyOauthToken(task, getActivity());
            task.setPostParams("profile_id", UserInfoManager.getInstance(getActivity()).getAccountId());
            // The list call sends the fixed device_type "Android", while the register call sends
            // the chosen tracker's code in the same field.
            task.setPostParams("device_type", "Android");
        } else if (id == API_REGISTER_NON_THIRD) {
            task = new GetResignDeviceTask();
            task.setAct(this.getActivity());
            task.setUrl(getApi().getTrackerRegister());
            task.setMethod("post");
            Helper.applyOauthToken(task, getActivity());
            task.setPostParams("profile_id", UserInfoManager.getInstance(getActivity()).getAccountId());
            task.setPostParams("device_type", bean.getCode());
            task.setPostParams("device_id", Helper.getUniqueId(getActivity()));
        } else {
            return;
        }

        task.setCache(false);
        task.execute();
    }

    /**
     * Parses the list response with Gson. On status code 1018, each result whose code is
     * "google_fit" becomes bean and starts a register call, so two such entries would start two
     * calls. Any other status, and any parse or null error, shows msg. The loading view is hidden
     * on every path that leaves the try.
     */
    private class GetTrackerList extends ActiveBaseHTTPAsyncTask {
        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            // Computed before parsing, so the catch block can still show it.
            String msg = Helper.getErrorMessage(GenericFragmentSSC.this.getActivity(), apiResponse);

            try {
                com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
                trackerList = gson.fromJson(apiResponse.getJson().toString(), com.obnomex.ssc.Objects.My_Health.TrackerList.class);
                if (trackerList.getStatus_code() == 1018) {
                    for (com.obnomex.ssc.Objects.My_Health.TrackerBean trackerBean : trackerList.getResults()) {
                        if (trackerBean.getCode().equals("google_fit")) {
                            bean = trackerBean;
                            changeTracker();
                        }
                    }
                } else {
                    Helper.showAlert(getActivity(), "", msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Helper.showAlert(getActivity(), "", msg);
            }
            loadingView.hide();
        }

        @Override
        protected void onPreExecute() {
            // Both tasks make the loading view visible before starting its animation, so it shows
            // even if it was set to another visibility.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
    }

    /**
     * invoke to change tracker device
     */
    private void changeTracker() {
        if (bean == null)
            return;
        callApi(API_REGISTER_NON_THIRD);
    }

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the fragment; noThridSync uses it for the delayed re-attach.
     */
    private Handler handler = new Handler();

    private class GetResignDeviceTask extends ActiveBaseHTTPAsyncTask {
        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            // When this check fails, the method stops before hiding loadingView.
            if (!Helper.isValidOauth(this, apiResponse, getActivity()))
                return;
            loadingView.hide();
            String msg = Helper.getErrorMessage(GenericFragmentSSC.this.getActivity(), apiResponse);
            try {
                com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
                NotThirdResignster notThridResignster = gson.fromJson(apiResponse.getJson().toString(), NotThirdResignster.class);
                // The Google Fit flag is cleared before the status is checked, so it ends true
                // only for status 1022 with a bean whose code is google_fit. Status 1031 opens
                // showMultiLogin, and any other status shows msg.
                Preference.getInstance(getActivity()).setIsChooseGoogleFitTracker(false);
                if (notThridResignster.getStatus_code() == 1022) {
                    if (bean.getCode().equalsIgnoreCase("google_fit")) {
                        Preference.getInstance(getActivity()).setIsChooseGoogleFitTracker(true);
                        noThridSync();
                    }
                } else if (notThridResignster.getStatus_code() == 1031) {
                    //tracker still active on other account
                    showMultiLogin();
                } else {
                    Helper.showAlert(getActivity(), "", msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Helper.showAlert(getActivity(), "", msg);
            }
        }

        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
    }

    /**
     * A one-button information dialog whose click listener does nothing further.
     */
    public void showMultiLogin() {
        DialogMessFragment dialogMessFragment = new DialogMessFragment();
        dialogMessFragment.setTitle("TRACKER IS ALREADY LINKED");
        dialogMessFragment.setTxSub("Tracker is currently linked to<br/>another account");
        dialogMessFragment.setTxSub2("");
        dialogMessFragment.setRightButtonTx(getString(R.string.ok));
        dialogMessFragment.show(getChildFragmentManager(), "dialog");

        dialogMessFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Shows loading, asks the home activity to connect to Google Fit and to call its root API with
     * 1. After 5000 ms it hides loading, then detaches and re-attaches this fragment. That cycle
     * runs onDestroyView and onViewCreated, so analytics stop and restart and the view-created
     * count grows. If the fragment has left its manager by then, the exception is logged.
     */
    private void noThridSync() {
        try {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
            home().connectAndRecordToGFit(false);
            home().callApiRoot(1);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (GenericFragmentSSC.this.loadingView != null)
                            loadingView.hide();

                        // re-attach this fragment so its view is rebuilt
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.detach(GenericFragmentSSC.this);
                        fragmentTransaction.attach(GenericFragmentSSC.this);
                        fragmentTransaction.commit();
                    } catch (Exception e) {
                        Helper.logException(null, e);
                    }
                }
            }, 5000);
        } catch (Exception e) {
            Helper.logException(null, e);
        }
    }
    public boolean useFragmentOnBackpress = false;

    public Observer<Boolean> obsOAuthExpired = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            aBoolean.booleanValue();
        }
    };


    /**
     * Reacts only to false, meaning no network. It pushes NoInternetConnectionFragment once,
     * guarded by that fragment's static isShowing flag, which is set before the push. Only
     * ActivityHome and ActivityLogin hosts get the screen; other hosts and a detached fragment are
     * ignored. A null value fails the unboxing and is logged.
     */
    public Observer<Boolean> obsNoInternet = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            try {
                if (!aBoolean) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (NoInternetConnectionFragment.isShowing) {
                    } else {
                        if (getActivity() instanceof ActivityHome) {
                            NoInternetConnectionFragment.isShowing = true;
                            ((ActivityHome) getActivity()).setFragment(new NoInternetConnectionFragment());
                        } else if (getActivity() instanceof ActivityLogin) {
                            NoInternetConnectionFragment.isShowing = true;
                            ((ActivityLogin) getActivity()).setFragment(new NoInternetConnectionFragment());
                        }
                    }
                }
            } catch (Exception ex) {
                Helper.logException(getActivity(), ex);
            }
        }
    };

    /**
     * Only ActivityHome hosts show the maintenance screen, which is built with the received
     * string.
     */
    public Observer<String> obsIsMaintenanceMode = new Observer<String>() {
        @Override
        public void onChanged(String aString) {
            try {
                if (getActivity() instanceof ActivityHome) {
                    // The static isShowing flag keeps repeated maintenance answers from stacking screens.
                    if (!MaintenanceFragment.isShowing) {
                        MaintenanceFragment.isShowing = true;
                        ((ActivityHome) getActivity()).setFragment(new MaintenanceFragment(aString));
                    }
                }
            } catch (Exception ex) {
                Helper.logException(getActivity(), ex);
            }
        }
    };

    private GetInfoCallback getInfoCallback;

    /**
     * getInfoViewModel is created in the first onViewCreated, so calling this earlier throws
     * NullPointerException. Only the latest callback passed here receives the results.
     */
    public void refreshInfo(GetInfoCallback getInfoCallback) {
        this.getInfoCallback = getInfoCallback;
        getInfoViewModel.loadData();
    }

    private GetInfoViewModel getInfoViewModel;

    /**
     * Maps view-model events onto getInfoCallback. Loading true goes to onGetInfoShowLoading and
     * false to onGetInfoLoadingDone. Any error model goes to onGetInfoFailed. Trigger 2 goes to
     * onGetInfoSuccess, and trigger 1 does nothing. Every event is dropped while no callback is
     * set.
     */
    public void setGetInfoApiObserver() {
        // This check makes every later call return at once, so each LiveData gets its observers
        // only once per fragment instance.
        if (getInfoViewModel != null) {
            return;
        }
        getInfoViewModel = ViewModelProviders.of(this).get(GetInfoViewModel.class);
        getInfoViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    if (getInfoCallback != null) {
                        getInfoCallback.onGetInfoShowLoading();
                    }
                } else {
                    if (getInfoCallback != null) {
                        getInfoCallback.onGetInfoLoadingDone();
                    }
                }
            }
        });
        getInfoViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        getInfoViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        getInfoViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        getInfoViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                if (getInfoCallback != null) {
                    getInfoCallback.onGetInfoFailed();
                }

            }
        });
        getInfoViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                if (trigger == 1) {
                } else if (trigger == 2) {
                    if (getInfoCallback != null) {
                        getInfoCallback.onGetInfoSuccess();
                    }
                }
            }
        });
    }
    /**
     * Static and shared by all instances, so the listener from the latest checkPermissions or
     * checkPermissionsNoPopup call receives any code 101 answer.
     */
    private static PermissionListener permissionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both singletons are fetched with the host activity and stay null until this runs.
        api = Api.getInstance(getActivity());
        infoManager = UserInfoManager.getInstance(getActivity());
    }
    private Api api;
    ////////////////////// MINUTE TIMER //////////////////////
    public void refreshTimerCart(String timeInFormat) {

        // The current view must contain containerCheckoutTimer and tvTimeForReveiw; a null
        // getView() or a missing view is logged. Each call reveals the container if it is GONE and
        // rebinds its click to select item -1 and open ShoppingCartFragment. It then sets the
        // text, so "04:59" becomes "Your items will expire in 04:59".
        try {
            if (getView().findViewById(R.id.containerCheckoutTimer).getVisibility() == View.GONE) {
                getView().findViewById(R.id.containerCheckoutTimer).setVisibility(View.VISIBLE);
            }
            getView().findViewById(R.id.containerCheckoutTimer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    home().selectItem(-1);
                    home().setFragment(new ShoppingCartFragment());
                }
            });
            ((MyFontText) getView().findViewById(R.id.tvTimeForReveiw)).setText("Your items will expire in " + timeInFormat);
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }
    }
    /**
     * Toggles the same container as refreshTimerCart, and also applies setTvStyle to the time
     * text. hideTimer below sets the container back to GONE.
     */
    public void showTimer() {
        try {
            getView().findViewById(R.id.containerCheckoutTimer).setVisibility(View.VISIBLE);
            ((MyFontText) getView().findViewById(R.id.tvTimeForReveiw)).setTvStyle("r");
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }
    }

    public void hideTimer() {
        try {
            getView().findViewById(R.id.containerCheckoutTimer).setVisibility(View.GONE);
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }
    }

    /**
     * Wires all three back controls in currentRoot to home().onBackPressed(). Each lookup has its
     * own try, so a root lacking one view only logs that failure and the others are still wired.
     * The toolbar also loses its navigation icon and title.
     */
    public void setBackButtonToolbarStyleOne(View currentRoot) {
        try {
            ((LinearLayout) currentRoot.findViewById(R.id.layoutBtnBack)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    home().onBackPressed();
                }
            });
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }

        try {
            ((ImageView) currentRoot.findViewById(R.id.imgBtnBack)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    home().onBackPressed();
                }
            });
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }

        try {
            Toolbar toolbar = (Toolbar) currentRoot.findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(null);
            toolbar.setTitle("");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    home().onBackPressed();
                }
            });
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }

    }

    /**
     * Wires the same three controls as style one, but each click is forwarded to onClickListener,
     * so a null listener leaves them doing nothing.
     */
    public void setBackButtonToolbarStyleTwo(View currentRoot, View.OnClickListener onClickListener) {
        try {
            ((LinearLayout) currentRoot.findViewById(R.id.layoutBtnBack)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                }
            });
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }

        try {
            ((ImageView) currentRoot.findViewById(R.id.imgBtnBack)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                }
            });
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }

        try {
            Toolbar toolbar = (Toolbar) currentRoot.findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(null);
            toolbar.setTitle("");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                }
            });
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }

    }
}
