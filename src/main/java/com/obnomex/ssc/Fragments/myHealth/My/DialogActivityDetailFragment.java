/*
 * Shows a dialog with one activity's details, drawn from a TodayActivity that the caller passes in
 * through the setters before the dialog's view is created, because onViewCreated reads that data
 * straight away in initUI. The dialog shows the title, the points, a description with tappable
 * links, and images loaded with Glide from the folder prefix. The system type sets the action
 * button's label and whether the "more" row is shown. For the "QR" type it also posts to url and,
 * when the reply carries the expected status, shows the scanned/total count. Each button dismisses
 * the dialog and forwards the click to an optional listener.
 */
package com.obnomex.ssc.Fragments.myHealth.My;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.GlideRoundTransform;
import com.obnomex.ssc.MyView.HttpTextView;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.PlayQRList;
import com.obnomex.ssc.Objects.My_Health.TodayActivity;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;
import androidx.appcompat.content.res.AppCompatResources;

public class DialogActivityDetailFragment extends DialogFragment {


    /**
     * Must be set before the view is created, because initUI dereferences it with no null check.
     */
    private TodayActivity todayBean;
    private String url;
    private String campaginId;
    private String folder;
    /**
     * Holds the system type from initUI, which is assigned before callAPI runs, so initQRListData
     * can read it when the reply arrives.
     */
    private String t;
    /**
     * Stays null until GetQrListTask parses a reply, and initQRListData does nothing while it is
     * null.
     */
    private PlayQRList playQRList;
    /**
     * Read once in initUI, so changing it after the view exists has no effect.
     */
    private boolean isDarkMode = false;
    /**
     * These view fields are left package-visible so the generated binding class can assign them.
     */
    MyFontText tvTitle;
    HttpTextView tvSubTitle;
    MyFontButton btnScan;
    ImageView ivLogo;
    ImageView star;
    ImageView close;
    ImageView ivMore;
    LinearLayout LLayout;
    MyFontText tvNum;
    LinearLayout llDetailMore;
    MyFontText mtName;
    MyFontText mtCount;
    FrameLayout fTop;
    LinearLayout ll2;
    /**
     * Each of these listeners is optional, and every click handler checks for null before calling
     * it.
     */
    private OnClickListener backclicklistner;
    private OnClickListener llViewMore;
    private OnClickListener changeListener;

    public DialogActivityDetailFragment() {
    }

    /**
     * Posts type (the activity's code), campaign_id and summary "0" to url with the OAuth token
     * and no cache. The reply arrives asynchronously in GetQrListTask.onPostExecute, and only the
     * "QR" branch of initUI calls this.
     */
    private void callAPI() {


        GetQrListTask task = new GetQrListTask();
        task.setAct(getActivity());
        task.setUrl(url);
        task.setMethod("post");
        task.setPostParams("type", todayBean.getCode());
        task.setPostParams("campaign_id", campaginId);
        task.setPostParams("summary", "0");
        Helper.applyOauthToken(task, getActivity());
        task.setCache(false);
        task.execute();

    }

    /**
     * For the "QR" type, fills mtCount with scanned over total, so a reply with 3 scanned of 10
     * shows "3/10".
     */
    private void initQRListData() {
        if (playQRList != null) {
            if (t.equalsIgnoreCase("QR")) {
                mtCount.setVisibility(View.VISIBLE);
                mtCount.setText(playQRList.getResults().getScanned() + "/" + playQRList.getResults().getTotal());
            } else if (t.equalsIgnoreCase("QR")) {
                mtCount.setVisibility(View.VISIBLE);
                mtCount.setText(String.valueOf(playQRList.getResults().getTotal()));
            }
        }
    }


