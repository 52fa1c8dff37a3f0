/*
 * Collects a new mobile number twice and checks the two entries as the user types. On Next it asks
 * CheckAccountViewModel to check the number, and on success it moves on to
 * UpdateMobileDetailsFragment. Each text watcher sets one of two validation flags, and
 * checkStateButtonNext enables Next only when both flags are true and the trimmed entries are
 * equal ignoring case. The number is stored in UpdateMobileViewModel, which is scoped to this
 * fragment, so a later screen holding this fragment can read it. onViewCreated runs initUI,
 * setListener and setCheckAccountAPIObserver in turn, which assigns both view models before any
 * click can read them.
 */
package com.obnomex.ssc.views.fragments.me;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.CheckAccountViewModel;
import com.obnomex.ssc.viewmodel.me.UpdateMobileViewModel;

public class UpdateMobileFragment extends GenericFragmentSSC {

    private View v;
    Unbinder unbinder;
    Toolbar toolbar;
    CustomTextInputLayout tiNewMobileNo;
    ClearableEditText edtNewMobileNo;
    CustomTextInputLayout tiConfirmMobileNo;
    ClearableEditText edtConfirmMobileNo;
    MyFontButton mbNext;

    /**
     * Written only by the text watchers. Each flag is true when its field last passed the
     * eight-character check and was not found to mismatch. Next can only be enabled while both are
     * true.
     */
    boolean isValidationOKNewMobileNo = false;
    boolean isValidationOKConfirmMobileNo = false;

    private UpdateMobileViewModel updateMobileViewModel;
    private CheckAccountViewModel checkAccountViewModel;

    /**
     * Passed on to UpdateMobileDetailsFragment after a successful check. When the no-argument
     * constructor is used it stays null and is passed on as null.
     */
    private EditProfileFragment editProfileFragment;

    public UpdateMobileFragment(EditProfileFragment editProfileFragment) {
        this.editProfileFragment = editProfileFragment;
    }

    public UpdateMobileFragment() {
    }

