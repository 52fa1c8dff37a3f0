/*
 * Shows a profile-updated screen whose close button returns either to a doctor-chat screen lower
 * in the stack or simply goes Back. On close, the current fragment's tag is read as
 * "MainFlowFragment" plus a stack position, and every lower position is searched for a
 * DoctorChatDetailFragment. If one is found, home() jumps back to it and then opens
 * EditProfileFragment; otherwise, or on any failure, it acts as Back.
 */
package com.obnomex.ssc.views.fragments.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.doctor_chat.DoctorChatDetailFragment;

public class UpdateProfileSuccessfulFragment extends GenericFragmentSSC {
    private View v;
    ImageView ivClose;
    LoadingCompound ld;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_update_profile_successful, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in onCreateView so they do not outlive the destroyed
        // view.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Stripping the prefix leaves the position: tag "MainFlowFragment3" gives "3",
                    // so positions 0, 1 and 2 are searched below.
                    String strPos = home().getCurrentFragment().getTag().toString().replace("MainFlowFragment", "");
                    // A tag whose remainder is not a number makes parseInt throw, and the catch
                    // then turns the tap into a plain Back.
                    int iPos = Integer.parseInt(strPos);
                    boolean isGoToDoctorChat = false;
                    for (int i=0; i<iPos; i++) {
                        Fragment fragment = home().getSupportFragmentManager().findFragmentByTag("MainFlowFragment"+i);
                        // The search stops at the first DoctorChatDetailFragment found; positions
                        // at or above the current one are never checked.
                        if ((fragment instanceof DoctorChatDetailFragment)) {
                            isGoToDoctorChat = true;
                            break;
                        }
                    }

                    if (isGoToDoctorChat) {
                        // Only the class name of this new instance is used, as the destination to
                        // jump back to before EditProfileFragment is opened.
                        home().jumpToPreviousFragmentThenGoTo((new DoctorChatDetailFragment()).getClass().getName(), new EditProfileFragment());
                    } else {
                        home().onBackPressed();
                    }
                } catch (Exception e) {
                    home().onBackPressed();
                }
            }
        });
    }
}
