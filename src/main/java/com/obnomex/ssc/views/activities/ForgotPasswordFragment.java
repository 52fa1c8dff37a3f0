/*
 * Shows a screen with a back toolbar and embeds a FragmentWebview, built from the url given
 * through setUrl, as a child fragment in the llMain container. onCreateView inflates the layout,
 * and onViewCreated binds the toolbar, wires every back control to the host's onBackPressed and
 * then loads the child page. setUrl must be called before the view is created, because the child
 * is built once from the url field at that point.
 */
package com.obnomex.ssc.views.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.KeyboardHelper;
import com.obnomex.ssc.Fragments.FragmentWebview;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;

public class ForgotPasswordFragment extends GenericFragmentSSC {

    Toolbar toolbar;

    /**
     * Set by setUrl and read only when onViewCreated builds the child page; if setUrl was never
     * called, FragmentWebview receives null.
     */
    private String url;
    /**
     * Root view from onCreateView, which Android then passes to onViewCreated as the same view;
     * the binding and lookups use this field.
     */
    private View v;

    public void getBundleParam(){
        setFragment(new FragmentWebview(0,url));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.new_forgot_password, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ButterKnife.bind(this, this.v);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });
        // Runs after the listener above and sets the toolbar's navigation listener again, so this
        // later one is kept; both go back.
        setBackButtonToolbarStyleOne();

        getBundleParam();

    }

    public void setBackButtonToolbarStyleOne() {
        // Each control is set up in its own try, so a missing view (findViewById returns null) is
        // only logged and the remaining controls are still wired.
        try {
            LinearLayout llBack = (LinearLayout) v.findViewById(R.id.llBack);
            llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    home().onBackPressed();
                }
            });
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        try {
            ImageView ivBack = (ImageView) v.findViewById(R.id.ivBack);

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    home().onBackPressed();
                }
            });
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        try {
            Toolbar t = (Toolbar) v.findViewById(R.id.toolbar);
            t.setNavigationIcon(null);
            t.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    home().onBackPressed();
                }
            });
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    public void setFragment(Fragment f) {
        try {
            // Replaces whatever is in llMain with f and records it on the back stack, so back
            // returns to the earlier child. commit throws once the fragment's state has been
            // saved, which sends control to the retry below.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.llMain, f);
            ft.addToBackStack(null);
            ft.commit();

            KeyboardHelper.hideKeyboard(getActivity());
        } catch (Exception e) {
            // Retry with a commit that tolerates state loss
            try {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.llMain, f);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();

                KeyboardHelper.hideKeyboard(getActivity());
            } catch (Exception e_) {
                Helper.logException(getActivity(), e_);
            }
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
