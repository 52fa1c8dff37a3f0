/*
 * Second sign-up page: collects consent switches and, for users aged 15 or under, a parent's
 * details, and hands them to the host as a bundle of strings. setDisplayParent picks one of three
 * layouts from the age and stores it, onViewCreated applies the stored age once the views are
 * bound, and validate uses the same age bands to decide which fields are required. getBundle runs
 * validate first and returns null on failure, so the host must check for null before posting.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder;
import com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Activities.ActivitySignUp;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;

import org.jraf.android.backport.switchwidget.Switch;

public class FragmentSignupConfirm extends GenericFragmentSSC implements NumberPickerDialogFragment.NumberPickerDialogPinHandler {

    /**
     * Reused by every getBundle call; callers receive this same instance each time.
     */
    private Bundle bundle = new Bundle();

    EditText edtName;

    EditText edtNRIC;

    EditText edtMobile;

    EditText edtEmail;

    CheckBox cbShare;

    CheckBox cbTerms;

    CheckBox cbInformParent;

    ImageButton btnTerms;

    Switch swEmail;

    Switch swCall;

    Switch swSms;

    Switch swPostage;

    LinearLayout llParent;

    LinearLayout llInformParent;

    TextView tvOpt;

    TextView tvSubtitle;

    TextView tvParentTitle;

    /**
     * Stays 0 until setDisplayParent is called, and 0 selects the 11-or-under layout.
     */
    private int userAge;

    public FragmentSignupConfirm() {
    }

    /**
     * Views are told apart by tag: 1 opens the terms page in a web view, 2 opens a number picker
     * for the parent's mobile.
     */
    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            switch (tag) {
                case 1:
                    FragmentWebview fragmentWebview = new FragmentWebview(R.string.ssc_title_terms, getApi().getSettingTerms());
                    ((ActivitySignUp) getActivity()).setFragment(fragmentWebview);
                    break;
                case 2:
                    NumberPickerBuilder popup = popupPicker(FragmentSignupConfirm.this);
                    popup.setStringMode(true);
                    popup.setDecimalVisibility(View.GONE);
                    popup.setPlusMinusVisibility(View.GONE);
                    // Minimum and maximum length are both 8, so the picker accepts exactly eight
                    // digits; the decimal point and sign keys are hidden.
                    popup.setMaxLength(8);
                    popup.setMinLength(8);
                    popup.show();
                    break;
            }

        }
    };

    public Bundle getBundle() {

        // Earlier values are cleared first, so parent keys from a previous call do not remain when
        // the parent section is now hidden.
        if (bundle.size() > 0) {
            bundle.clear();
        }

        if (!validate()) {
            return null;
        }

        // Every checkbox and switch is sent as Y or N.
        bundle.putString("share_social", (cbShare.isChecked() ? "Y" : "N"));
        bundle.putString("term_condition", (cbTerms.isChecked() ? "Y" : "N"));
        bundle.putString("dnc_email", (swEmail.isChecked() ? "Y" : "N"));
        bundle.putString("dnc_mobile_number", (swSms.isChecked() ? "Y" : "N"));
        bundle.putString("dnc_phone_call", (swCall.isChecked() ? "Y" : "N"));
        bundle.putString("dnc_postage_mail", (swPostage.isChecked() ? "Y" : "N"));
        bundle.putString("platform", getString(R.string.ssc_platform));

        // Parent fields are included only while the parent section is visible, which
        // setDisplayParent allows for ages 15 and under.
        if (llParent.getVisibility() == View.VISIBLE) {
            bundle.putString("parent_name", edtName.getText().toString());
            bundle.putString("parent_identity_number", edtNRIC.getText().toString());
            bundle.putString("parent_contact_mobile", edtMobile.getText().toString());
            bundle.putString("parent_email", edtEmail.getText().toString());
        }

        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_active_confirm, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDialogPinSet(int number, String pin) {
        edtMobile.setText(pin);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnTerms.setTag(1);
        btnTerms.setOnClickListener(ListenerClick);
        edtMobile.setTag(2);
        edtMobile.setOnClickListener(ListenerClick);
        // The mobile field cannot take focus, so input comes only from the picker opened on click.
        edtMobile.setFocusable(false);

        setDisplayParent(userAge);
    }

    /**
     * Three bands: 11 or under shows parent details with a required ID and no inform-parent
     * checkbox; 12 to 15 shows them with an optional ID and the inform-parent checkbox; 16 and
     * over hides the parent section.
     */
    public void setDisplayParent(int userAge) {
        this.userAge = userAge;
        if (userAge <= 15) {
            llParent.setVisibility(View.VISIBLE);

            if (userAge <= 11) {
                tvSubtitle.setText(getResources().getString(R.string.ssc_parent_primary_subtitle));
                edtNRIC.setHint(R.string.ssc_parent_nric);
                cbTerms.setText(R.string.ssc_user_register_terms_primary);

                llInformParent.setVisibility(View.GONE);
                tvOpt.setText(R.string.ssc_active_opt_primary);
                tvParentTitle.setText(R.string.ssc_parent_primary_title);
            } else {
                tvSubtitle.setText(getResources().getString(R.string.ssc_parent_junior_subtitle));
                edtNRIC.setHint(R.string.ssc_parent_nric_optional);
                cbTerms.setText(R.string.ssc_user_register_terms);


                llInformParent.setVisibility(View.VISIBLE);
                tvOpt.setText(R.string.ssc_active_opt);
                tvParentTitle.setText(R.string.ssc_parent_junior_title);

            }
        } else {
            llParent.setVisibility(View.GONE);
            cbTerms.setText(R.string.ssc_user_register_terms);

            tvOpt.setText(R.string.ssc_active_opt);
            llInformParent.setVisibility(View.GONE);
        }
    }


    /**
     * Checks stop at the first failure, which shows its own message and returns false.
     */
    public boolean validate() {
        if (llParent.getVisibility() == View.VISIBLE) {
            if (HelperUtils.isEmpty(edtName)) {
                HelperUtils.showRequired(getActivity(), edtName.getHint().toString());
                return false;
            }
            if (!Helper.isValidName(getActivity(), edtName)) return false;

            if (!Helper.isValidInput(getActivity(), edtName)) return false;

            // The parent section is only visible for ages 15 and under, so in practice the ID is
            // required only for 11 and under: age 9 must fill it, age 13 skips it.
            if (userAge > 15 || userAge <= 11) {
                if (HelperUtils.isEmpty(edtNRIC)) {
                    HelperUtils.showRequired(getActivity(), edtNRIC.getHint().toString());
                    return false;
                }
                if (!Helper.isValidInput(getActivity(), edtNRIC)) return false;
            }

            if (HelperUtils.isEmpty(edtMobile)) {
                HelperUtils.showRequired(getActivity(), edtMobile.getHint().toString());
                return false;
            }
            if (!Helper.isValidInput(getActivity(), edtMobile)) return false;

            if (!Helper.isValidMobileNumber(getActivity(), edtMobile.getText().toString()))
                return false;

            // Parent email passes through isValidInput only, with no emptiness check.
            if (!Helper.isValidInput(getActivity(), edtEmail)) return false;
        }

        if (!cbTerms.isChecked()) {
            HelperUtils.showAlert(getActivity(), R.string.ssc_err_title, R.string.ssc_err_accept_terms);
            return false;
        }

        // Ages 12 to 15 must also tick the inform-parent checkbox; failing it shows the same
        // accept-terms message.
        if (userAge <= 15 && userAge > 11) {
            if (!cbInformParent.isChecked()) {
                HelperUtils.showAlert(getActivity(), R.string.ssc_err_title, R.string.ssc_err_accept_terms);
                return false;
            }
        }
        return true;
    }

}