    private void initUI() {
        // Scoped to this fragment, so any holder of this fragment can fetch the same instance with
        // ViewModelProviders.of on it and read the number stored on Next.
        updateMobileViewModel = ViewModelProviders.of(this).get(UpdateMobileViewModel.class);

        // Font asset paths come from string resources, and getActivity must be non-null, so this
        // only works while the fragment is attached.
        Typeface fontButton = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.ssc_font_button));
        Typeface fontUbuntuR = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.ssc_font_ubuntu_r));

        tiNewMobileNo.setTypeface(fontButton);
        tiConfirmMobileNo.setTypeface(fontButton);

        edtNewMobileNo.setTypeface(fontUbuntuR);
        edtConfirmMobileNo.setTypeface(fontUbuntuR);
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });

        edtNewMobileNo.setupClearButton();
        edtNewMobileNo.setHintWhenTxtInputALsoHaveHint("enter mobile no.");
        edtNewMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The outer test on the confirm field changes only what a match does. In this
                // branch a match sets both flags, so a valid new number can re-enable Next after
                // the confirm flag was cleared earlier.
                if (!HelperUtils.isEmpty(edtConfirmMobileNo)) {
                    // Length counts the raw text, spaces included, while the match checks below
                    // trim. For example, "1234567 " has length 8 and passes here, but it compares
                    // as "1234567".
                    if (edtNewMobileNo.getText().toString().length() >= 8) {
                        tiNewMobileNo.setErrorEnabled(false);
                        isValidationOKNewMobileNo = true;
                        // Called before the match test as well. checkStateButtonNext repeats the
                        // equality check itself, so Next stays disabled until the entries really
                        // match.
                        checkStateButtonNext();

                        // If either field is blank after trimming, the flags stay as just set and
                        // no mismatch error is shown.
                        if (HelperUtils.isEmpty(edtNewMobileNo.getText().toString().trim())
                                || HelperUtils.isEmpty(edtConfirmMobileNo.getText().toString().trim())) {

                        } else {
                            // compareToIgnoreCase returning 0 means the trimmed texts are equal
                            // ignoring case. For example, "0812 3456" and " 0812 3456 " match.
                            if(edtNewMobileNo.getText().toString().trim().compareToIgnoreCase(edtConfirmMobileNo.getText().toString().trim()) == 0) {
                                isValidationOKNewMobileNo = true;
                                isValidationOKConfirmMobileNo = true;
                                checkStateButtonNext();
                            } else {

                                // A mismatch sets the flag of the field being edited to false; a
                                // match sets both.
                                tiConfirmMobileNo.setError(getString(R.string.sorry_your_new_mobile_does_not_match_the_above_email));
                                isValidationOKNewMobileNo = false;
                                checkStateButtonNext();
                            }
                        }
                    } else {
                        // Under eight characters: clearing this flag makes checkStateButtonNext
                        // disable Next, and then the length error is shown on this field's layout.
                        isValidationOKNewMobileNo = false;
                        checkStateButtonNext();

                        tiNewMobileNo.setError("Enter a valid mobile no.");
                    }
                } else {

                    // Same checks as above, except that a match here sets only the new-number flag
                    // and leaves the confirm flag to the confirm watcher.
                    if (edtNewMobileNo.getText().toString().length() >= 8) {
                        tiNewMobileNo.setErrorEnabled(false);
                        isValidationOKNewMobileNo = true;
                        checkStateButtonNext();

                        if (HelperUtils.isEmpty(edtNewMobileNo.getText().toString().trim())
                                || HelperUtils.isEmpty(edtConfirmMobileNo.getText().toString().trim())) {
                        } else {
                            if (edtNewMobileNo.getText().toString().trim().compareToIgnoreCase(edtConfirmMobileNo.getText().toString().trim()) == 0) {
                                isValidationOKNewMobileNo = true;
                                checkStateButtonNext();
                            } else {

                                // The mismatch error goes on the confirm layout even though the
                                // new-number field is the one being edited.
                                tiConfirmMobileNo.setError(getString(R.string.sorry_your_new_mobile_does_not_match_the_above_email));
                                isValidationOKNewMobileNo = false;
                                checkStateButtonNext();
                            }
                        }
                    } else {
                        isValidationOKNewMobileNo = false;
                        checkStateButtonNext();

                        tiNewMobileNo.setError("Enter a valid mobile no.");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtConfirmMobileNo.setupClearButton();
        edtConfirmMobileNo.setHintWhenTxtInputALsoHaveHint("re-enter mobile no.");
        edtConfirmMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Mirrors the new-number watcher with the roles swapped. In this branch a match
                // also sets the new-number flag, which undoes a mismatch that the other watcher
                // reported earlier.
                if(!HelperUtils.isEmpty(edtConfirmMobileNo)){

                    if (edtConfirmMobileNo.getText().toString().length() >= 8) {
                        tiConfirmMobileNo.setErrorEnabled(false);
                        isValidationOKConfirmMobileNo = true;
                        checkStateButtonNext();

                        if (HelperUtils.isEmpty(edtNewMobileNo.getText().toString().trim())
                                || HelperUtils.isEmpty(edtConfirmMobileNo.getText().toString().trim())) {
                        } else {
                            if(edtNewMobileNo.getText().toString().trim().compareToIgnoreCase(edtConfirmMobileNo.getText().toString().trim()) == 0) {
                                isValidationOKConfirmMobileNo = true;
                                isValidationOKNewMobileNo = true;
                                checkStateButtonNext();
                            } else {

                                tiConfirmMobileNo.setError(getString(R.string.sorry_your_new_mobile_does_not_match_the_above_email));
                                isValidationOKConfirmMobileNo = false;
                                checkStateButtonNext();
                            }
                        }
                    } else {
                        isValidationOKConfirmMobileNo = false;
                        checkStateButtonNext();

                        // The length error goes on the confirm layout, and the new-number flag is
                        // left unchanged.
                        tiConfirmMobileNo.setError("Enter a valid mobile no.");
                    }
                } else {

                    // Confirm field reported empty: a match here sets only the confirm flag.
                    if (edtConfirmMobileNo.getText().toString().length() >= 8) {
                        isValidationOKConfirmMobileNo = true;
                        tiConfirmMobileNo.setErrorEnabled(false);
                        checkStateButtonNext();

                        if (HelperUtils.isEmpty(edtNewMobileNo.getText().toString().trim())
                                || HelperUtils.isEmpty(edtConfirmMobileNo.getText().toString().trim())) {
                        } else {
                            if (edtNewMobileNo.getText().toString().trim().compareToIgnoreCase(edtConfirmMobileNo.getText().toString().trim()) == 0) {
                                isValidationOKConfirmMobileNo = true;
                                checkStateButtonNext();
                            } else {

                                tiConfirmMobileNo.setError(getString(R.string.sorry_your_new_mobile_does_not_match_the_above_email));
                                isValidationOKConfirmMobileNo = false;
                                checkStateButtonNext();
                            }
                        }
                    } else {
                        isValidationOKConfirmMobileNo = false;
                        checkStateButtonNext();

                        tiConfirmMobileNo.setError("Enter a valid mobile no.");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mbNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty entries return silently, with no error shown. This test uses the untrimmed
                // text.
                if (HelperUtils.isEmpty(edtNewMobileNo.getText().toString())) {
                    return;
                }

                if (HelperUtils.isEmpty(edtConfirmMobileNo.getText().toString())) {
                    return;
                }

                if(edtNewMobileNo.getText().toString().trim().compareToIgnoreCase(edtConfirmMobileNo.getText().toString().trim()) == 0) {

                    // Stores the untrimmed new number, while the account check below gets the
                    // trimmed one.
                    updateMobileViewModel.getNewMobile().setValue(edtNewMobileNo.getText().toString());

                    // checkAccountViewModel is assigned in setCheckAccountAPIObserver, which
                    // onViewCreated calls after setListener. It is set by the time this handler
                    // runs.
                    checkAccountViewModel.setTypeCheck(1);
                    checkAccountViewModel.setContactMobile(edtNewMobileNo.getText().toString().trim());
                    // Results arrive through the loading, error and trigger observers set up in
                    // setCheckAccountAPIObserver.
                    checkAccountViewModel.loadData();

                } else  tiConfirmMobileNo.setError( getString(R.string.sorry_your_new_mobile_does_not_match_the_above_email));
            }
        });
    }

    /**
     * Recomputes Next from scratch on every call. If both flags are true and the trimmed entries
     * are equal ignoring case, it clears the confirm error and enables Next. If both flags are
     * true but the entries differ, it shows the mismatch error. In every other case it leaves the
     * errors alone, so Next ends up disabled.
     */
    public void checkStateButtonNext() {

        boolean enabled = false;

        if(isValidationOKNewMobileNo && isValidationOKConfirmMobileNo){

            if (edtNewMobileNo.getText().toString().trim().compareToIgnoreCase(edtConfirmMobileNo.getText().toString().trim()) == 0) {
                tiConfirmMobileNo.setErrorEnabled(false);
                enabled = true;
            } else {
                tiConfirmMobileNo.setError(getString(R.string.sorry_your_new_mobile_does_not_match_the_above_email));
            }
        }

        // Runs on every path, so any failed check leaves Next disabled.
        mbNext.setEnabled(enabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_update_mobile, container, false);

        // Fills the view fields through UpdateMobileFragment_ViewBinding. The Unbinder is kept so
        // that onDestroyView can null them again.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so nothing may touch the views after this point.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initUI();
        setListener();
        setCheckAccountAPIObserver();
    }

    public void setCheckAccountAPIObserver(){

        checkAccountViewModel = ViewModelProviders.of(this).get(CheckAccountViewModel.class);

        // Observed with the fragment as owner rather than its view, so these observers follow the
        // fragment's lifecycle.
        checkAccountViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            // Holds the dialog shown on the last true so that the next false can dismiss it.
            // Dismissal expects a true to have arrived first.
            private ProgressDialog mDialog;
            @Override
            public void onChanged(Boolean isLoading) {

                if(isLoading){
                    // loading view / progress bar show
                    mDialog = ProgressDialog.show(getActivity(),
                            "",
                            getString(R.string.obnomex__loading));
                }else{
                    // dismiss loading view
                    mDialog.dismiss();

                }
            }
        });

        checkAccountViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // A null error model is ignored rather than shown.
                if(errorMessageModel != null) {
                    Helper.showAlert(getActivity(),errorMessageModel.getMessage());
                }
            }
        });

        checkAccountViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {

                // Only SUCCESS_CHECKING acts. Any other trigger value is ignored.
                switch (trigger) {
                    case CheckAccountViewModel.SUCCESS_CHECKING:

                        // Passes this fragment on. UpdateMobileVerificationFragment uses such a
                        // reference as the scope for fetching this fragment's
                        // UpdateMobileViewModel.
                        home().setFragment(new UpdateMobileDetailsFragment(UpdateMobileFragment.this, editProfileFragment));
                        break;
                }
            }
        });
    }
}
