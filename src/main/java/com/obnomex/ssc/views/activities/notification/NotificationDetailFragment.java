/*
 * Shows one notification, either as a text message or, for gift-card notifications, as a themed
 * gift card. The id given through setId goes to a NotificationDetailViewModel in onViewCreated.
 * LiveData observers on that model then drive the screen: one shows error alerts, one toggles the
 * loading view, and one parses the returned JSON. For the JSON, it chooses between the text path
 * (initData) and the gift-card path (extractMessage). setNofiListAPIObserver creates the view
 * model, so it must run before setId and loadData are called on it.
 */
package com.obnomex.ssc.views.activities.notification;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.info.GiftcardDictionaryItem;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.NotificationDetailViewModel;

import java.util.Date;

import org.json.JSONObject;

public class NotificationDetailFragment extends GenericFragmentSSC {
    private View v;
    ImageView tbBack;
    MyFontText tbTitle;
    ImageView ivRight;
    ImageView ivImg;
    ImageView ivImg2;
    MyFontText tvTextTitle;
    MyFontText tvTextTime;
    MyFontText tvTextMess;
    LinearLayout LLayoutText;
    MyFontButton btnBookNow;
    MyFontButton btnView;
    LinearLayout LLBg;
    LoadingCompound ld;
    ImageView ivBackGround;
    TextView tvDesc;
    TextView tvDate;
    TextView tvMessage;
    LinearLayout LLInfo;
    TextView tvGiftAmount;
    TextView tvSenderMessage;
    LinearLayout LLCard;
    ScrollView scvGifCard;
    ImageView ivCard;

    /**
     * initData compares this with the three TYPE_ values below to decide which buttons to show.
     */
    private int type;
    /**
     * The notification id handed to the view model. It must be set through setId before the view
     * is created, or the default 0 is sent.
     */
    private int id;
    private int TYPE_TEXT_ONLY = 100;
    private int TYPE_TEXT_WITH_BUTTON = 101;
    private int TYPE_FACILITY = 102;

