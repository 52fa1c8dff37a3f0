/*
 * Shows the detail screen for one daily activity and sends the user on to the matching next step.
 * The caller sets the activity bean, and usually the campaign id, before the view is created;
 * onViewCreated then styles the view for dark mode, fills it through initData and wires the
 * buttons in setListener. Each click branch reads systemType (copied from the bean) to choose
 * where to go: a booking or buy screen after a pass lookup, a QR or wallet scanner, an external
 * link, or another fragment. A QR scan result comes back through a static field on
 * ActivityScanQRCodePlay, which onResume reads once and hands to qrCallBack. qrCallBack swaps in a
 * result panel and reloads the QR list so the scanned count stays current. A separate tracker
 * request finds the default fitness tracker and may start a Google Fit connection.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityScanQRCode;
import com.obnomex.ssc.Activities.ActivityScanQRCodePlay;
import com.obnomex.ssc.Fragments.Buy.BuyMainFragment;
import com.obnomex.ssc.Fragments.booking_passes.MyBookingPassedFragment;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.MyView.HttpTextView;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Objects.My_Health.CampaginScan;
import com.obnomex.ssc.Objects.My_Health.Options;
import com.obnomex.ssc.Objects.My_Health.PlayQRList;
import com.obnomex.ssc.Objects.My_Health.TodayActivity;
import com.obnomex.ssc.Objects.My_Health.TrackerBean;
import com.obnomex.ssc.Objects.My_Health.TrackerList;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.fragments.ProgrammesFragment;
import com.obnomex.ssc.views.fragments.facility.FragmentFacility;

import com.obnomex.libs.objects.ApiResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetailFragment extends GenericFragmentSSC {

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_close)
    ImageView tbClose;
    @BindView(R.id.tb_fail_close)
    ImageView tbFailClose;
    @BindView(R.id.ll_folder)
    LinearLayout llFolder;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.sv_normal)
    ScrollView svNormal;
    @BindView(R.id.ll_detail_location)
    LinearLayout llDetailLocation;
    @BindView(R.id.ll_detail_more)
    LinearLayout llDetailMore;
    @BindView(R.id.btn)
    MyFontButton btn;
    @BindView(R.id.rl_rq_code)
    RelativeLayout rlRQCode;
    @BindView(R.id.mt_name)
    MyFontText tvName;
    @BindView(R.id.mt_num)
    MyFontText tvNum;
    @BindView(R.id.tv_bottm_des)
    MyFontText tvBottmDes;
    @BindView(R.id.mt_more_name)
    MyFontText mtName;
    @BindView(R.id.ld)
    LoadingCompound loadingView;

    @BindView(R.id.tv_sub_title)
    HttpTextView tvSubTitle;
    /**
     * Returned by the ButterKnife bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_theme2)
    ImageView ivTheme2;
    @BindView(R.id.iv_theme3)
    ImageView ivTheme3;
    @BindView(R.id.ll_verified)
    LinearLayout LLVerified;
    @BindView(R.id.tvscan_name)
    MyFontText tvScanName;
    @BindView(R.id.iv_theme)
    ImageView ivTheme;
    @BindView(R.id.tick_black)
    ImageView tick_black;
    @BindView(R.id.mt_location_name)
    MyFontText mtLocationName;
    @BindView(R.id.mt_address)
    MyFontText mtAddress;
    @BindView(R.id.mt_date)
    MyFontText mtDate;
    @BindView(R.id.mt_time)
    MyFontText mtTime;
    @BindView(R.id.mt_count)
    MyFontText mtCount;
    @BindView(R.id.sv_qr_code_success)
    ScrollView svQRCodeSuccess;
    @BindView(R.id.rl_qr_code_fail)
    RelativeLayout rlQRScanFail;
    @BindView(R.id.mt_little)
    MyFontText mtLittle;
    @BindView(R.id.btnScan)
    MyFontButton btnScan;
    @BindView(R.id.tv_scan_fail_name)
    MyFontText tvScanFailName;
    @BindView(R.id.tv_scan_lost)
    MyFontText tvScanLost;
    @BindView(R.id.you_got_it)
    MyFontText you_got_it;
    @BindView(R.id.rl_normal)
    RelativeLayout rlNormal;
    /**
     * Inflated in onCreateView and bound a second time in onViewCreated.
     */
    private View rootView;
    @BindView(R.id.iv_tick)
    ImageView ivTick;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.rl_root)
    RelativeLayout RLRoot;
    /**
     * Must be set through setTodayBean before the view is created, because initData and every
     * click handler read it without a null check.
     */
    private TodayActivity todayBean;
    private String themeUrl;

    /**
     * Null until initData copies it from todayBean. After that, all branching in the clicks, tasks
     * and qrCallBack compares it without regard to case.
     */
    private String systemType;

    /**
     * Last QR list response; initQRListData reads its scanned and total counts.
     */
    private PlayQRList playQRList;
    /**
     * Either injected through setCampaginScan before the view exists or taken from
     * ActivityScanQRCodePlay in onResume. GetQrListTask clears it when the reload fails or returns
     * another status.
     */
    private CampaginScan campaginScan;


    /**
     * Mode 0 posts the activity code and campaign id to the QR list endpoint, with summary set to
     * "0"; GetQrListTask handles the reply. Mode 1 fetches the user's passes through GetPassAsync.
     * Any other value does nothing.
     */
    private void callAPI(int tyep) {
        if (tyep == 0) {
            GetQrListTask task = new GetQrListTask();
            task.setAct(getActivity());
            task.setUrl(getApi().postQRList());
            task.setMethod("post");
            task.setPostParams("type", todayBean.getCode());
            task.setPostParams("campaign_id", campaginId);
            task.setPostParams("summary", "0");
            Helper.applyOauthToken(task, getActivity());
            task.setCache(false);
            task.execute();
        } else if (tyep == 1) {
            ApiTask wsGetPass = new GetPassAsync();
            wsGetPass.setUrl(getApi().getPass());
            Helper.applyOauthToken(wsGetPass, this);
            wsGetPass.execute();
        }
    }


    /**
     * Resets the screen to the normal panel and fills the title, points and description. It then
     * sets the logo and the visibility of the "more" row from systemType. For example, Wallet
     * labels the button "Scan & Pay", titles the row with the merchants string and hides the
     * count. QR labels the button "SCAN QR CODE" and starts a QR list fetch to fill the count. An
     * unmatched type keeps the logo and row as the layout defines them.
     */
    private void initData() {
        if (!TextUtils.isEmpty(themeUrl)) {
            ImageHelper.loadImage(getActivity(), themeUrl, ivTheme);
            ImageHelper.loadImage(getActivity(), themeUrl, ivTheme2);
            ImageHelper.loadImage(getActivity(), themeUrl, ivTheme3);
        }

        RLRoot.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.White));
        rlNormal.setVisibility(View.VISIBLE);
        btn.setVisibility(View.VISIBLE);

        rlRQCode.setVisibility(View.GONE);
        btnScan.setVisibility(View.GONE);

        tvName.setText(todayBean.getType());
        // Points are shown with a leading plus, so 50 becomes "+50".
        tvNum.setText("+" + todayBean.getPoints());

        tvSubTitle.setUrlText(todayBean.getDescription());
        tvSubTitle.setSpanClickListener(new HttpTextView.SpanClickListener() {
            @Override
            public void onSpanClick(String url) {
                Uri uri = Uri.parse(url); // missing 'http://' may not resolve
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });


        // A null system type in the bean makes the comparison below throw, so the bean must carry
        // one.
        systemType = todayBean.getSystem_type();

        if (systemType.equalsIgnoreCase("Step")) {
            ivLogo.setImageResource(R.drawable.activity_steps_choose);
            llDetailMore.setVisibility(View.GONE);
        } else if (systemType.equalsIgnoreCase("Facility")) {
            ivLogo.setImageResource(R.drawable.activity_facilities_choose);
            llDetailMore.setVisibility(View.GONE);
        } else if (systemType.equalsIgnoreCase("Gym")) {
            ivLogo.setImageResource(R.drawable.activity_gym_choose);
        } else if (systemType.equalsIgnoreCase("Swim")) {
            ivLogo.setImageResource(R.drawable.activity_swim_choose);
            llDetailMore.setVisibility(View.GONE);
        } else if (systemType.equalsIgnoreCase("Programme")) {
            ivLogo.setImageResource(R.drawable.activity_programmes_choose);
            llDetailMore.setVisibility(View.GONE);
        } else if (systemType.equalsIgnoreCase("Wallet")) {
            ivLogo.setImageResource(R.drawable.activity_wallet_choose);
            btn.setText("Scan & Pay");
            llDetailMore.setVisibility(View.VISIBLE);
            mtName.setText(getResources().getString(R.string.merchants));
            mtCount.setVisibility(View.GONE);
        } else if (systemType.equalsIgnoreCase("QR")) {
            ivLogo.setImageResource(R.drawable.activity_qr_choose);
            btn.setText("SCAN QR CODE");
            llDetailMore.setVisibility(View.VISIBLE);
            mtName.setText(todayBean.getLink_text());
            callAPI(0);
            mtCount.setVisibility(View.VISIBLE);
        } else if (systemType.equalsIgnoreCase("AR")) {
            ivLogo.setImageResource(R.drawable.ar_nila_outline);
            llDetailMore.setVisibility(View.GONE);
        }

        // QR and Wallet got fixed labels above; every other type uses the bean's link text as the
        // button label.
        if (!systemType.equalsIgnoreCase("QR") && !systemType.equalsIgnoreCase("Wallet")) {
            btn.setText(todayBean.getLink_text());
        }
    }


    /**
     * For QR activities this shows scanned over total; for example, 3 scanned of 10 gives "3/10".
     * Nothing happens until a QR list response has been stored.
     */
    private void initQRListData() {
        if (playQRList != null) {
            if (systemType.equalsIgnoreCase("QR")) {
                mtCount.setVisibility(View.VISIBLE);
                mtCount.setText(playQRList.getResults().getScanned() + "/" + playQRList.getResults().getTotal());
            } else if (systemType.equalsIgnoreCase("QR")) {
                mtCount.setVisibility(View.VISIBLE);
                mtCount.setText(String.valueOf(playQRList.getResults().getTotal()));
            }
        }
    }

    /**
     * Parses the bean's options JSON into Options and opens its link. The first attempt restricts
     * the intent to one app package. If starting that throws anything, a second intent without a
     * package lets any handler open the link; if that also fails, the error is only logged.
     */
    private void methodForAR() {
        Options link = new Gson().fromJson(todayBean.getOptions(), Options.class);

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage("com.facebook.katana");
            intent.setData(Uri.parse(link.getLink()));
            startActivity(intent);
        } catch (Exception e) {
            //If Facebook App is not installed
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link.getLink()));
                startActivity(intent);
            } catch (Exception exe) {
                Helper.logException(getActivity(), exe);
            }
        }
    }


    /**
     * Looks through the user's passes for venue tag ids, then sends Gym or Swim users either to
     * their booked passes or to the purchase screen. Only the Gym and Swim button path starts this
     * task.
     */
    public class GetPassAsync extends ApiTask {

        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            // A failed token check returns here, so no navigation happens.
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }

            // A null result skips the scan; both flags stay false and the routing below goes to
            // the buy screen.
            final JSONObject jsonResponse = HelperUtils.handleResponse(response, loadingView);
            loadingView.hide();
            boolean isProgramMeBooked = false;
            boolean isSwimBooked = false;
            if (jsonResponse != null) {

                BeanPass beanPass;
                try {
                    JSONArray jsonArray = jsonResponse.getJSONArray("results");
                    // Tag 741 sets the programme flag and tags 742 to 744 set the swim flag; an
                    // entry the converter returns as null is skipped.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        beanPass = Converter.toBeanPass(jsonArray.getJSONObject(i), 0);

                        if (beanPass != null) {
                            if (beanPass.getVenueTagId() == 741) {
                                isProgramMeBooked = true;
                            }

                            if ((beanPass.getVenueTagId() == 742) || (beanPass.getVenueTagId() == 743) || (beanPass.getVenueTagId() == 744)) {
                                isSwimBooked = true;
                            }
                        }

                        // Stops as soon as the flag for the current system type is set. The other
                        // flag may stay incomplete, which is harmless because routing reads only
                        // the current type's flag.
                        if (systemType.equalsIgnoreCase("Gym") && isProgramMeBooked) {
                            break;
                        } else if (systemType.equalsIgnoreCase("Swim") && isSwimBooked) {
                            break;
                        }
                    }
                } catch (JSONException e) {
                    loadingView.showError();
                    e.printStackTrace();
                }
            }

            // Gym routes on the programme flag and Swim on the swim flag. Booked users go to
            // MyBookingPassedFragment; otherwise BuyMainFragment opens with type 11 for Gym or 10
            // for Swim.
            GenericFragmentSSC fragment = null;
            if (systemType.equalsIgnoreCase("Gym") && isProgramMeBooked) {
                fragment = new MyBookingPassedFragment();
                ((MyBookingPassedFragment) fragment).choosePasseBar();
            } else if (systemType.equalsIgnoreCase("Swim") && isSwimBooked) {
                fragment = new MyBookingPassedFragment();
                ((MyBookingPassedFragment) fragment).choosePasseBar();
            } else if (systemType.equalsIgnoreCase("Gym")) {
                fragment = new BuyMainFragment();
                ((BuyMainFragment) fragment).setFrmGameOn(true);
                ((BuyMainFragment) fragment).setType(11);
            } else if (systemType.equalsIgnoreCase("Swim")) {
                fragment = new BuyMainFragment();
                ((BuyMainFragment) fragment).setFrmGameOn(true);
                ((BuyMainFragment) fragment).setType(10);
            } else {
                // Any other system type leaves the screen as it is.
                return;
            }

            home().setFragment(fragment);
        }


    }

    /**
     * Requests camera and both location permissions together; permissionListener receives the
     * outcome.
     */
    private void scanQrCode() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        checkPermissions(permissions, permissionListener);
    }

    /**
     * Routes a granted permission to the scanner launch and a refusal to an explanatory alert.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onCheckPermission(String permission, boolean isGranted) {
            if (isGranted) {
                onPermissionALreadyGranted();
            } else {
                onUserNotGrantedThePermission();
            }
        }

        @Override
        public void onPermissionALreadyGranted() {
            // Wallet opens the pay scanner with request code 1231. Every other type opens the play
            // scanner with request code 1232, passing the activity code and campaign id through
            // static fields set before the intent starts.
            if (systemType.equalsIgnoreCase("Wallet")) {
                Intent intent = new Intent(getActivity(), ActivityScanQRCode.class);
                startActivityForResult(intent, 1231);
            } else {
                ActivityScanQRCodePlay.type = todayBean.getCode();
                ActivityScanQRCodePlay.campaginID = campaginId;

                Intent intent = new Intent(getActivity(), ActivityScanQRCodePlay.class);
                startActivityForResult(intent, 1232);
            }
        }

        @Override
        public void onUserNotGrantedThePermission() {
            Helper.showAlert(getActivity(), "", getString(R.string.camera_permission_message_scan_n_pay));
        }
    };


    /**
     * Wires the back and close icons, the main action button, the scan-result button and the
     * "more" row.
     */
    private void setListener() {
        // The back icon and both close icons all go back through the host activity.
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });

        tbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });

        tbFailClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });


        // The main button branches on systemType. Step does nothing. Facility and Programme open
        // their fragments in bypass mode. Gym and Swim first look up passes with callAPI(1).
        // Wallet and QR ask for permissions, then scan. AR opens the options link.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenericFragmentSSC fragment = null;
                if (systemType.equalsIgnoreCase("Step")) {
                    return;
                } else if (systemType.equalsIgnoreCase("Facility")) {
                    fragment = new FragmentFacility();
                    ((FragmentFacility) fragment).setByPass1(true);
                } else if (systemType.equalsIgnoreCase("Gym") || systemType.equalsIgnoreCase("Swim")) {
                    callAPI(1);
                    return;
                } else if (systemType.equalsIgnoreCase("Programme")) {

                    fragment = new ProgrammesFragment();
                    ((ProgrammesFragment) fragment).setByPass1(true);
                } else if (systemType.equalsIgnoreCase("Wallet") || systemType.equalsIgnoreCase("QR")) {
                    scanQrCode();
                    return;
                } else if (systemType.equalsIgnoreCase("AR")) {
                    methodForAR();
                    return;
                } else {
                    return;
                }

                home().setFragment(fragment);
            }
        });

        // The label decides the action. It is set from string resources in qrCallBack, so "SCAN
        // AGAIN" matches only while the scan-again resource reads that way, ignoring case. Any
        // other label goes back.
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnScan.getText().toString().equalsIgnoreCase("SCAN AGAIN")) {
                    scanQrCode();
                } else {
                    home().onBackPressed();
                }
            }
        });

        // The "more" row opens the merchant list for Wallet or the QR location list for QR; both
        // receive the activity code and campaign id. Other types ignore the tap.
        llDetailMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenericFragmentSSC fragment = null;
                if (systemType.equalsIgnoreCase("Wallet")) {
                    fragment = new MerChantsFragment();
                    ((MerChantsFragment) fragment).setCode(todayBean.getCode());
                    ((MerChantsFragment) fragment).setCampaginId(campaginId);
                } else if (systemType.equalsIgnoreCase("QR")) {
                    fragment = new PlayQRListFragment();
                    ((PlayQRListFragment) fragment).setLinkText(todayBean.getLink_text());
                    ((PlayQRListFragment) fragment).setCode(todayBean.getCode());
                    ((PlayQRListFragment) fragment).setCampaginId(campaginId);
                } else {
                    return;
                }

                home().setFragment(fragment);
            }
        });

    }

    /**
     * Inflates the detail layout and keeps the binder so onDestroyView can release the bindings.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_play_activity_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Takes the scan result the play scanner left in its static field, then nulls that field so
     * returning to this screen later does not replay the same result. Any exception while showing
     * it is only printed.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            if (ActivityScanQRCodePlay.campaginScan != null) {
                campaginScan = ActivityScanQRCodePlay.campaginScan;
                ActivityScanQRCodePlay.campaginScan = null;
                qrCallBack(campaginScan.getStatus_code());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies dark-mode colours before initData fills the content. It then fetches the tracker
     * list, or reuses the default tracker already found, and wires the listeners last.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, rootView);
        home();
        if (GenericActivitySSC.isDarkMode) {
            ColorStateList colorStateList = AppCompatResources.getColorStateList(getActivity(), R.color.White);
            
            llDetailMore.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.myhealth_darkblue));
            llDetailLocation.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.myhealth_darkblue));
            LLVerified.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.myhealth_darkblue));
            divider2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.Black));

            mtName.setTextColor(Color.WHITE);
            mtLocationName.setTextColor(Color.WHITE);
            mtAddress.setTextColor(Color.WHITE);
            you_got_it.setTextColor(Color.WHITE);

            tick_black.setImageTintList(colorStateList);
            ivTick.setImageTintList(colorStateList);
            ivMore.setImageTintList(colorStateList);

            divider.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.White));

            tvSubTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.Black));
            tvName.setTextColor(ContextCompat.getColor(getActivity(), R.color.Black));
        }

        initData();

        // defaultTracker is an instance field, so it is already set only when this same fragment
        // instance has finished an earlier tracker fetch.
        if (defaultTracker == null) {
            GetTrackerList getTrackerList = new GetTrackerList();
            getTrackerList.setAct(getActivity());
            getTrackerList.setUrl(getApi().getTrackerList());
            getTrackerList.setMethod("post");
            Helper.applyOauthToken(getTrackerList, getActivity());
            getTrackerList.setPostParams("profile_id", UserInfoManager.getInstance(getActivity()).getAccountId());
            getTrackerList.setPostParams("device_type", "Android");
            getTrackerList.setCache(false);
            getTrackerList.execute();
        } else {
            checkLocation();
        }

        setListener();

        // A result injected through setCampaginScan before the view existed is shown right away
        // instead of the normal panel.
        if (campaginScan != null) {
            qrCallBack(campaginScan.getStatus_code());
        }

    }

    /**
     * Hides the normal panel and button and shows the scan-result layout. Status 22009 shows the
     * success panel with the campaign's name, location, dates and times. Any other code shows the
     * failure panel with a scan-again button. 22010, 22019 and 22008 each set their own failure
     * messages; any other code leaves those texts as they were.
     */
    public void qrCallBack(int showError) {
        rlNormal.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);


        rlRQCode.setVisibility(View.VISIBLE);
        btnScan.setVisibility(View.VISIBLE);
        mtLittle.setVisibility(View.GONE);

        home();
        if (GenericActivitySSC.isDarkMode) {
            RLRoot.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.myhealth_darkblue));
        }

        if (showError == 22009) {
            svQRCodeSuccess.setVisibility(View.VISIBLE);
            rlQRScanFail.setVisibility(View.GONE);
            btnScan.setText(getResources().getString(R.string.uppercase_back_to_campaign));
        } else {
            svQRCodeSuccess.setVisibility(View.GONE);
            rlQRScanFail.setVisibility(View.VISIBLE);
            btnScan.setText(getResources().getString(R.string.uppercase_scan_again));
        }

        tvScanName.setText(todayBean.getType());
        tvScanFailName.setText(todayBean.getType());

        String start_date = "";
        String end_date = "";

        // campaginScan must be non-null here, because both the success fields and the dates are
        // read from its results.
        if (showError == 22009) {
            mtLocationName.setText(campaginScan.getResults().getName());
            mtAddress.setText(campaginScan.getResults().getLocation());
            // Dates arrive as "yyyy-MM-dd" and are shown as day and short month joined by " - ". A
            // parse failure leaves the date row unchanged.
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                start_date = HelperUtils.formatDate(simpleDateFormat.parse(campaginScan.getResults().getStart_date()), "dd MMM");
                end_date = HelperUtils.formatDate(simpleDateFormat.parse(campaginScan.getResults().getEnd_date()), "dd MMM");
                mtDate.setText(start_date + " - " + end_date);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }

            // The time row is filled only when a start time is present; for example, "14:30:00" is
            // shown as "2:30 PM".
            if (!HelperUtils.isEmpty(campaginScan.getResults().getStart_time())) {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    start_date = HelperUtils.formatDate(simpleDateFormat.parse(campaginScan.getResults().getStart_time()), "h:mm a");
                    end_date = HelperUtils.formatDate(simpleDateFormat.parse(campaginScan.getResults().getEnd_time()), "h:mm a");
                    mtTime.setText(start_date + " - " + end_date);
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
            }

        } else if (showError == 22010) {
            tvScanLost.setText(getResources().getString(R.string.you_already_visited_this_location_today));

            if (systemType.equalsIgnoreCase("QR")) {
                tvBottmDes.setText(getResources().getString(R.string.you_can_get_more_points_by_scanning_qr_code_festival, todayBean.getLink_text()));
            } else if (systemType.equalsIgnoreCase("QR")) {
                tvBottmDes.setText(getResources().getString(R.string.you_can_get_more_points_by_scanning_qr_code_active_health_lab));
            }

        } else if (showError == 22019) {
            tvScanLost.setText(getString(R.string.opps_seems_like_you_are_lost));
            mtLittle.setVisibility(View.VISIBLE);

            if (systemType.equalsIgnoreCase("QR")) {
                tvBottmDes.setText(getResources().getString(R.string.this_is_not_the_right_location_festival, todayBean.getLink_text()));
            } else if (systemType.equalsIgnoreCase("QR")) {
                tvBottmDes.setText(getResources().getString(R.string.this_is_not_the_right_location_active_health_lab));
            }

        } else if (showError == 22008) {
            tvScanLost.setText(getResources().getString(R.string.invalid_qr_code));

            if (systemType.equalsIgnoreCase("QR")) {
                tvBottmDes.setText(getResources().getString(R.string.please_scan_qr_code_at_active_festival_location, todayBean.getLink_text()));
            } else if (systemType.equalsIgnoreCase("QR")) {
                tvBottmDes.setText(getResources().getString(R.string.please_scan_qr_code_at_active_health_lab_location));
            }
        }

        // Reloads the QR list so the scanned count reflects the scan just made.
        callAPI(0);
    }

    /**
     * Posts for the QR list without a loading indicator. The whole JSON reply is parsed into
     * playQRList. Status 22020 refreshes the count; any other status, or a parse failure, clears
     * campaginScan so a later onViewCreated does not show the result panel again.
     */
    class GetQrListTask extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }

            // The error message is read before parsing so the catch block below can show it.
            final String errorMessage = Helper.getErrorMessage(getActivity(), response);
            try {
                Gson gson = new GsonBuilder().create();
                playQRList = gson.fromJson(response.getJson().toString(), PlayQRList.class);
                if (playQRList.getStatus_code() == 22020) {
                    initQRListData();
                } else {
                    campaginScan = null;
                }
            } catch (Exception e) {
                campaginScan = null;
                Helper.showAlert(getActivity(), errorMessage);
                Helper.logException(getActivity(), e);
            }
        }
    }

    /**
     * Posts the profile id and device type to fetch the user's fitness trackers. Status 1018 is
     * treated as success; any other status or a parse failure shows an alert with the response's
     * error message.
     */
    private class GetTrackerList extends ActiveBaseHTTPAsyncTask {


        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }
            final String errorMsg = Helper.getErrorMessage(getActivity(), response);
            try {
                // The loading view is hidden before parsing, so it also closes when parsing
                // throws.
                loadingView.hide();
                Gson gson = new GsonBuilder().create();
                trackerList = gson.fromJson(response.getJson().toString(), TrackerList.class);
                if (trackerList.getStatus_code() == 1018) {
                    // Each tracker whose is_default is "1" becomes defaultTracker and triggers
                    // checkLocation. With several defaults, the last one is kept and checkLocation
                    // runs once for each.
                    for (TrackerBean trackerBean : trackerList.getResults()) {
                        if (!TextUtils.isEmpty(trackerBean.getIs_default()) && trackerBean.getIs_default().equalsIgnoreCase("1")) {
                            defaultTracker = trackerBean;
                            checkLocation();
                        }

                    }
                } else {
                    Helper.showAlert(getActivity(), "", errorMsg);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Helper.showAlert(getActivity(), "", errorMsg);
            }
        }
    }

    /**
     * Null until GetTrackerList finds a default tracker; it decides in onViewCreated whether the
     * tracker fetch is repeated.
     */
    private TrackerBean defaultTracker;
    private TrackerList trackerList;
    private String campaginId;

    /**
     * Starts the Google Fit connection only when the default tracker's code equals "google_fit",
     * ignoring case. A null tracker or code throws inside the try and is only logged.
     */
    public void checkLocation() {
        try {
            if (defaultTracker.getCode().equalsIgnoreCase("google_fit")) {
                home().connectAndRecordToGFit2();
            }
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Sent as campaign_id in QR list requests and passed to the scanner and list fragments, so it
     * should be set before the user scans or opens the list.
     */
    public void setCampaginId(String campaginId) {
        this.campaginId = campaginId;
    }

    /**
     * A result set here before the view exists makes onViewCreated open the result panel at once.
     */
    public void setCampaginScan(CampaginScan campaginScan) {
        this.campaginScan = campaginScan;
    }

    /**
     * Required before the view is created; initData reads the title, points, description and
     * system type from this bean.
     */
    public void setTodayBean(TodayActivity todayBean) {
        this.todayBean = todayBean;
    }
}
