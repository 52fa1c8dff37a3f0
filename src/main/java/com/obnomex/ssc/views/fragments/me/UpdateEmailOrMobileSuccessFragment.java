/*
 * Shows a confirmation message chosen by type and, on close, unwinds the back stack to the
 * edit-profile screen by its class name.
 */
package com.obnomex.ssc.views.fragments.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.R;

/**
 * Tells that the new email (type 10) or mobile number (type 11) is saved; closing it goes back to
 * the profile being edited.
 */
public class UpdateEmailOrMobileSuccessFragment extends GenericFragmentSSC {

    private final int type;
    private final EditProfileFragment editProfileFragment;

    public UpdateEmailOrMobileSuccessFragment(int type, EditProfileFragment editProfileFragment) {
        this.type = type;
        this.editProfileFragment = editProfileFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_update_profile_successful, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tvMessage)).setText(type == 11 ? "Your mobile number has been updated." : "Your email has been updated.");
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            // With an edit-profile reference, the back stack is unwound to that screen, skipping
            // the update screens in between; without one, a single back step is taken.
            if (editProfileFragment != null) {
                home().jumpToPreviousFragment(editProfileFragment.getClass().getName());
            } else {
                home().onBackPressed();
            }
        });
    }
}
