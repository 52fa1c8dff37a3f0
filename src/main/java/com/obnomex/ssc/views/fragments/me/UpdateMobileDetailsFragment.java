/*
 * Collects a national ID number and a birthday so a user can change their mobile number, and
 * checks the birthday against the profile's stored date before moving on. A picker dialog or a
 * timestamp typed into a hidden field sets the birthday; either way it is written to the shared
 * view model, shown in the date field and kept in userDob. The Next button sends the ID to the
 * view model and starts its load; observers then show a loading view, error dialogs, or move on to
 * the verification screen. onViewCreated must run initUI before the listeners and observers,
 * because those use the view model and picker that initUI creates.
 */
package com.obnomex.ssc.views.fragments.me;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.me.UpdateMobileViewModel;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class UpdateMobileDetailsFragment extends GenericFragmentSSC {

    /**
     * These view fields are set by the generated binding class and set back to null when the view
     * is destroyed, so they are only usable between onCreateView and onDestroyView.
     */
    Toolbar toolbar;
    CustomTextInputLayout tiIdNumber;
    ClearableEditText edtIdNumber;
    CustomTextInputLayout tiDob;
    MyEdittext edtDob;
    MyEdittext edtDobAutomation;
    MyFontButton mbNext;

    LoadingCompound ld;

    private View rootView;
    /**
     * Owner of the shared UpdateMobileViewModel; it must be non-null, since the constructor and
     * initUI use it directly.
     */
    private UpdateMobileFragment updateMobileFragment;
    /**
     * Source of the stored profile birthday; it may be null, and then each birthday check throws
     * inside its try block and is only logged.
     */
    private EditProfileFragment editProfileFragment;
    private DatePickerDialog datePickerDialog;
    Unbinder unbinder;
    /**
     * Last chosen birthday as "yyyy-MM-dd", or null until one is picked; a null value never equals
     * the profile date, so the check shows the birthday error.
     */
    String userDob;
    private UpdateMobileViewModel updateMobileViewModel;



    /** The system makes the screen anew with this one; onCreate finds both fragments again. */
    public UpdateMobileDetailsFragment() {
    }

    /**
     * Both fragments must outlive this one: the view model is scoped to updateMobileFragment, and
     * the profile DOB is read from editProfileFragment. Their tags are kept in the arguments.
     */
    public UpdateMobileDetailsFragment(UpdateMobileFragment updateMobileFragment, EditProfileFragment editProfileFragment) {
        this.updateMobileFragment = updateMobileFragment;
        this.editProfileFragment = editProfileFragment;
        Bundle args = new Bundle();
        // A null tag is kept for a missing edit-profile fragment rather than failing here.
        args.putString("update_mobile_tag", updateMobileFragment.getTag());
        args.putString("edit_profile_tag", editProfileFragment == null ? null : editProfileFragment.getTag());
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (updateMobileFragment == null) { // made anew by the system, with the fragments below it
            updateMobileFragment = (UpdateMobileFragment) getParentFragmentManager().findFragmentByTag(getArguments().getString("update_mobile_tag"));
            editProfileFragment = (EditProfileFragment) getParentFragmentManager().findFragmentByTag(getArguments().getString("edit_profile_tag"));
        }
    }


    private void initUI() {
        // Scoping to updateMobileFragment, not this fragment, lets the ID and birthday set here
        // reach other screens that get the model from the same owner.
        updateMobileViewModel = ViewModelProviders.of(updateMobileFragment).get(UpdateMobileViewModel.class);
        // The asset path of the font comes from a string resource, so both input layouts share one
        // font.
        Typeface fontTextInput = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.ssc_font_button));
        tiIdNumber.setTypeface(fontTextInput);
        tiDob.setTypeface(fontTextInput);
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date.
        datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                try {
                    // The picker's month is zero-based, so index 0 becomes Joda month 1; the
                    // current time of day is kept but only the date part is formatted later.
                    DateTime date = DateTime.now().withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth);
                    updateMobileViewModel.getDob().setValue(HelperUtils.formatDateTime(date, "yyyy-MM-dd"));
                    // The field shows day/month/two-digit year, while the view model and userDob
                    // keep the four-digit-year "yyyy-MM-dd" form used in comparisons.
                    edtDob.setText(HelperUtils.formatDateTime(date, "dd/MM/yy"));
                    userDob = HelperUtils.formatDateTime(date, "yyyy-MM-dd");
                    // The check runs again here because the edtDob watcher fired by setText above
                    // still saw the old userDob.
                    try {
                        String dobProfile = HelperUtils.formatDateTime(editProfileFragment.getProfileViewModel().getProfileInfo().getDob(), "yyyy-MM-dd");
                        if (dobProfile.equalsIgnoreCase(userDob)) {
                            tiDob.setErrorEnabled(false);
                        } else {
                            tiDob.setError("You have entered an incorrect Birthday");
                        }
                    } catch (Exception e) {

                        Helper.logException(getActivity(), e);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));


        // Allowed dates run from today's month and day one hundred years ago up to today; with
        // current year Y, the range is Y-100 to Y on the same month and day.
        datePickerDialog.setDateRange(calendar.get(Calendar.YEAR) - 100, //min year
                calendar.get(Calendar.MONTH), //min month
                calendar.get(Calendar.DAY_OF_MONTH), //min day
                calendar.get(Calendar.YEAR), //max year
                calendar.get(Calendar.MONTH), //max month
                calendar.get(Calendar.DAY_OF_MONTH)); //max day
    }

    private void setListener() {
        edtIdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled only while both the ID and the birthday field are non-empty; the
                // birthday watcher below applies the same rule.
                if (!HelperUtils.isEmpty(s.toString()) && !HelperUtils.isEmpty(edtDob.getText().toString())) {
                    mbNext.setEnabled(true);
                } else {
                    mbNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Only exactly nine characters clears the error; eight or ten both show it.
                    if (edtIdNumber.getText().toString().length() == 9) {
                        tiIdNumber.setErrorEnabled(false);
                    } else {
                        tiIdNumber.setError("You have entered an incorrect ID Number");
                    }
                } catch (Exception e) {

                    Helper.logException(getActivity(), e);
                }
            }
        });

        // A timestamp entered in this field fills in the birthday from it
        edtDobAutomation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Text that does not match the pattern throws, which is caught below, so
                    // partial typing changes nothing until a full timestamp is present.
                    DateTime date = DateTime.parse(edtDobAutomation.getText().toString(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                    updateMobileViewModel.getDob().setValue(HelperUtils.formatDateTime(date, "yyyy-MM-dd"));
                    edtDob.setText(HelperUtils.formatDateTime(date, "dd/MM/yy"));
                    userDob = HelperUtils.formatDateTime(date, "yyyy-MM-dd");
                    try {
                        String dobProfile = HelperUtils.formatDateTime(editProfileFragment.getProfileViewModel().getProfileInfo().getDob(), "yyyy-MM-dd");
                        if (dobProfile.equalsIgnoreCase(userDob)) {
                            tiDob.setErrorEnabled(false);
                        } else {
                            tiDob.setError("You have entered an incorrect Birthday");
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }


                } catch (Exception e) {

                    Helper.logException(getActivity(), e);
                }
            }
        });

        // setText from either birthday path triggers this watcher, so its check uses whatever
        // userDob held at that moment.
        edtDob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!HelperUtils.isEmpty(edtIdNumber.getText().toString()) && !HelperUtils.isEmpty(s.toString())) {
                    mbNext.setEnabled(true);
                } else {
                    mbNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {

                    String dobProfile = HelperUtils.formatDateTime(editProfileFragment.getProfileViewModel().getProfileInfo().getDob(), "yyyy-MM-dd");
                    if (dobProfile.equalsIgnoreCase(userDob)) {
                        tiDob.setErrorEnabled(false);
                    }
                    else {
                        tiDob.setError("You have entered an incorrect Birthday");
                    }
                } catch (Exception e) {

                    Helper.logException(getActivity(), e);
                }
            }
        });

        edtDob.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                datePickerDialog.show(getChildFragmentManager(), "MobileDob");
                return false;
            }
        });

        // Returning true consumes the touch, and opening only on ACTION_UP shows the picker once
        // per tap instead of once per touch event.
        edtDob.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    datePickerDialog.show(getChildFragmentManager(), "MobileDob");
                }
                return true;
            }
        });

        edtDob.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Clearing focusability after the first focus keeps the keyboard from
                    // appearing for this field; later opens come from the touch listener.
                    edtDob.setFocusable(false);
                    datePickerDialog.show(getChildFragmentManager(), "MobileDob");
                }
            }
        });

        mbNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only IDs shorter than nine characters are stopped here; a longer ID is sent and
                // is rejected by the showContent check below.
                if (edtIdNumber.getText().toString().length() < 9) {

                    tiIdNumber.setError("Please enter a valid ID Number.");
                } else {
                    updateMobileViewModel.getNric().setValue(edtIdNumber.getText().toString());
                    updateMobileViewModel.loadData();
                }
            }
        });
    }



    private void setUpdateMobileAPIObserver() {
        // Each observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // is added again when a new view is made.
        updateMobileViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        updateMobileViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // The same message is shown whatever error the view model reports.
                showVerificationDialog("You have entered an invalid ID Number or Birthday.");
            }
        });


        // These two observers come from GenericFragmentSSC.
        updateMobileViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        updateMobileViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        updateMobileViewModel.getShowContent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                try {

                    // A successful load still goes forward only when the ID has exactly nine
                    // characters and the picked birthday equals the profile birthday; a false
                    // value does nothing.
                    if (aBoolean) {
                        String dobProfile = HelperUtils.formatDateTime(editProfileFragment.getProfileViewModel().getProfileInfo().getDob(), "yyyy-MM-dd");
                        if (edtIdNumber.getText().toString().length() == 9) {
                            if (dobProfile.equalsIgnoreCase(userDob)) {
                                // The verification screen gets both fragments so it can reach the
                                // same shared state.
                                home().setFragment(new UpdateMobileVerificationFragment(editProfileFragment, updateMobileFragment));
                            } else {
                                showVerificationDialog("You have entered an incorrect Birthday");
                            }
                        } else {
                            showVerificationDialog("You have entered an incorrect ID Number");
                        }
                    }
                } catch (Exception e) {

                    Helper.logException(getActivity(), e);
                }
            }
        });
    }

    /**
     * Builds a new dialog on each call, so repeated errors can stack dialogs.
     */
    private void showVerificationDialog(String message) {
        final Dialog dialog = new Dialog(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(R.layout.dialog_mobile_verification_error_layout, null);
        MyFontText tvMessage = (MyFontText) alertLayout.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        // The layout's btnResendCode button serves here only to close the dialog.
        MyFontButton btnOkay = (MyFontButton) alertLayout.findViewById(R.id.btnResendCode);
        dialog.setContentView(alertLayout);
        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_update_mobile_deatils, container, false);
        // The Unbinder is kept so onDestroyView can clear the view fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so that no listener or observer reaches a view after it has been
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initUI();
        setListener();
        setUpdateMobileAPIObserver();
    }


}