    private void initUI() {

        // A null or empty type hides the title instead of showing blank text.
        if (TextUtils.isEmpty(todayBean.getType())) {
            tvTitle.setVisibility(View.GONE);
        } else
            tvTitle.setText(todayBean.getType());
        // Points get a leading plus sign, so 50 shows as "+50".
        tvNum.setText("+" + todayBean.getPoints());
        // Any exception while setting the description is caught here, so the images, button setup
        // and colours below still run.
        try {
            tvSubTitle.setUrlText(todayBean.getDescription());
            tvSubTitle.setSpanClickListener(new HttpTextView.SpanClickListener() {
                @Override
                public void onSpanClick(String url) {
                    // Opens the tapped link with any app that handles ACTION_VIEW. If no app can,
                    // the exception is logged rather than crashing the dialog.
                    Uri webpage = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    try {
                        DialogActivityDetailFragment.this.getActivity().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Helper.logException(getActivity(), e);
                    }
                }
            });
        } catch (Exception e) {
        }

        // The logo is centre-cropped and then rounded with radius 7. The URL is folder joined
        // directly to picture_url, so folder must already end with whatever separator the paths
        // need.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.centerCrop().transform(new GlideRoundTransform(getActivity(), 7));
        RequestBuilder<Drawable> reqBuild = Glide.with(getActivity()).load(folder + todayBean.getPicture_url());
        reqBuild.apply(requestOptions);
        reqBuild.into(ivLogo);
        Glide.with(getActivity()).load(folder + todayBean.getStar_url()).into(star);

        // getSystem_type must be non-null, because equalsIgnoreCase is called on it. Matching
        // ignores case, and a type that matches no branch keeps the layout's label and visibility.
        t = todayBean.getSystem_type();
        if (t.equalsIgnoreCase("Step")) {
            llDetailMore.setVisibility(View.GONE);
        } else if (t.equalsIgnoreCase("Facility")) {
            btnScan.setText("MAKE BOOKING");
            llDetailMore.setVisibility(View.GONE);
        } else if (t.equalsIgnoreCase("Gym")) {
            btnScan.setText("ENTER GYM");
        } else if (t.equalsIgnoreCase("Swim")) {

            btnScan.setText("ENTER POOL");
            llDetailMore.setVisibility(View.GONE);

        } else if (t.equalsIgnoreCase("Programme")) {
            btnScan.setText("MAKE BOOKING");
            llDetailMore.setVisibility(View.GONE);
        } else if (t.equalsIgnoreCase("Wallet")) {
            btnScan.setText("Scan & Pay");
            llDetailMore.setVisibility(View.VISIBLE);
            mtName.setText(getResources().getString(R.string.merchants));
            mtCount.setVisibility(View.GONE);
        } else if (t.equalsIgnoreCase("QR")) {
            btnScan.setText("SCAN QR CODE");
            llDetailMore.setVisibility(View.VISIBLE);
            mtName.setText(todayBean.getLink_text());
            // The count view is made visible now, but its text only arrives later, when the reply
            // comes back.
            callAPI();
            mtCount.setVisibility(View.VISIBLE);
        } else if (t.equalsIgnoreCase("AR")) {
            llDetailMore.setVisibility(View.GONE);
        }


        // Runs after the type-specific setup, so dark colours override the layout defaults for
        // whichever views that setup left visible.
        if (isDarkMode) {

            ColorStateList colorStateList = AppCompatResources.getColorStateList(getActivity(), R.color.White);

            fTop.setBackground(getActivity().getDrawable(R.drawable.activitypopup));
            btnScan.setBackground(getActivity().getDrawable(R.drawable.shap_round_red_line_blue_bg));
            close.setImageTintList(colorStateList);
            ivMore.setImageTintList(colorStateList);
            tvTitle.setTextColor(Color.WHITE);
            tvNum.setTextColor(Color.WHITE);
            tvSubTitle.setTextColor(Color.WHITE);
            btnScan.setTextColor(Color.WHITE);
            mtName.setTextColor(Color.WHITE);
            mtCount.setTextColor(Color.WHITE);
            ll2.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));
        }

    }

    /**
     * Scan and "more" dismiss the dialog before calling their listener, while close calls its
     * listener first and then dismisses.
     */
    private void setListener() {
        btnScan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (changeListener != null) {
                    changeListener.onClick(btnScan);
                }
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backclicklistner != null) {
                    backclicklistner.onClick(close);
                }
                dismiss();
            }
        });
        llDetailMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (llViewMore != null)
                    llViewMore.onClick(llDetailMore);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view in its own
        // dialog.
        View v = inflater.inflate(R.layout.fragment_myhealth_dialog_activity_detail, container, false);
        // Fills the view fields through the generated DialogActivityDetailFragment_ViewBinding.
        // The fields must be bound before initUI touches them.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The transparent background is replaced by a transparent InsetDrawable with a 20 px inset
        // on each side, which leaves a margin around the dialog's content.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        InsetDrawable inset = new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 20);
        getDialog().getWindow().setBackgroundDrawable(inset);
        // initUI comes before setListener; both rely on the views bound in onCreateView.
        initUI();
        setListener();
        // A touch outside the dialog does not close it, so only the buttons dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    public void setBackClickListener(OnClickListener backclicklistner) {
        this.backclicklistner = backclicklistner;
    }

    public void setViewMoreListener(OnClickListener llViewMore) {
        this.llViewMore = llViewMore;
    }

    public void setTodayBean(TodayActivity todayBean) {
        this.todayBean = todayBean;
    }

    public void setChangeListener(OnClickListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCampaginId(String campaginId) {
        this.campaginId = campaginId;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setDarkMode(boolean darkMode) {
        isDarkMode = darkMode;
    }


    /**
     * Handles the reply to callAPI. It returns early when the OAuth check fails. It parses the
     * JSON into playQRList and updates the count only for status 22020. Any exception, including
     * an unparseable body, shows the error message and logs the exception.
     */
    class GetQrListTask extends ActiveBaseHTTPAsyncTask {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse response) {

            if (!Helper.isValidOauth(this, response, getActivity()))
                return;
            // Worked out before parsing, so the alert in the catch block has text even when
            // parsing throws.
            String msg = Helper.getErrorMessage(getActivity(), response);
            try {
                Gson gson = new GsonBuilder()
                        .create();
                playQRList = gson.fromJson(response.getJson().toString(), PlayQRList.class);
                // playQRList is kept even for other status codes, but only this code updates the
                // count.
                if (playQRList.getStatus_code() == 22020) {
                    initQRListData();
                }
            } catch (Exception ex) {

                Helper.showAlert(getActivity(), msg);
                Helper.logException(getActivity(), ex);
            }
        }
    }


}
