/*
 * Lets Sign Up run only after the terms tick, and submits through a second, fragment-scoped
 * SignUpFormViewModel. The tick icons flip booleans that checkStateCheckBox redraws. The SMS and
 * phone ticks write straight into the shared form. Sign Up copies password, postal code and photo
 * into the local model and calls its loadData. The local model's triggers then carry the flow on:
 * push registration, then the Wi-Fi list fetch, then the verification screen.
 */
package com.obnomex.ssc.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.FragmentVerifyAccount;
import com.obnomex.ssc.Fragments.FragmentWebview;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.GCMManager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.GetWifiList;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.SignUpFormViewModel;

/**
 * Last sign-up step when no parent's details are asked for here (TermsAgreement2 asks them for
 * under-12s): the terms tick, which Sign Up needs, and the SMS and phone ticks. Sign Up creates
 * the account from the shared form, as TermsAgreement2 does, and opens the account verification.
 * The enclosing screen must call setSignUpFormViewModel first.
 */
public class TermsAgreementFragment extends GenericFragmentSSC {

    private View rootView;
    private AppCompatButton btnSignUp;
    private ImageView ivTncCheck, ivSmsCheck, ivPhoneCheck;
    private LoadingCompound loadingView;
    /**
     * Held on the fragment rather than the view, so onViewCreated redraws whatever was ticked
     * before the view was last destroyed.
     */
    private boolean tncChecked = false;
    private boolean smsChecked = false;
    private boolean phoneChecked = false;

    /**
     * Set from outside through setSignUpFormViewModel; the tick handlers and Sign Up dereference
     * it, so it must be set before the user can tap.
     */
    private SignUpFormViewModel signUpFormViewModel;
    /** Fragment-scoped model that submits; values are copied into it from the shared form. */
    private SignUpFormViewModel signUpFormViewModelLocal;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tnc, container, false);
        btnSignUp = rootView.findViewById(R.id.btnSignUp);
        ivTncCheck = rootView.findViewById(R.id.ivTncCheck);
        ivSmsCheck = rootView.findViewById(R.id.ivSmsCheck);
        ivPhoneCheck = rootView.findViewById(R.id.ivPhoneCheck);
        loadingView = rootView.findViewById(R.id.ld);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSignUpFormViewModel();
        setBackButtonToolbarStyleOne(rootView);
        // Drawn before the listeners are attached so the icons and the button match the current
        // booleans from the start.
        checkStateCheckBox();
        checkStateSignUpButton();

        ivTncCheck.setOnClickListener(v -> {
            // Only this tick re-evaluates the button, since the SMS and phone ticks have no
            // bearing on it.
            tncChecked = !tncChecked;
            checkStateCheckBox();
            checkStateSignUpButton();
        });
        ivSmsCheck.setOnClickListener(v -> {
            smsChecked = !smsChecked;
            checkStateCheckBox();
            // The shared form gets the value on every toggle, so it always mirrors the icon.
            signUpFormViewModel.setCheckedDNCMobileNumber(smsChecked);
        });
        ivPhoneCheck.setOnClickListener(v -> {
            phoneChecked = !phoneChecked;
            checkStateCheckBox();
            signUpFormViewModel.setCheckedDNCPhoneCall(phoneChecked);
        });
        rootView.findViewById(R.id.tvTncDesc2).setOnClickListener(v ->
                home().setFragment(new FragmentWebview(R.string.ssc_title_terms, getApi().getSettingTerms())));
        btnSignUp.setOnClickListener(v -> onSignUpButtonClicked());
    }

    private void checkStateCheckBox() {
        ivTncCheck.setImageResource(tncChecked ? R.drawable.ssc_options_selected2 : R.drawable.ssc_options_unselected2);
        ivSmsCheck.setImageResource(smsChecked ? R.drawable.ssc_options_selected2 : R.drawable.ssc_options_unselected2);
        ivPhoneCheck.setImageResource(phoneChecked ? R.drawable.ssc_options_selected2 : R.drawable.ssc_options_unselected2);
    }

    /** Sign Up needs the terms tick only. */
    private void checkStateSignUpButton() {
        btnSignUp.setEnabled(tncChecked);
        btnSignUp.setBackgroundResource(tncChecked ? R.drawable.layer_color_highlight_rounded_button
                : R.drawable.layer_color_disable_highlight_rounded_button);
    }

    private void onSignUpButtonClicked() {
        // Sign Up is enabled only while the terms tick is on, so true is written unconditionally.
        signUpFormViewModel.setCheckedTnc(true);
        // Only password, postal code and photo are copied into the local model; loadData also
        // receives the shared form's genericHttpAsyncTaskRef.
        signUpFormViewModelLocal.getPassword().setValue(signUpFormViewModel.getPassword().getValue());
        signUpFormViewModelLocal.getPostalCode().setValue(signUpFormViewModel.getPostalCode().getValue());
        signUpFormViewModelLocal.getPhotoFile().setValue(signUpFormViewModel.getPhotoFile().getValue());
        signUpFormViewModelLocal.loadData(signUpFormViewModel.genericHttpAsyncTaskRef());
    }

    public void setSignUpFormViewModel(SignUpFormViewModel signUpFormViewModel) {
        this.signUpFormViewModel = signUpFormViewModel;
    }

    private void setupSignUpFormViewModel() {
        signUpFormViewModelLocal = ViewModelProviders.of(this).get(SignUpFormViewModel.class);
        // Fixed at 101 before any observer is attached, so every loadData from this screen carries
        // that type.
        signUpFormViewModelLocal.setTypeSignup(101);
        signUpFormViewModelLocal.getIsLoading().observe(getViewLifecycleOwner(), loading -> {
            if (loading) loadingView.showLoading();
            else loadingView.hide();
        });
        signUpFormViewModelLocal.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel e) {
                // Null values are ignored, so clearing the error LiveData shows nothing.
                if (e != null) Helper.showAlert(getActivity(), e.getMessage());
            }
        });
        signUpFormViewModelLocal.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        // 14 registers for push messages, 15 fetches the Wi-Fi list, 16 opens the account verification
        signUpFormViewModelLocal.getTrigger().observe(getViewLifecycleOwner(), trigger -> {
            // Any exception in a trigger step is logged, so a failure in one step does not crash
            // the screen.
            try {
                if (trigger == 14) {
                    new GCMManager().initialize(getActivity(), () -> Helper.saveRegToServer(getActivity()));
                } else if (trigger == 15) {
                    GetWifiList taskGetWifi = new GetWifiList();
                    taskGetWifi.setActivity(getActivity());
                    taskGetWifi.setAct(getActivity());
                    taskGetWifi.setUrl(Api.getInstance(getActivity()).getWifiList());
                    taskGetWifi.setMethod("get");
                    taskGetWifi.execute();
                } else if (trigger == 16) {
                    // Profile ID, email and mobile are read from the local model that submitted,
                    // not from the shared form.
                    FragmentVerifyAccount f = new FragmentVerifyAccount(signUpFormViewModelLocal.getProfileID(),
                            signUpFormViewModelLocal.getEmailx(), signUpFormViewModelLocal.getContactMobile());
                    // When the shared form holds MyInfo data, the verification screen is switched
                    // to type 1; otherwise it keeps its default type.
                    if (signUpFormViewModel.getMyInfo() != null) {
                        f.setType(1);
                    }
                    home().setFragment(f);
                }
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }
        });
    }
}
