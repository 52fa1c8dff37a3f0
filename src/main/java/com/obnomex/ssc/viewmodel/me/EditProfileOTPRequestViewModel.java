/*
 * Holds only the showContent event for the OTP request screen; it sends no request itself and
 * inherits the loading, network and error fields from BaseViewModel.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;

import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

public class EditProfileOTPRequestViewModel extends BaseViewModel {

    private final SingleLiveEvent<Boolean> showContent;

    public EditProfileOTPRequestViewModel(Application application) {
        super(application);

        new SingleLiveEvent<>();
        showContent = new SingleLiveEvent<>();

        this.application=application;
    }

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }



}
