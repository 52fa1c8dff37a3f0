/*
 * Shows a form for sending a gift card: a message, a recipient mobile number typed after a "+65 "
 * prefix, and a list of amounts loaded through GiftCardAmountListViewModel. onViewCreated sets up
 * the widgets and listeners. It then applies the active gift card's background and snowfall icon,
 * registers the view model observers and starts loading. The trigger observer refills the
 * giftCardAmountList that the adapter was built with. A chosen amount, a message and the
 * recipient's length together decide whether btnNext is enabled, and btnNext validates the fields
 * in a fixed order before opening GiftCardConfirmFragment.
 */
package com.obnomex.ssc.Fragments.Buy;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.helpers.DrawableHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.Buy.adapter.GiftCardAmountAdapter;
import com.obnomex.ssc.Fragments.Contact.FragmentContacts;
import com.obnomex.ssc.Fragments.GiftCard.GiftCardGuideFragment;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.PrefixedEditText;
import com.obnomex.ssc.Interface.ItemClickListener;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.TransferAmountListing.Result;
import com.obnomex.ssc.Objects.info.GiftcardDictionaryItem;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.buy.GiftCardAmountListViewModel;
import com.jetradarmobile.snowfall.SnowfallView;

import java.util.ArrayList;

public class BuySendGiftCardFragment extends GenericFragmentSSC {

    /**
     * Released in onDestroyView; the binding it holds sets every bound view field back to null.
     */
    Unbinder unbinder;
    private View rootView;

    ImageView ivBack;

    MyFontText mtTitle;

    ImageView ivHelpInfo;

    CustomTextInputLayout tiMessage;

    ClearableEditText edtMessage;

    CustomTextInputLayout tiRecipient;

    PrefixedEditText edtRecipient;

    ExpandedRecyclerView recyclerView;

    MyFontButton btnNext;

    ImageButton btnContact;
    
    SnowfallView snowFall;
    
    AppCompatImageView ivBg;

    LoadingCompound ld;

    private GiftCardAmountAdapter giftCardAmountAdapter;
    private GiftCardAmountListViewModel giftCardAmountListViewModel;
    /**
     * One list instance for the life of the fragment: it is handed to the adapter in initUI, and
     * reloads clear and refill it in place rather than replacing it, while row clicks use the
     * adapter position as an index into it.
     */
    private ArrayList<Result> giftCardAmountList = new ArrayList<>();
    /**
     * Stays null until the user taps an amount row; it is one of the conditions for enabling
     * btnNext and for moving on to confirmation.
     */
    private Result selectedResult;
    /**
     * Filled through setMobileNumber and read once in onViewCreated to prefill the recipient
     * field.
     */
    private String mobileNumber;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_buy_send_gift_card, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is what the delayed recipient fill
        // checks for.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, rootView);

