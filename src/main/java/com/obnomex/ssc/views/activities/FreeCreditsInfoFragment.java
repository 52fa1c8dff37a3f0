/*
 * Offers two sign-up routes: a plain button that opens SignupFragment, and a MyInfo button that
 * goes through a Singpass web login, exchanges the returned code for MyInfo data and opens
 * SignupFragment prefilled with it. onCreateView binds the views, and onViewCreated creates
 * FreeCreditsInfoActivityObserver from the two view models, the lifecycle and this fragment as
 * callback target. The click handlers and callbacks then reach that observer and the host's
 * setFragment, so they rely on onViewCreated having run first.
 */
package com.obnomex.ssc.views.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.FragmentSingpass;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.R;
import com.obnomex.ssc.observer.signup.FreeCreditsInfoActivityObserver;
import com.obnomex.ssc.viewmodel.singpass.GetSingpassRequestViewModel;
import com.obnomex.ssc.viewmodel.singpass.RetrieveMyInfoViewModel;

public class FreeCreditsInfoFragment
        extends GenericFragmentSSC
        implements
        FreeCreditsInfoActivityObserver.ThisInterface,
        FreeCreditsInfoActivityObserver.ThisInterface2{

    Toolbar toolbar;
    ImageView LLBtnMyInfo;
    AppCompatButton btnSignUp;
    LoadingCompound ld;

    private View v;

    private FreeCreditsInfoActivityObserver freeCreditsInfoActivityObserver;

    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_free_credits_info, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        setBackButtonToolbarStyleOne(this.v);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });

        btnSignUp.setTypeface(Statics.typefaceBebasNeueu);
        freeCreditsInfoActivityObserver = new FreeCreditsInfoActivityObserver(
                ViewModelProviders.of(this).get(GetSingpassRequestViewModel.class),
                ViewModelProviders.of(this).get(RetrieveMyInfoViewModel.class),
                this.getLifecycle(), this);
    }

    @Override
    public void goToWebSingpass(int type, String url) {
        // Opens the Singpass login page as a new screen in the host and registers this fragment as
        // its ThisInterface2, so the Singpass screen can report back here.
        FragmentSingpass fragmentSingpass = new FragmentSingpass();
        fragmentSingpass.setUrl(url);
        fragmentSingpass.setThisInterface2(this);
        fragmentSingpass.setFragmentVerifySingpass(null);
        fragmentSingpass.setType(type);
        home().setFragment(fragmentSingpass);
    }

    @Override
    public void onLoginSingpassSuccess(String code) {
        // Passes the login code on to the observer's MyInfo request.
        freeCreditsInfoActivityObserver.callRetrieveMyInfo(code);
    }

    @Override
    public void onRetrieveMyInfoSuccess() {
        SignupFragment signupFragment = new SignupFragment();
        // Reads the data from RetrieveMyInfoViewModel through the observer and hands it to the new
        // SignupFragment before it is shown.
        signupFragment.setMyInfo(freeCreditsInfoActivityObserver.getRetrieveMyInfoViewModel().getMyInfo());
        home().setFragment(signupFragment);
    }

    @Override
    public void onRetrieveMyInfoFailed(String errorMessage){
        Helper.showAlert(getActivity(), errorMessage);
    }

    @Override
    public void onRequestSingpassFailed(String errorMessage){
        Helper.showAlert(getActivity(), errorMessage);
    }

    @Override
    public void showLoading() { ld.showLoading(); }

    @Override
    public void hideLoading() {
        ld.hide();
    }

    void onSignUpClick() {
        // Opens SignupFragment without MyInfo data, unlike onRetrieveMyInfoSuccess.
        home().setFragment(new SignupFragment());
    }

    void onRetrieveMyInfoClick(){
        freeCreditsInfoActivityObserver.callRequestSingpassToGetMyInfo();
    }

    @Override
    public void showDialogLoading(String message) {
        // Each call builds a new dialog and overwrites this field, so hideDialogLoading dismisses
        // only the latest one; it does nothing if no dialog was ever shown.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void hideDialogLoading(){
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