    private NotificationDetailViewModel notificationDetailViewModel;
    private String messageString;
    private String giftAmount;
    private String giftDate;
    private String senderMessage;
    /**
     * The theme found for transfer_config_id. It is only non-null after extractMessage finds a
     * theme, and setGiftCardTheme reads it.
     */
    private GiftcardDictionaryItem activeGiftCardInfo;
    private String transferConfigId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in v so onViewCreated can bind the view fields against it.
        v = inflater.inflate(R.layout.activity_new_notification_detail, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, v);
        initUI();
        // Creates notificationDetailViewModel and its observers; it must come before the two calls
        // below, which use that field.
        setNofiListAPIObserver();
        notificationDetailViewModel.setId(id);
        // Starts the load; the results arrive through the getData observer.
        notificationDetailViewModel.loadData();
    }


    private void initUI() {
        tbBack.setImageResource(R.drawable.header_back);
        tbTitle.setText(getString(R.string.notification_details));
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands back to the hosting activity's back handling instead of finishing anything
                // itself.
                home().onBackPressed();
            }
        });
    }

    /**
     * Fills the text layout from the results object: title, message, and created_at, which is
     * parsed as yyyy-MM-dd HH:mm:ss and then reformatted. A missing key or an unparsable date
     * throws and is silently caught, which leaves the views already set in place and the rest
     * unchanged.
     */
    private void initData(JSONObject object) {
        try {
            tvTextTitle.setText(object.getString("title"));
            Date dateStart = Helper.convertToDate(object.getString("created_at"), "yyyy-MM-dd HH:mm:ss");
            tvTextTime.setText(HelperUtils.formatDate(dateStart, "dd MMM yyyy HH:mm aa"));
            // Screen readers read the content description, which uses the full month name and a
            // 12-hour hour (hh) where the visible text uses HH.
            tvTextTime.setContentDescription(HelperUtils.formatDate(dateStart, "dd MMMM yyyy hh:mm aa"));
            tvTextMess.setText(object.getString("message"));

            // TYPE_TEXT_WITH_BUTTON and TYPE_FACILITY both reveal the two buttons. TYPE_TEXT_ONLY
            // and any other value leave their visibility as the layout defines it.
            if (type == TYPE_TEXT_ONLY) {
            } else if (type == TYPE_TEXT_WITH_BUTTON) {
                btnBookNow.setVisibility(View.VISIBLE);
                btnView.setVisibility(View.VISIBLE);
            } else if (type == TYPE_FACILITY) {
                btnBookNow.setVisibility(View.VISIBLE);
                btnView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    private void setNofiListAPIObserver() {
        // The model is scoped to this fragment, and each observer uses the fragment as its
        // lifecycle owner, so it only receives updates while the fragment is started.
        notificationDetailViewModel = ViewModelProviders.of(this).get(NotificationDetailViewModel.class);
        notificationDetailViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // A null or empty message raises no alert.
                if (!HelperUtils.isEmpty(errorMessageModel.getMessage()))
                    Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });

        notificationDetailViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading)
                    ld.showLoading();
                else
                    ld.hide();
            }
        });

        notificationDetailViewModel.getData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    try {
                        // Expects {"results": {...}}. The results object must carry "option" even
                        // for non-gift types, because option is read before the type check. If it
                        // is missing, the exception goes to the inner catch and neither path runs.
                        JSONObject jsonArray = jsonObject.getJSONObject("results");
                        String option = jsonArray.getString("option");
                        // Type "G" or "g" takes the gift-card path, which parses option as a JSON
                        // string of its own; any other type fills the text views from results
                        // directly.
                        if (jsonArray.getString("notification_type").equalsIgnoreCase("G")) {
                            extractMessage(option);
                        } else initData(jsonArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Shows the gift-card views and fills them from option, a JSON string with message, amount,
     * sender_message, received_at and an optional transfer_config_id. For example, amount "50" is
     * parsed to 50.0, formatted by formatCurrencyWithoutDecimal and followed by " GIFT CARD". Any
     * failure is logged and stops the filling, but the scroll and background views stay visible
     * because they are shown first.
     */
    private void extractMessage(String option) {
        try {
            scvGifCard.setVisibility(View.VISIBLE);
            ivBackGround.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject(option);
            messageString = jsonObject.getString("message");
            giftAmount = HelperUtils.formatCurrencyWithoutDecimal(Double.parseDouble(jsonObject.getString("amount"))) + " GIFT CARD";
            senderMessage = jsonObject.getString("sender_message");

            if (jsonObject.has("transfer_config_id")) {
                transferConfigId = jsonObject.getString("transfer_config_id");
                // A stored theme for this id supplies its own background, card image and text
                // colour. With no stored theme, or no id key at all, the default background and
                // white text are used.
                if (Helper.getNotiGiftCardInfo(getActivity(), transferConfigId) != null) {
                    activeGiftCardInfo = Helper.getNotiGiftCardInfo(getActivity(), transferConfigId);
                    //setGiftCardTheme
                    setGiftCardTheme();
                } else {
                    ImageHelper.loadImage(getActivity(), R.drawable.default_gift_card_card_background, ivBackGround);
                    tvSenderMessage.setTextColor(getResources().getColor(R.color.white));
                    tvGiftAmount.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                ImageHelper.loadImage(getActivity(), R.drawable.default_gift_card_card_background, ivBackGround);
                tvSenderMessage.setTextColor(getResources().getColor(R.color.white));
                tvGiftAmount.setTextColor(getResources().getColor(R.color.white));
            }

            // received_at uses the same input and output formats as created_at in initData.
            Date date = Helper.convertToDate(jsonObject.getString("received_at"), "yyyy-MM-dd HH:mm:ss");
            giftDate = HelperUtils.formatDate(date, "dd MMM yyyy HH:mm aa");

            tvGiftAmount.setText(giftAmount);
            tvSenderMessage.setText(senderMessage);
            tvDesc.setText("YOU HAVE RECEIVED A GIFT CARD!");
            tvDate.setText(giftDate);
            tvMessage.setText(messageString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires activeGiftCardInfo to be non-null. Color.parseColor throws on an unrecognised
     * colour string, and the catch in extractMessage absorbs that after both images have been
     * requested.
     */
    private void setGiftCardTheme() {
        ImageHelper.loadImage(getActivity(), activeGiftCardInfo.getBackground(), ivBackGround, null);
        ImageHelper.loadImage(getActivity(), activeGiftCardInfo.getCard(), ivCard, null);

        tvSenderMessage.setTextColor(Color.parseColor(activeGiftCardInfo.getTextColorCode()));
        tvGiftAmount.setTextColor(Color.parseColor(activeGiftCardInfo.getTextColorCode()));
    }

    /**
     * Call this before the view is created, because onViewCreated passes the id to the view model.
     */
    public void setId(int id) {
        this.id = id;
    }
}
