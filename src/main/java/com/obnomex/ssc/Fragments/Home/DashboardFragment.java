/*
 * Drives a home dashboard screen that shows two wallet balances, a payment QR code with an expiry
 * countdown, a mood panel and shortcuts to the chatbot, the wallet screen and a QR scanner.
 * ButterKnife binds the views in onCreateView, so onViewCreated and every later method must run
 * after that bind. The QR path starts in generateQRCode, which draws the stored code and starts a
 * CountDownTimer; when the code expires, a tap posts PostRefreshQRCodeTask, which saves the new
 * code and expiry and restarts the timer. The flag qrCodeisExpired, the single qrCodeTimer and
 * executorService are shared by these steps and by the wallet listing task.
 */
package com.obnomex.ssc.Fragments.Home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityScanQRCode;
import com.obnomex.ssc.Fragments.chatbot.ChatbotMainFragment;
import com.obnomex.ssc.Fragments.wallet_new.ActiveWalletFragment;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.Objects.BeanEwallet;
import com.obnomex.ssc.Objects.QRCode.QR;
import com.obnomex.ssc.Objects.UserLogin.Qrcode;
import com.obnomex.ssc.Objects.UserLogin.UserLogin;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.SuperMainFragmentViewModel;
import com.obnomex.ssc.views.activities.SuperMainFragment;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardFragment extends GenericFragmentSSC {

    private View rootView;

    @BindView(R.id.tvGreetings)
    TextView tvGreetings;

    @BindView(R.id.flMotivation)
    FrameLayout flMotivation;

    @BindView(R.id.ivMotivation)
    ImageView ivMotivation;

    @BindView(R.id.tvQuote)
    TextView tvQuote;

    @BindView(R.id.tvQuoteDesc)
    TextView tvQuoteDesc;

    @BindView(R.id.tvQuestion)
    TextView tvQuestion;

    @BindView(R.id.ivGiftCard)
    ImageView ivGiftCard;

    @BindView(R.id.ivNila)
    ImageView ivNila;

    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;

    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvWallet)
    TextView tvWallet;
    /**
     * Bound to the LLMove view; the onMyCashClick handler below is attached to the same id.
     */
    @BindView(R.id.LLMove)
    LinearLayout LLMyCash;


    @BindView(R.id.tvBalance2)
    TextView tvBalance2;
    @BindView(R.id.tvWallet2)
    TextView tvWallet2;
    @BindView(R.id.LLPay)
    LinearLayout LLPay;
    @BindView(R.id.tvPay)
    TextView tvPay;

    @BindView(R.id.gvMenu)
    RecyclerView gvMenu;

    // Mood buttons
    @BindView(R.id.LLMood)
    LinearLayout LLMood;

    @BindView(R.id.LLMoodSection)
    LinearLayout LLMoodSection;

    @BindView(R.id.ivMoodHappy)
    ImageView ivMoodHappy;

    @BindView(R.id.ivMoodOK)
    ImageView ivMoodOK;

    @BindView(R.id.ivMoodSad)
    ImageView ivMoodSad;

    @BindView(R.id.ivClose2)
    ImageView ivClose2;


    /**
     * Asks for camera and both location permissions in one call; permissionListener then either
     * opens the scanner or shows the denial alert.
     */
    @OnClick(R.id.tvPay)
    void onPayClick() {

        ArrayList<String> lsPermission = new ArrayList<String>();
        lsPermission.add(Manifest.permission.CAMERA);
        lsPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        lsPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        checkPermissions(lsPermission, permissionListener);
    }

    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;
    /**
     * Acts only while qrCodeisExpired is true, that is, while the refresh image is showing; it
     * posts a QR refresh and also reloads the wallet balances.
     */
    @OnClick(R.id.ivQRCode)
    void onQRCodeClick() {

        if(qrCodeisExpired) {
            callApi(100203);
            callApi(100204);
        }
    }
    @OnClick(R.id.LLMove)
    void onMyCashClick() {
        // Hands navigation to the hosting screen, which replaces the visible fragment with the
        // wallet screen.
        home().setFragment(new ActiveWalletFragment());
    }

    @OnClick(R.id.ivClose2)
    void onCloseClick() {
        // Fades the mood panel out and then removes it from layout.
        hideshowSection(false, LLMood);
    }

    // Floating Transparent Collapsing bar
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;

    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.ivClose)
    ImageView ivClose;

    @BindView(R.id.commandBar)
    Toolbar toolbar;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.ivBackdrop)
    ImageView ivBackdrop;

    @BindView(R.id.dummySpaceView)
    View dummySpaceView;


    @BindView(R.id.ivBanner)
    ImageView ivBanner;

    /**
     * Called when a child fragment is attached to this one; it redraws the QR code, reloads the
     * balances and marks the host as not in guest mode. Failures are logged rather than thrown so
     * the attach goes on.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        try {
            generateQRCode();
            callApi(100204);
            home().setGuest(false);

            home().getSuperMainFragmentViewModel().getOnViewCreatedSuperMainFragment();


        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container, as Fragment.onCreateView requires; the bind
        // on the next line fills every @BindView field from this view.
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Activity-scoped ViewModel, assigned in setSuperMainFragmentViewModelAPIObserver and shared
     * with the host screen to pass refresh triggers both ways.
     */
    private SuperMainFragmentViewModel superMainFragmentViewModel;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered first so that triggers posted by the host while the rest of setup runs still
        // reach this fragment.
        setSuperMainFragmentViewModelAPIObserver();

        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "BebasNeue.otf");

        // Can now apply bebas nue to wallet balances
        tvBalance2.setTypeface(face);

        tvWallet2.setTypeface(face);


        Helper.changeBebasNeueTypeFace(getActivity(), tvBalance, tvWallet, tvGreetings, tvPay);

        toolbar.setTitle("");

        Drawable upArrow = this.getActivity().getResources().getDrawable(R.drawable.ic_drawer);
        try {
            // Tints the drawer icon transparent; the toolbar then gets no navigation icon at all,
            // and onResume later sets a black-tinted one.
            upArrow.setColorFilter(this.getActivity().getResources().getColor(R.color.transparent), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
        }

        toolbar.setNavigationIcon(null);
        Helper.changeBebasNeueTypeFace(getActivity(), tvBalance, tvWallet, tvGreetings, tvPay, tvBalance2, tvWallet2);

        // Glide plays the greeting GIF into ivNila; the request is built from the activity, so it
        // follows the activity's lifecycle.
        RequestBuilder<GifDrawable> builder = Glide.with(getActivity()).asGif();

        builder.load(R.drawable.nila_hello);
        builder.into(ivNila);

        // The balance load runs only for signed-in users. Of the IDs sent here, callApi has cases
        // only for 100203 and 100204.
        if (!home().isGuest()) {
            callApi(100206);
            callApi(1000201);
            callApi(100204);
            callApi(100205);
        }

        ivNila.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatbotMainFragment chatbotMainFragment = new ChatbotMainFragment();
                home().setFragment(chatbotMainFragment);
            }
        });

        ivGiftCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMenu(10201);
            }
        });

        generateQRCode();

        Helper.checkRootedDevice(getActivity());

        // The host decides whether the chat entry is shown, based on this fragment.
        home().showOrHideChat(this);
    }

    /**
     * Starts a 500 ms alpha fade, then after the same 500 ms sets the visibility. When hiding, the
     * view leaves layout only once it is invisible; when showing, VISIBLE is applied only at the
     * end of the delay.
     */
    private void hideshowSection(final boolean plsShow, final View targetView) {
        targetView.animate().alpha(plsShow ? 1 : 0).setDuration(500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                targetView.setVisibility(plsShow ? View.VISIBLE : View.GONE);
            }
        }, 500);
    }

    /**
     * The ViewModel is scoped to the activity and observed with this fragment's view lifecycle as
     * owner, so the observers are removed with the view. Failures are caught and logged.
     */
    @SuppressLint("CheckResult")
    public void setSuperMainFragmentViewModelAPIObserver()
    {

        superMainFragmentViewModel = ViewModelProviders.of(getActivity()).get(SuperMainFragmentViewModel.class);

        // On a true trigger it sets the menu check to 1, reloads the balances, reruns onResume
        // (which redraws the QR code and the toolbar icon) and scrolls back to the top. A null
        // value fails when unboxed, and the catch logs it.
        superMainFragmentViewModel.getRefreshDashboardFragment().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isTrigger) {



                try {
                    if(isTrigger) {
                        superMainFragmentViewModel.getTriggerMenuCheck().setValue(1);
                        callApi(100204);
                        onResume();

                        // Reset nestedscroll view
                        if (nestedScrollView != null)
                            nestedScrollView.scrollTo(0, 0);

                    }



                } catch (Exception e)
                {
                    Helper.logException(getActivity(), e);
                }

            }
        });


        // Same first two steps as the refresh observer, but it also redraws the QR code without
        // scrolling; signed-in users get a second balance request.
        superMainFragmentViewModel.getOnViewCreatedDashboardFragment().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isTrigger) {



                try {
                    if(isTrigger) {
                        superMainFragmentViewModel.getTriggerMenuCheck().setValue(1);
                        callApi(100204);
                        generateQRCode();

                        if (!home().isGuest()) {
                            callApi(100204);

                        }

                    }



                } catch (Exception e)
                {
                    Helper.logException(getActivity(), e);
                }

            }
        });





    }

    @Override
    public void onResume() {
        super.onResume();

        // Redrawing here makes the expiry check run against the current time whenever the screen
        // comes back.
        generateQRCode();
        // The chat entry is updated only when the host's current tab is the third or sixth.
        if (SuperMainFragment.currentTab == SuperMainFragment.SIXTH_TAB || SuperMainFragment.currentTab == SuperMainFragment.THIRD_TAB) {
            home().showOrHideChat(this);
        }

        try {
            Drawable upArrow = getActivity().getResources().getDrawable(R.drawable.ic_drawer);
            try {
                // Unlike onViewCreated, the drawer icon is tinted black here and set as the
                // navigation icon, so the icon shows from the first resume on.
                upArrow.setColorFilter(this.getActivity().getResources().getColor(R.color.ssc_black), PorterDuff.Mode.SRC_ATOP);
            } catch (Exception e) {
            }
            toolbar.setNavigationIcon(upArrow);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private ThisFragmentReceiver thisFragmentReceiver;

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Unregisters the receiver only if one was stored in the field.
            if (thisFragmentReceiver != null)
                getActivity().unregisterReceiver(thisFragmentReceiver);

            // Stopping the countdown here keeps its ticks from writing to the ViewModel or the QR
            // view while the fragment is stopped.
            cancelTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs only when the fragment is shown again. It repeats the attach-time refresh so that a
        // fragment kept alive while hidden shows the current code and balances.
        if (!hidden) {

            try {


                generateQRCode();
                callApi(100204);
                home().setGuest(false);

                home().getSuperMainFragmentViewModel().getOnViewCreatedSuperMainFragment();


            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }


        }


    }

    private void clickMenu(int menuTag) {
    }

   /**
    * Set to true whenever the refresh image is drawn and cleared only by a successful refresh
    * response; onQRCodeClick sends a refresh only while it is true.
    */
   private boolean qrCodeisExpired = false;


    /**
     * Shows the refresh image and sets the expired flag before the background read starts, so a
     * tap during the read already asks for a new code. The flag stays true even when the stored
     * code is drawn, so a tap on it still posts a refresh.
     */
    private void generateQRCode()
    {


        ivQRCode.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
        qrCodeisExpired = true;

        Helper.GenericAsyncTask qrCodeTask = new Helper.GenericAsyncTask(new Helper.GenericAsyncTask.TaskListener() {

            Calendar calendar;
            long expiryTime;
            @Override
            public void onPreExecute() {

            }

            @Override
            public void doInBackground() {

                try {
                    calendar = Calendar.getInstance();
                    // Reads the current time and the saved expiry off the main thread; if this
                    // throws, onPostExecute finds calendar still null and the outer catch shows
                    // the refresh image.
                    expiryTime = Preference.getInstance(getActivity()).getQRCodeExpiry();
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }

            @Override
            public void onPostExecute() {

                // The fragment may be detached by the time the background read ends; returning
                // here avoids using a null activity.
                if (getActivity() == null)
                    return;

                try {

                // Example: with the expiry 90,000 ms after now, the timer runs for 90,000 ms and
                // the stored code is drawn below. The narrowing to int passes gaps under 2^31 ms,
                // about 24.8 days, unchanged.
                if(expiryTime > calendar.getTimeInMillis())
                {
                    // Count down until the qr code expires
                    long millis = expiryTime - calendar.getTimeInMillis();
                    startTimer((int)millis);
                }


                // qr code reached expiry
                if (expiryTime != 0L && calendar.getTimeInMillis() > expiryTime)
                {
                    ivQRCode.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
                    qrCodeisExpired = true;
                } else {

                    UserLogin userLogin = Preference.getInstance(getActivity()).getUserLogin();
                    if (userLogin != null) {

                        Qrcode qrcode = userLogin.getResults().getQrcode();

                        Bitmap bitmap = null;
                        try {
                            // The first generator is tried first; if it throws, the second builds
                            // the bitmap from the same data.
                            bitmap = Helper.generateQRCodeBitMap2(getActivity(), qrcode.getData());
                        } catch (Exception e) {
                            bitmap = Helper.generateQRCodeBitMap(getActivity(), qrcode.getData());
                        }
                        BitmapDrawable ob = new BitmapDrawable(getResources(), bitmap);
                        ivQRCode.setImageDrawable(ob);

                    }
                }

                } catch (Exception e)
                {
                    // qr code failed to generate, put the refresh logo
                    Helper.logException(getActivity(), e);
                    ivQRCode.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
                    qrCodeisExpired = true;
                }
            }
        });
        // Runs on the fragment's shared executor, the same one used by the API tasks.
        qrCodeTask.executeOnExecutor(executorService);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1001: success switches the host to the fifth tab and calls the host's
        // callApiRoot(1); cancel clears the saved flag for the Google services login. Request 101
        // is passed to the superclass, and other codes are ignored.
        if (requestCode == 1001) {
            if(resultCode == Activity.RESULT_OK) {

                home().selectItem(SuperMainFragment.FIFTH_TAB);
                home().callApiRoot(1);

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Preference.getInstance(getActivity()).setIsAlreadyLoginToGservices(false);
            }

        } else if (requestCode == 101) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Loads the wallet listing and fills two balance rows: the first row from the entry whose
     * system_code_id is "10", the second from the entry whose system_code_id is "180".
     */
    @SuppressLint("StaticFieldLeak")
    public class GetEwalletlistingAsyncTask extends ApiTask {

        LoadingCompound loadingCompound;

        @Override
        protected void onPreExecute() {

            // The loader and placeholder labels show until a response arrives; "LOADING" stays if
            // the status is not 1049.
            loadingCompound = new LoadingCompound(getActivity());
            loadingCompound.showLoading();
            tvWallet.setText("MYCASH");
            tvWallet2.setText("ACTIVESG $");
            tvBalance.setText("LOADING");
            tvBalance2.setText("LOADING");
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (getActivity() == null)
                return;
            // The OAuth check may end handling here; the loader is then left as it is.
            if (!Helper.isValidOauth(this, response, getActivity()))
                return;

            JSONObject jsonObject;

            // handleResponse returns the parsed body, or null, in which case nothing below runs.
            jsonObject = HelperUtils.handleResponse(response, loadingCompound);

            if (jsonObject != null) {
                try {
                    if (jsonObject.getInt("status_code") == 1049) {

                        JSONArray jsonArray = jsonObject.getJSONObject("results").getJSONArray("results");

                        jsonArray = jsonObject.getJSONObject("results").getJSONArray("results");
                        loadingCompound.hide();

                        boolean balanceReceive = false;
                        boolean activeBalanceReceiver = false;

                        // Entries without system_code_id are skipped. If a code repeats, the last
                        // matching entry sets the row. Example: results holding only a "180" entry
                        // fill the second row, and the "10" row falls back to $0.00 and MYCASH
                        // below.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject success = jsonArray.getJSONObject(i);
                            if (success.has("system_code_id")) {
                                if (success.getString("system_code_id").equalsIgnoreCase("10")) {

                                    wallet = Converter.toBeanEwallet(success);

                                    tvBalance.setText(HelperUtils.formatCurrency(wallet.getValue()));
                                    tvWallet.setText(wallet.getDisplayName());
                                    balanceReceive = true;

                                } else if (success.getString("system_code_id").equalsIgnoreCase("180")) {
                                    wallet = Converter.toBeanEwallet(success);
                                    // The second-row wallet is also stored in the static field
                                    // Statics.beanEwalletActiveSGDollar.
                                    Statics.beanEwalletActiveSGDollar = wallet;


                                    tvBalance2.setText(HelperUtils.formatCurrency(wallet.getValue()));
                                    tvWallet2.setText(wallet.getDisplayName());
                                    activeBalanceReceiver = true;

                                }
                            }
                        }

                        // Each row that got no matching entry shows the default zero balance and
                        // its default label.
                        if(balanceReceive == false) {
                            tvBalance.setText("$0.00");
                            tvWallet.setText("MYCASH");
                        }


                        if(activeBalanceReceiver == false) {
                            tvBalance2.setText("$0.00");
                            tvWallet2.setText("ACTIVESG $");
                        }

                    }
                } catch (Exception ex) {
                    // Any parse failure resets both rows to their defaults, so no row keeps
                    // "LOADING".
                    tvBalance.setText("$0.00");
                    tvWallet.setText("MYCASH");
                    tvBalance2.setText("$0.00");
                    tvWallet2.setText("ACTIVESG $");
                }
            }

        }
    }

    /**
     * Routes the result of checkPermissions: granted opens the scanner for request code 1231, and
     * denied shows the scan-and-pay camera alert.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onCheckPermission(String permission, boolean isPermissionGranted) {
            if (isPermissionGranted) {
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

    @Override
    public void onRequestPermissionsResult(int permRequestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 101 and checks only the first result; an empty result array,
        // which Android returns when the request is interrupted, counts as denied.
        if (permRequestCode == 101) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                permissionListener.onUserNotGrantedThePermission();

            } else {
                permissionListener.onPermissionALreadyGranted();
            }
        }
    }

    /**
     * Handles the POST that issues a new QR code. Status 5200 saves the new data and expiry and
     * redraws; any other status, or an exception, shows the refresh image and marks the code
     * expired.
     */
    private class PostRefreshQRCodeTask extends ApiTask
    {
        @Override
        protected void onPreExecute() { }

        @Override
        protected void onPostExecute(ApiResponse response) {

            if (getActivity() == null)
                return;
            if (!Helper.isValidOauth(this, response, getActivity()))
                return;

            // Helper.getErrorMessage is called on every response before the status is checked.
            Helper.getErrorMessage(getActivity(), response);

            Gson gson = new GsonBuilder().create();
            QR res = gson.fromJson(response.getJson().toString(), QR.class);

            try {

                // Generate qr code here
                if(res.getStatusCode() == 5200) {


                    // refresh success, put the cancel timer here
                    cancelTimer();

                    UserLogin userLogin = Preference.getInstance(getActivity()).getUserLogin();
                    // The new data is written into the saved login, so generateQRCode later draws
                    // this code rather than the old one.
                    userLogin.getResults().getQrcode().setData(res.getResults().getData());
                    Preference.getInstance(getActivity()).saveUserLogin(userLogin);

                    // Save the expiry here
                    Preference.getInstance(getActivity()).saveQRCodeExpiry(res.getResults().getExpiry());

                    Bitmap bitmap = null;
                    try {
                        bitmap = Helper.generateQRCodeBitMap2(getActivity(), res.getResults().getData());
                    } catch (Exception e) {
                        bitmap = Helper.generateQRCodeBitMap(getActivity(), res.getResults().getData());
                    }

                    BitmapDrawable ob = new BitmapDrawable(getResources(), bitmap);

                    qrCodeisExpired = false;
                    // Clearing the image first makes the ImageView drop the old drawable before
                    // the new bitmap is set.
                    ivQRCode.setImageDrawable(null);
                    ivQRCode.setImageDrawable(ob);




                    // The expiry is read back from preferences and compared with now. A server
                    // expiry already in the past turns the new code into the refresh image at
                    // once, and a future one starts the countdown.
                    Calendar calendar = Calendar.getInstance();
                    long expiryTime = Preference.getInstance(getActivity()).getQRCodeExpiry();

                    if(expiryTime > calendar.getTimeInMillis())
                    {
                      long millis = expiryTime - calendar.getTimeInMillis();
                      startTimer((int)millis);
                    } else {
                       qrCodeisExpired = true;
                       ivQRCode.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
                    }


                } else {
                    qrCodeisExpired = true;
                    ivQRCode.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
                }

            } catch (Exception e) {
                e.printStackTrace();
                ivQRCode.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
                qrCodeisExpired = true;
            }


        }
    }



    /**
     * Maps an action ID to a request: 100203 posts a QR refresh and 100204 loads the wallet
     * listing. Any other ID matches no case and sends nothing.
     */
    private void callApi(int actionID) {

        switch (actionID) {


            case 100203: {

                PostRefreshQRCodeTask apiTask = new PostRefreshQRCodeTask();
                apiTask.setAct(getActivity());
                apiTask.setUrl(getApi().getQrCode());
                apiTask.setMethod("post");

                // Applies the OAuth token to the refresh request before it runs; caching is turned
                // off so each tap reaches the server.
                Helper.applyOauthToken(apiTask, this);
                apiTask.setCache(false);
                apiTask.executeOnExecutor(executorService);
                break;

            }

            case 100204: {

                callAPIGetWalletlisting();
                break;
            }
        }
    }

    /**
     * Builds a fresh task on every call, because an AsyncTask-style task can run only once.
     */
    public void callAPIGetWalletlisting() {
        GetEwalletlistingAsyncTask getEwalletlistingAsyncTask = new GetEwalletlistingAsyncTask();
        getEwalletlistingAsyncTask.setUrl(getApi().getEwalletListing());
        getEwalletlistingAsyncTask.setAct(getActivity());
        Helper.applyOauthToken(getEwalletlistingAsyncTask, this);
        getEwalletlistingAsyncTask.setCache(false);
        getEwalletlistingAsyncTask.executeOnExecutor(executorService);
    }

    private CountDownTimer qrCodeTimer;

    /**
     * Cancels any running countdown first, so at most one timer exists. The timer ticks about once
     * per second, and onFinish shows the refresh image.
     */
    private void startTimer(int millis)
    {
        try {
            if (qrCodeTimer != null)
                qrCodeTimer.cancel();

            qrCodeTimer = new CountDownTimer(millis, 1000) {
                public void onTick(long millisUntilFinished) {

                    try {
                        Log.e("onTick: ", "" + millisUntilFinished / 1000);
                        // Each tick sets the host's menu check trigger to 1, the same value the
                        // dashboard observers set.
                        home().getSuperMainFragmentViewModel().getTriggerMenuCheck().setValue(1);
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }

                }

                public void onFinish() {
                    try {

                        ivQRCode.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
                        // After expiry, a tap on the image is allowed to request a new code.
                        qrCodeisExpired = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };

            qrCodeTimer.start();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A null check only: it is safe to call before any timer was started, as onStop may do.
     */
    private void cancelTimer()
    {
        try {
            if (qrCodeTimer != null)
                qrCodeTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The most recently parsed wallet; it is overwritten by both the "10" and the "180" entries.
     */
    private BeanEwallet wallet;


    /**
     * Shared by the QR background read and every API task started here.
     */
    private ExecutorService executorService = Helper.createTPENoQueue();


    public final class ThisFragmentReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
