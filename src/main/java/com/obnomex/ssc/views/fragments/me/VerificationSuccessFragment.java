/*
 * Shows a verification-success screen with the expiry date of the active SG dollar e-wallet
 * credits, and closes through the back stack. The expiry text is read from the shared
 * Statics.beanEwalletActiveSGDollar when the view is created. The close button pops two extra
 * entries when the screen was opened with type 10, then goes Back. Finally it asks the
 * EditProfileFragment, if one was set, to mark the profile as MyInfo and fetch MyInfo again.
 * setEditProfileFragment must be called before close is tapped for that refresh to happen.
 */
package com.obnomex.ssc.views.fragments.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

import org.joda.time.DateTime;

public class VerificationSuccessFragment extends GenericFragmentSSC {
    private View v;
    ImageView ivClose;
    MyFontText mtCredited;
    MyFontText mtExpireOn;

    Unbinder unbinder;
    /**
     * Set once by the constructor; 10 is the value VerifyAccountFragment passes after a successful
     * login request.
     */
    private int type = 0;

    private EditProfileFragment editProfileFragment;

    public VerificationSuccessFragment(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_verification_success, container, false);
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
        DateTime now = DateTime.now();
        try {
            // With no active wallet the expiry text keeps whatever the layout shows.
            if (Statics.beanEwalletActiveSGDollar != null) {
                // An expiry exactly equal to now still counts as current; for example, an expiry
                // tomorrow gives "Credits expire on" followed by the date in "dd MMM yyyy" form.
                if (Statics.beanEwalletActiveSGDollar.getExpiryAt().isAfter(now) || Statics.beanEwalletActiveSGDollar.getExpiryAt().isEqual(now)) {
                    mtExpireOn.setText("Credits expire on "+Statics.beanEwalletActiveSGDollar.getExpiryAt().toString("dd MMM yyyy"));
                } else {
                    mtExpireOn.setText("Credits expired on "+Statics.beanEwalletActiveSGDollar.getExpiryAt().toString("dd MMM yyyy"));
                }
            }
        } catch (Exception e) {
            // A failure such as a missing expiry date is only logged, and the text is left as laid
            // out.
            Helper.logException(getActivity(), e);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 10) {
                    home().popBackstack();
                    home().popBackstack();
                }
                home().onBackPressed();
                // The refresh runs after the navigation calls, on the EditProfileFragment passed
                // in, and is skipped when none was set.
                if (editProfileFragment != null) {
                    editProfileFragment.getmBeanProfile().setMyInfo(true);
                    editProfileFragment.retrieveMyInfo();
                }
            }
        });
    }

    public void setEditProfileFragment(EditProfileFragment editProfileFragment) {
        this.editProfileFragment = editProfileFragment;
    }
}