        // initUI must run before the observers are registered, because the trigger observer calls
        // notifyDataSetChanged on the adapter that initUI creates.
        initUI();
        setListener();
        // Theme errors are logged and swallowed so a failing gift card lookup does not stop the
        // form from loading.
        try {
            GiftcardDictionaryItem giftCard = Helper.getActiveGiftCardInfo(getActivity());
            if (giftCard != null) {
                // A failing background lookup is caught on its own so the snowfall icon is still
                // tried.
                try {
                    Drawable drawable = DrawableHelper.getDrawable(getActivity(), giftCard.getBackground());
                    ivBg.setBackground(drawable);
                }catch (Exception e){
                    Helper.logException(null, e);
                }
                Drawable drawableIcon = DrawableHelper.getDrawable(getActivity(), giftCard.getIcon());

                // Snowfall is visible only when an icon drawable resolved; a null icon or no
                // active gift card hides it.
                if (drawableIcon != null) {
                    snowFall.setVisibility(View.VISIBLE);
                    snowFall.setSnowFlakeImage(drawableIcon);
                } else {
                    snowFall.setVisibility(View.GONE);
                }
            }else {
                snowFall.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Helper.logException(null, e);
        }

        // Must come before loadData, because this call is what assigns
        // giftCardAmountListViewModel; loading first would dereference a null field.
        setGiftCardAmountListAPIObserver();
        giftCardAmountListViewModel.loadData();

        // The fill is delayed by 1000 ms and skipped if edtRecipient has become null, which
        // happens once the view has been unbound.
        if(!HelperUtils.isEmpty(mobileNumber)){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (edtRecipient != null){
                        edtRecipient.setText(mobileNumber.trim());
                    }
                }
            }, 1000);
        }

        // A second watcher on the recipient field, next to the one added in setListener; this one
        // only maintains the accessibility text.
        edtRecipient.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Space out the digits so screen readers read them one by one
                    String tmp = edtRecipient.getText().toString();
                    StringBuilder ssb = new StringBuilder();
                    // Example: "9123" becomes 9, 1, 2 and 3, each followed by a non-breaking
                    // space, including the last digit.
                    for (int num = 0; num < tmp.length(); num++) {
                        ssb.append(tmp.charAt(num));
                        ssb.append("\u00A0");
                    }
                    edtRecipient.setContentDescription(ssb);

                    // A new delegate replaces the previous one on each edit, so the spoken node
                    // text always carries the current number after "Recipient Number ".
                    View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate(){
                        @Override
                        public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfo info) {
                            super.onInitializeAccessibilityNodeInfo(v, info);
                            String text = "Recipient Number " + String.valueOf(ssb);
                            info.setText(text);

                        }
                    };

                    edtRecipient.setAccessibilityDelegate(accessibilityDelegate);


                } catch (Exception e) {
                    Helper.logException(null, e);
                }
            }
        });
    }

    private void initUI() {

        // The font file name comes from a string resource and is loaded from the app's assets.
        Typeface tfSemibold  = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.ssc_font_button));
        tiMessage.setTypeface(tfSemibold);
        tiRecipient.setTypeface(tfSemibold);

        edtRecipient.setPrefix("+65 ");
        edtRecipient.setPrefixTextColor(R.color.soft_grey);

        giftCardAmountAdapter = new GiftCardAmountAdapter(getActivity(), giftCardAmountList);
        giftCardAmountAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);
                // The tapped position indexes giftCardAmountList directly. Every row whose
                // transferAmountId matches the chosen one, ignoring case, is then marked selected
                // and all other rows are cleared.
                selectedResult = giftCardAmountList.get(position);
                for (Result gc: giftCardAmountList) {
                    if(gc.getTransferAmountId().compareToIgnoreCase(selectedResult.getTransferAmountId()) == 0){
                        gc.setSelected(true);
                    }else {
                        gc.setSelected(false);
                    }
                }
                giftCardAmountAdapter.notifyDataSetChanged();

                // Same enable rule as the two text watchers: a non-empty message, more than four
                // characters in the recipient field and a chosen amount. For example, "9123" has
                // four characters and keeps the button disabled.
                if (!HelperUtils.isEmpty(edtMessage)
                        && edtRecipient.getText().length() > 4
                        && selectedResult != null){
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundColor(getResources().getColor(R.color.ssc_default_gift_card_button_color));
                }else {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundColor(getResources().getColor(R.color.unable_Black));
                }
            }
        });
        recyclerView.setAdapter(giftCardAmountAdapter);

    }

    private void setGiftCardAmountListAPIObserver() {
        // Scoped to this fragment through ViewModelProviders, so the view model lives as long as
        // the fragment rather than its activity.
        giftCardAmountListViewModel = ViewModelProviders.of(this).get(GiftCardAmountListViewModel.class);
        giftCardAmountListViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading){
                    ld.showLoading();
                }else {
                    ld.hide();
                }
            }
        });

        // Network, maintenance and expired-session states go to observers that are not declared in
        // this class.
        giftCardAmountListViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        giftCardAmountListViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        giftCardAmountListViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        giftCardAmountListViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });

        giftCardAmountListViewModel.getTrigger().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a true trigger refreshes the list. When no amount was chosen yet, rows keep
                // whatever selected flag the view model supplied.
                if (aBoolean){
                    giftCardAmountList.clear();
                    giftCardAmountList.addAll(giftCardAmountListViewModel.getGiftCardAmountList());
                    try {
                        // Keep the previous selection after the list reloads
                        if (selectedResult != null){
                            // position advances in step with the loop, so each pass updates the
                            // same element that giftCard refers to.
                            int position = 0;
                            for (Result giftCard: giftCardAmountList) {
                                if (giftCardAmountList.get(position).getTransferAmountId().compareToIgnoreCase(selectedResult.getTransferAmountId()) == 0){
                                    giftCardAmountList.get(position).setSelected(true);
                                }else {
                                    giftCardAmountList.get(position).setSelected(false);
                                }
                                position++;
                            }

                        }
                    } catch (Exception e) {
                        Helper.logException(null, e);
                    }
                    giftCardAmountAdapter.notifyDataSetChanged();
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

        ivHelpInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftCardGuideFragment giftCardGuideFragment = new GiftCardGuideFragment();
                home().setFragment(giftCardGuideFragment);
            }
        });

        edtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every keystroke so the button state follows the message; recipient edits
                // apply the same check below.
                if (!HelperUtils.isEmpty(edtMessage)
                        && edtRecipient.getText().length() > 4
                        && selectedResult != null){
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundColor(getResources().getColor(R.color.ssc_default_gift_card_button_color));
                }else {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundColor(getResources().getColor(R.color.unable_Black));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtRecipient.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!HelperUtils.isEmpty(edtMessage)
                        && edtRecipient.getText().length() > 4
                        && selectedResult != null){
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundColor(getResources().getColor(R.color.ssc_default_gift_card_button_color));
                }else {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundColor(getResources().getColor(R.color.unable_Black));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Checks stop at the first failure: empty message, empty recipient, leading zero, first
        // digit not 8 or 9, no amount. Number problems appear as field errors and the rest as
        // alerts. Example: "61234567" gets the Singapore error, while "81234567" with a message
        // and an amount opens the confirmation screen with both values trimmed.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                if (HelperUtils.isEmpty(edtMessage)){
                    Helper.showAlert(getActivity(), "Please enter your message!");
                }else if (HelperUtils.isEmpty(edtRecipient)){
                    Helper.showAlert(getActivity(), "Please enter your recipient's mobile number!");
                }else if (edtRecipient.getText().toString().startsWith("0")){
                    edtRecipient.setError("Mobile phone number cannot start with leading zero.");
                }else if (!edtRecipient.getText().toString().startsWith("8") && !edtRecipient.getText().toString().startsWith("9")){
                    edtRecipient.setError("Invalid Singapore mobile phone number.");
                }else if (selectedResult == null){
                    Helper.showAlert(getActivity(), "Please select your gift amount!");
                }else {
                    home().setFragment(new GiftCardConfirmFragment(selectedResult, edtMessage.getText().toString().trim(), edtRecipient.getText().toString().trim()));
                }
            }
        });
    }

    /**
     * Called by the debounced click on btn_add_contact that the binding class sets up; the
     * contacts screen is handed this fragment.
     */
    void onAddContactClick(){
        FragmentContacts fragmentContactList = new FragmentContacts();
        fragmentContactList.setBuySendGiftCardFragment(this);
        home().setFragment(fragmentContactList);
    }

    /**
     * Any number containing "+" loses its first three characters, so "+6591234567" becomes
     * "91234567"; a number without "+" is stored unchanged, and a null argument throws here.
     */
    public void setMobileNumber(String mobileNumber) {
        // Drop the country code prefix
        if (mobileNumber.contains("+")){
            mobileNumber = mobileNumber.substring(3);
        }
        this.mobileNumber = mobileNumber;
    }
}
