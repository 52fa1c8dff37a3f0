/*
 * Takes a six-character one-time code for the new mobile number and submits it through
 * UpdateMobileOTPVerifyViewModel. It can also request a fresh code by SMS through
 * ResendOTPViewModel. The new number comes from the UpdateMobileViewModel held by
 * UpdateMobileFragment and is copied into the verify view model once the view is created. After a
 * successful verify, the number is written into EditProfileFragment's UpdateProfileViewModel and
 * into both of its profile beans, and then UpdateEmailOrMobileSuccessFragment is shown. Both API
 * view models share one LoadingCompound and report errors as alerts.
 */
package com.obnomex.ssc.views.fragments.me;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.PinEntryEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.me.ResendOTPViewModel;
import com.obnomex.ssc.viewmodel.me.UpdateMobileOTPVerifyViewModel;
import com.obnomex.ssc.viewmodel.me.UpdateMobileViewModel;
import com.obnomex.ssc.viewmodel.me.UpdateProfileViewModel;

public class UpdateMobileVerificationFragment extends GenericFragmentSSC {

    private View v;
    Unbinder unbinder;
    Toolbar toolbar;
    PinEntryEditText edtOneTimePassword;
    MyFontText mtResend;
    MyFontButton mbSubmit;
    LoadingCompound ld;

    private UpdateMobileViewModel updateMobileViewModel;
    private UpdateMobileOTPVerifyViewModel updateMobileOTPVerifyViewModel;
    private ResendOTPViewModel resendOTPViewModel;
    private UpdateProfileViewModel updateProfileViewModel;

    private EditProfileFragment editProfileFragment;
    private UpdateMobileFragment updateMobileFragment;

    /**
     * Both references serve as view model scopes in initUI and as targets of the success update,
     * so both must be non-null.
     */
    public UpdateMobileVerificationFragment(EditProfileFragment editProfileFragment, UpdateMobileFragment updateMobileFragment) {
        this.editProfileFragment = editProfileFragment;
        this.updateMobileFragment = updateMobileFragment;
    }

    private void initUI() {
        // Uses UpdateMobileFragment as the scope, so this returns the same instance that its Next
        // button filled with the new number.
        updateMobileViewModel = ViewModelProviders.of(updateMobileFragment).get(UpdateMobileViewModel.class);

        // Scoped to EditProfileFragment, so the mobile number set here on success is visible to
        // that fragment.
        updateProfileViewModel = ViewModelProviders.of(editProfileFragment).get(UpdateProfileViewModel.class);

        Typeface fontSemiBold = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.ssc_font_button));
    }

    private void setListener() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });

        edtOneTimePassword.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {

                // Submit is enabled only at exactly six characters. For example, five entered
                // characters disable it and six enable it.
                if (str.length() == 6) {
                    mbSubmit.setEnabled(true);
                } else {
                    mbSubmit.setEnabled(false);
                }
            }
        });

        mbSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends whatever text the pin field holds. The result comes back through the
                // observers in setUpdateMobileOTPVerifyAPIObserver.
                updateMobileOTPVerifyViewModel.getOtpCode().setValue(edtOneTimePassword.getText().toString());
                updateMobileOTPVerifyViewModel.loadData();
            }
        });

        mtResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A resend needs the account id from UserInfoManager, the mode "sms" and the new
                // number.
                resendOTPViewModel.getProfileId().setValue(UserInfoManager.getInstance(getActivity()).getAccountId());

                resendOTPViewModel.getOtpMode().setValue("sms");

                // Reads the number that onViewCreated copied into the verify view model, not the
                // one in UpdateMobileViewModel directly.
                resendOTPViewModel.getNewMobileNo().setValue(updateMobileOTPVerifyViewModel.getNewMobileNo().getValue());

                resendOTPViewModel.loadData();
            }
        });
    }

    private void setResendOTPAPIObserver(){

        resendOTPViewModel = ViewModelProviders.of(this).get(ResendOTPViewModel.class);

        // Owned by the view lifecycle, so these observers stop when onDestroyView runs.
        resendOTPViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // Both API view models drive the same ld, so either one's false hides the
                // indicator.
                if(isLoading){
                    // loading view / progress bar show

                    ld.showLoading();
                }else{
                    // dismiss loading view
                    ld.hide();
                }
            }
        });

        resendOTPViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(),errorMessageModel.getMessage());
            }
        });

        // obsNoInternet and obsOAuthExpired are shared observers that are not declared in this
        // class. They are reused for both view models.
        resendOTPViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);

        resendOTPViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);

        resendOTPViewModel.getShowContent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                aBoolean.booleanValue();
            }
        });
    }

    private void setUpdateMobileOTPVerifyAPIObserver(){

        // Assigned here rather than in initUI, so the submit and resend handlers and the final
        // copy in onViewCreated depend on this method having run.
        updateMobileOTPVerifyViewModel = ViewModelProviders.of(this).get(UpdateMobileOTPVerifyViewModel.class);

        updateMobileOTPVerifyViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if(isLoading){
                    // loading view / progress bar show

                    ld.showLoading();
                }else{
                    // dismiss loading view
                    ld.hide();
                }
            }
        });

        updateMobileOTPVerifyViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(),errorMessageModel.getMessage());
            }
        });

        updateMobileOTPVerifyViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);

        updateMobileOTPVerifyViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);

        updateMobileOTPVerifyViewModel.getShowContent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                // Only true acts. A false showContent leaves the screen as it is.
                if (aBoolean){

                    // The same verified number goes to the profile view model and to both profile
                    // beans, so the original and edited profile agree on the new mobile.
                    updateProfileViewModel.getMobileNo().setValue(updateMobileOTPVerifyViewModel.getNewMobileNo().getValue());
                    editProfileFragment.getBeanProfileOriginal().setContactMobile(updateMobileOTPVerifyViewModel.getNewMobileNo().getValue());
                    editProfileFragment.getmBeanProfile().setContactMobile(updateMobileOTPVerifyViewModel.getNewMobileNo().getValue());
                    home().setFragment(new UpdateEmailOrMobileSuccessFragment(11, editProfileFragment));
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_update_mobile_verification, container, false);

        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initUI();
        setListener();
        setUpdateMobileOTPVerifyAPIObserver();
        setResendOTPAPIObserver();

        // Must come after setUpdateMobileOTPVerifyAPIObserver, which assigns
        // updateMobileOTPVerifyViewModel. It hands the number entered on UpdateMobileFragment to
        // the verify and resend requests.
        updateMobileOTPVerifyViewModel.getNewMobileNo().setValue(updateMobileViewModel.getNewMobile().getValue());
    }
}
