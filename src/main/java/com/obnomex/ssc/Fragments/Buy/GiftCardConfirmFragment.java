/*
 * Confirmation screen for a gift card. It is built from a chosen amount entry, a message and a
 * recipient number, all passed to the constructor. onViewCreated fills the card text and
 * accessibility descriptions, wires the buttons, registers observers on
 * GiftCardAddToCardViewModel, then decorates the card from the active gift card info. Add to cart
 * hands the three values to the view model and starts its load; a true trigger opens the shopping
 * cart. Back and edit both simply go back.
 */
package com.obnomex.ssc.Fragments.Buy;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.DrawableHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.info.GiftcardDictionaryItem;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.buy.GiftCardAddToCardViewModel;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;
import com.jetradarmobile.snowfall.SnowfallView;

public class GiftCardConfirmFragment extends GenericFragmentSSC {
    Toolbar toolbar;
    ImageView ivBack;
    MyFontText mtAmount;
    MyFontText mtMessage;
    MyFontText mtRecipientNo;
    MyFontButton btnEdit;
    MyFontButton btnAddToCard;
    LoadingCompound ld;
    LinearLayout LLInfo;
    RelativeLayout rlCarInfo;
    AppCompatImageView ivBg;
    SnowfallView snowFall;
    LinearLayout LLCard;
    Unbinder unbinder;
    private String message;
    private View rootView;
    private String recipientNo;
    private GiftCardAddToCardViewModel giftCardAddToCardViewModel;
    private com.obnomex.ssc.Objects.TransferAmountListing.Result selectedResult;

    /**
     * The three values are held in fields and read both in initUI and when the add-to-cart button
     * is tapped.
     */
    public GiftCardConfirmFragment(com.obnomex.ssc.Objects.TransferAmountListing.Result selectedResult, String message, String recipientNo) {
        this.selectedResult = selectedResult;
        this.message = message;
        this.recipientNo = recipientNo;
    }

    private void initUI() {
        // With a null selectedResult, every text and description keeps its layout default.
        if (selectedResult != null) {
            // The amount goes through Double.valueOf and a no-decimal currency format, then " GIFT
            // CARD" is appended.
            mtAmount.setText(HelperUtils.formatCurrencyWithoutDecimal(Double.valueOf(selectedResult.getAmount())) + " GIFT CARD");
            mtMessage.setText(message);
            mtRecipientNo.setText(recipientNo);

            try {
                // for reading number by number
                String myString = recipientNo;
                StringBuilder strBuilder = new StringBuilder();
                for (int i = 0; i < myString.length(); i++) {
                    // Example: "123" becomes "1", no-break space, "2", no-break space, "3",
                    // no-break space. A null recipientNo throws at length(); the catch logs it and
                    // leaves both descriptions unset.
                    strBuilder.append(myString.charAt(i)).append("\u00A0");
                }
                mtRecipientNo.setContentDescription(strBuilder);
                LLInfo.setContentDescription("RECIPIENT'S NUMBER " + strBuilder);
            } catch (Exception e) {
                Helper.logException(null, e);
            }
            // The amount text and the message are joined with no separator between them.
            rlCarInfo.setContentDescription(mtAmount.getText() + message);

        }
    }

    private void setGiftCardAddToCardAPIObserver() {
        giftCardAddToCardViewModel = ViewModelProviders.of(this).get(GiftCardAddToCardViewModel.class);
        giftCardAddToCardViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // The loading overlay follows the view model's loading flag in both directions.
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        giftCardAddToCardViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        giftCardAddToCardViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        giftCardAddToCardViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        giftCardAddToCardViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });
        giftCardAddToCardViewModel.getTrigger().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isTriggered) {
                // A false value does nothing. On true, selectItem(-1) runs before the cart
                // fragment is shown.
                if (isTriggered) {
                    home().selectItem(-1);
                    home().setFragment(new ShoppingCartFragment());
                }
            }
        });
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit goes back exactly like the back arrow; no values are passed back to the
                // previous screen.
                home().onBackPressed();
            }
        });

        btnAddToCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setParam comes before loadData, so the request carries the values this screen
                // was built with.
                giftCardAddToCardViewModel.setParam(selectedResult, message, recipientNo);
                giftCardAddToCardViewModel.loadData();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gift_card_confirm, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // setListener runs before the view model is created, but the click handler reads it only
        // on a tap, which comes after onViewCreated has finished.
        initUI();
        setListener();
        setGiftCardAddToCardAPIObserver();
        try {
            GiftcardDictionaryItem giftcardDictionaryItem = Helper.getActiveGiftCardInfo(getActivity());
            if (giftcardDictionaryItem != null) {
                // The background step has its own catch, so a failure there still lets the
                // snowfall icon step run.
                try {
                    Drawable d = DrawableHelper.getDrawable(getActivity(), giftcardDictionaryItem.getBackground());
                    ivBg.setBackground(d);
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
                Drawable d = DrawableHelper.getDrawable(getActivity(), giftcardDictionaryItem.getIcon());
                // Snowfall is shown only when the icon drawable resolves. No gift card info, or a
                // null icon, hides it.
                if (d != null) {
                    snowFall.setVisibility(View.VISIBLE);
                    snowFall.setSnowFlakeImage(d);
                } else {
                    snowFall.setVisibility(View.GONE);
                }
            } else {
                snowFall.setVisibility(View.GONE);
            }
        } catch (Exception e){
            Helper.logException(null, e);
        }
    }
}
