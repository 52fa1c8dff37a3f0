/*
 * Shows an explanation screen whose button opens VerifyAccountFragment, passing on the
 * EditProfileFragment this screen was built with, if any. Views are bound in onCreateView and
 * released in onDestroyView.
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
import com.obnomex.ssc.R;

public class ExplanationVerifyFragment extends GenericFragmentSSC {

    ImageView btnVerifySingpass ;

    private View v ;
    Unbinder unbinder ;
    /**
     * Set only by the EditProfileFragment constructor, otherwise null, and passed unchanged to
     * VerifyAccountFragment.
     */
    private EditProfileFragment editProfileFragment;

    public ExplanationVerifyFragment(EditProfileFragment _editProfileFragment) {
        this.editProfileFragment = _editProfileFragment;
    }

    /**
     * The MeFragment argument is not kept, so editProfileFragment stays null.
     */
    public ExplanationVerifyFragment(MeFragment _meFragment) {
    }

    /**
     * The system uses this no-argument form when it recreates the fragment, which also leaves
     * editProfileFragment null.
     */
    public ExplanationVerifyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_explanation_verify, container, false);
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

        setListener();

    }

    private void setListener() {
        // Uses the root view saved in onCreateView, so this must run after it.
        this.setBackButtonToolbarStyleOne(v);
        btnVerifySingpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    home().setFragment(new VerifyAccountFragment(editProfileFragment) );
            }
        });

    }

}
