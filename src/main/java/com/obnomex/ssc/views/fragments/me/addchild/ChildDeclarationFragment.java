/*
 * Runs the last page of the add-child flow, where consent is given and contact preferences are
 * chosen before submitting. The consent image toggles tncChecked, and that flag alone decides
 * whether the Add Child button is enabled. The SMS and phone call images toggle their own selected
 * state and are read only on submit. Submitting writes them as "Y" or "N" into the view model
 * shared with the parent fragment, then calls the parent's loadDate. The terms text opens a web
 * view with the terms address from the API settings.
 */
package com.obnomex.ssc.views.fragments.me.addchild;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Fragments.FragmentWebview;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.me.AddChildFromViewModel;

public class ChildDeclarationFragment extends GenericFragmentSSC {
    Unbinder unbinder;

    ImageView ivConsent;
    ImageView ivSMS;
    ImageView ivPhoneCall;
    MyFontButton mbAddChild;
    MyFontText tvTncDesc2;

    private View rootView;
    private AddChildFromViewModel addChildFromViewModel;
    private AddChildFragment addChildFragment;

    /**
     * Mirrors the consent image's selected state. Only the consent click listener changes it.
     */
    private boolean tncChecked = false;

    /**
     * Used by the system to re-create this fragment after a restore.
     */
    public ChildDeclarationFragment() {
    }

    /**
     * Stores the parent page holder directly. The no-argument constructor leaves it to initUI.
     */
    public ChildDeclarationFragment(AddChildFragment addChildFragment) {
        this.addChildFragment = addChildFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_child_declaration, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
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

        checkStateButtonNext();
    }

    private void initUI() {
        // The parent is taken only when no holder was passed in and the parent fragment really is
        // an AddChildFragment.
        if (addChildFragment == null && getParentFragment() instanceof AddChildFragment) {
            addChildFragment = (AddChildFragment) getParentFragment();
        }
        // Shares the view model instance owned by the parent, so the flags written on submit reach
        // the other pages.
        addChildFromViewModel = ViewModelProviders.of(addChildFragment).get(AddChildFromViewModel.class);

        tvTncDesc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the current screen with a web view that shows the terms page from the
                // API settings.
                home().setFragment(new FragmentWebview(R.string.ssc_title_terms, getApi().getSettingTerms()));
            }
        });
    }

    private void setListener() {
        ivConsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivConsent.isSelected()) {
                    ivConsent.setSelected(false);
                    // The checkStateButtonNext call below decides the final state, so clearing
                    // consent still leaves the button disabled.
                    mbAddChild.setEnabled(true);

                    tncChecked = false;
                } else {
                    ivConsent.setSelected(true);

                    tncChecked = true;
                }

                checkStateButtonNext();
            }
        });

        ivSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each contact option simply flips its selected state. Its value matters only when
                // Add Child is pressed.
                if(ivSMS.isSelected())
                    ivSMS.setSelected(false);
                else ivSMS.setSelected(true);
            }
        });

        ivPhoneCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivPhoneCall.isSelected())
                    ivPhoneCall.setSelected(false);
                else ivPhoneCall.setSelected(true);
            }
        });

        mbAddChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while consent is unchecked, so this alert is a fallback
                // if the click arrives anyway.
                if (!tncChecked) {
                    HelperUtils.showAlert(getActivity(), R.string.ssc_err_title, R.string.ssc_err_accept_terms);
                } else {
                    try {
                        // Selected maps to "Y" and unselected to "N". An exception here is logged
                        // and submission still continues.
                        addChildFromViewModel.getSms().setValue(ivSMS.isSelected() ? "Y" : "N");
                        addChildFromViewModel.getPhoneCall().setValue(ivPhoneCall.isSelected() ? "Y" : "N");
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }

                    // Hands off to the parent once the contact flags are stored.
                    addChildFragment.loadDate();
                }
            }
        });
    }

    public void checkStateButtonNext() {
        // Enabled with the highlight background only when consent is checked; otherwise disabled
        // with the muted background.
        if(!tncChecked) {
            mbAddChild.setEnabled(false);
            mbAddChild.setBackgroundResource(R.drawable.layer_color_disable_highlight_rounded_button);
        } else {
            mbAddChild.setEnabled(true);
            mbAddChild.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
        }
    }
}
