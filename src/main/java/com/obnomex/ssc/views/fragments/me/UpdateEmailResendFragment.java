/*
 * Shows the pending new email address and lets the user resend its verification email or cancel
 * the change. When the view is created, it copies the pending address into a request ViewModel
 * scoped to this fragment and sends the request once. That address comes from a ViewModel scoped
 * to the edit-profile fragment. Each reply starts a countdown that keeps the resend button
 * disabled and fills the progress bar. The resend button sends the same request again and then
 * shows a confirmation dialog. Cancelling goes through a second ViewModel; on success it clears
 * the pending change in the shared ViewModel and in the parent's profile, then goes back.
 */
package com.obnomex.ssc.views.fragments.me;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.me.CancelUpdateEmailViewModel;
import com.obnomex.ssc.viewmodel.me.UpdateEmailViewModel;
import com.obnomex.ssc.viewmodel.me.UpdateProfileViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateEmailResendFragment extends GenericFragmentSSC {

    Toolbar toolbar;

    MyFontText mtNewEmail;

    ProgressBar progressBar;

    MyFontButton btnResend;

    MyFontButton btnCancel;

    LoadingCompound ld;

    /**
     * Counts timer ticks and is pushed to the progress bar each second; nothing in this class
     * resets it when a countdown starts again.
     */
    private int progress = 0;
    /**
     * Progress bar maximum in seconds, matched to the countdown length so that each one-second
     * tick adds one step.
     */
    private int max = 0;
    /**
     * Countdown length in milliseconds, handed to the timer when it is first built.
     */
    private long startTime = 0;
    private View v;
    private Unbinder unbinder;
    /**
     * Scoped to the edit-profile fragment, so it holds the same pending and current email that the
     * parent screen shows.
     */
    private UpdateProfileViewModel updateProfileViewModel;
    private UpdateEmailViewModel updateEmailViewModel;
    private CancelUpdateEmailViewModel cancelUpdateEmailViewModel;
    private EditProfileFragment editProfileFragment;
    /**
     * Set by the resend button and cleared only in onViewCreated; it decides whether a reply shows
     * the confirmation dialog.
     */
    private boolean isFromResendButton = false;
    /**
     * Built once and reused; each countdown start calls start on it again, and onDestroyView
     * cancels it.
     */
    private CountDownTimer countDownTimer;

    /** The system makes the screen anew with this one; onCreate finds the edit-profile screen again. */
    public UpdateEmailResendFragment() {
    }

    /**
     * The parent fragment is held directly because its ViewModel scope and profile beans are read
     * and written here. Its tag is kept in the arguments.
     */
    public UpdateEmailResendFragment(EditProfileFragment editProfileFragment) {
        this.editProfileFragment = editProfileFragment;
        Bundle args = new Bundle();
        args.putString("edit_profile_tag", editProfileFragment.getTag());
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (editProfileFragment == null) { // made anew by the system, with the edit-profile screen below it
            editProfileFragment = (EditProfileFragment) getParentFragmentManager().findFragmentByTag(getArguments().getString("edit_profile_tag"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_update_email_resend, container, false);
        // The views bound here are released through this unbinder in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views become null here, and the timer is cancelled so its tick and finish
        // callbacks stop touching the button and progress bar.
        unbinder.unbind();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // initUI must run first because it sets the shared ViewModel read below, and the observer
        // setup creates the request ViewModels used by the first send.
        initUI();
        setListener();
        setUpdateEmailAPIObserver();
        setCancelUpdateEmailAPIObserver();
        // Any pending address becomes the request's new email before the first send.
        if (!HelperUtils.isEmpty(updateProfileViewModel.getEmailResetRequest().getValue())) {
            updateEmailViewModel.getNewEmail().setValue(updateProfileViewModel.getEmailResetRequest().getValue());
        }
        // The automatic send made on opening shows no confirmation dialog.
        isFromResendButton = false;
        updateEmailViewModel.loadData();
    }

    /**
     * Disables resend and runs a countdown. With null the wait is 300 seconds; otherwise it is the
     * time elapsed since the given yyyy-MM-dd HH:mm:ss timestamp. Example: null gives startTime
     * 300000 ms and max 300, with one tick per second.
     */
    private void initCountDownTime(String date) {
        btnResend.setEnabled(false);
        if (date != null) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dateFormat = simpleDateFormat.parse(date);
                // Milliseconds elapsed since the parsed time; if parsing fails, the earlier
                // startTime and max stay in place.
                startTime = System.currentTimeMillis() - dateFormat.getTime();
                // The cast applies to startTime before the division, so the milliseconds are
                // narrowed to int first.
                max = (int) startTime / 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startTime = 300 * 1000;
            max = 300;
        }

        progressBar.setMax(max);

        // Only the first call builds the timer, so later calls rerun it with the length it was
        // built with, whatever startTime now holds.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(startTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    progress++;
                    progressBar.setProgress(progress);
                    // Example: 125000 ms left gives 125000 / 60000 = 2 minutes and 125 % 60 = 5
                    // seconds; at 60000 ms or less, only seconds are shown.
                    int time = (int) millisUntilFinished;
                    if (millisUntilFinished > 60 * 1000) {
                        int minutes = (time / (60 * 1000));
                        int sec = (time / 1000 % 60);
                        btnResend.setText("PLEASE WAIT FOR " + minutes + " MIN : " + sec + " SEC");
                    } else {
                        int sec = time / 1000;
                        btnResend.setText("PLEASE WAIT FOR " + sec + " SEC");
                    }
                }

                @Override
                public void onFinish() {
                    // Runs when the wait ends, re-enabling the button with its normal label.
                    btnResend.setEnabled(true);
                    btnResend.setText(getResources().getString(R.string.uppercase_resend_verification_email));
                }
            };
        }
        countDownTimer.start();
    }

    private void initUI() {
        // Scoped to the parent, so editProfileFragment must already be set, either by the
        // constructor or by the tag lookup in onCreate.
        updateProfileViewModel = ViewModelProviders.of(editProfileFragment).get(UpdateProfileViewModel.class);
        if (!HelperUtils.isEmpty(updateProfileViewModel.getEmailResetRequest().getValue())) {
            mtNewEmail.setText(updateProfileViewModel.getEmailResetRequest().getValue());
        }
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });

        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this send so that its reply shows the confirmation dialog.
                isFromResendButton = true;
                updateEmailViewModel.loadData();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelEmailDialog();
            }
        });
    }

    private void setUpdateEmailAPIObserver() {
        // Scoped to this fragment and created here, so it must exist before onViewCreated sets its
        // email and loads.
        updateEmailViewModel = ViewModelProviders.of(this).get(UpdateEmailViewModel.class);
        //set show load data
        updateEmailViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        //set showing error message
        updateEmailViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });
        //set observable for network available status changed
        updateEmailViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        //set observable for Oauth status changed
        updateEmailViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        //showing content
        updateEmailViewModel.getShowContent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A successful load starts the countdown, and so does each data reply below.
                if (aBoolean) {
                    initCountDownTime(null);
                }
            }
        });
        //set result in observable
        updateEmailViewModel.getData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String data) {
                // Every reply restarts the wait; the dialog appears only for sends from the resend
                // button.
                initCountDownTime(null);
                if (isFromResendButton) {
                    showVerificationDialog();
                }
            }
        });
    }

    /**
     * Asks for confirmation; only OK sends the cancel request, and its success is handled by the
     * showContent observer of the cancel ViewModel.
     */
    private void showCancelEmailDialog() {
        final Dialog dialog = new Dialog(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_cancel_update_email_layout, null);
        Button btnBack = (MyFontButton) view.findViewById(R.id.btnBack);
        Button btnOK = (MyFontButton) view.findViewById(R.id.btnOK);
        dialog.setContentView(view);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancelUpdateEmailViewModel.loadData();
            }
        });
        dialog.show();
    }

    private void showVerificationDialog() {
        final Dialog dialog = new Dialog(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the mobile-verification layout, overwriting its title and text for the email
        // case.
        View view = inflater.inflate(R.layout.dialog_mobile_verification_error_layout, null);
        MyFontText mtTitle = (MyFontText) view.findViewById(R.id.mtTitle);
        mtTitle.setText("VERIFICATION EMAIL SENT");
        MyFontText mtContent = (MyFontText) view.findViewById(R.id.mtContent);
        mtContent.setText("Please check your new email inbox to view this verification email.");
        Button btnOK = (MyFontButton) view.findViewById(R.id.btnOK);
        dialog.setContentView(view);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void setCancelUpdateEmailAPIObserver() {
        // Scoped to this fragment; it shares the loading overlay, the alert, and the network and
        // OAuth handlers with the update request.
        cancelUpdateEmailViewModel = ViewModelProviders.of(this).get(CancelUpdateEmailViewModel.class);
        //set show load data
        cancelUpdateEmailViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        //set showing error message
        cancelUpdateEmailViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });
        //set observable for network available status changed
        cancelUpdateEmailViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        //set observable for Oauth status changed
        cancelUpdateEmailViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        //showing content
        cancelUpdateEmailViewModel.getShowContent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // Clears the pending reset and restores the original email in both the shared
                    // ViewModel and the parent's working profile bean, so the edit screen no
                    // longer shows the pending change. A parent made anew by the system has no
                    // profile yet; it loads it again when its view comes back.
                    updateProfileViewModel.getEmailResetRequest().setValue(null);
                    if (editProfileFragment.getBeanProfileOriginal() != null) {
                        updateProfileViewModel.getEmail().setValue(editProfileFragment.getBeanProfileOriginal().getEmail());

                        editProfileFragment.getmBeanProfile().setEmailResetRequest(null);
                        editProfileFragment.getmBeanProfile().setEmail(editProfileFragment.getBeanProfileOriginal().getEmail());
                    }
                    // Returns to the edit-profile screen once the cancel has succeeded.
                    home().onBackPressed();
                }
            }
        });
    }
}
