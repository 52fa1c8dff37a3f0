package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

/**
 * Suspended-user dialog whose views are filled by its ButterKnife binding.
 * It says when the account is reinstated; Back closes it, Change logs out so that another account
 * can log in. Only the buttons close it.
 */
public class UserSuspendedDialogFragment extends DialogFragment {

    MyFontText tvTitle, tvSub, tvSub2;
    MyFontButton btnBack, btnChange;
    ImageView ivImageTop, ivImageTopSmall, ivLeftText;
    View view;
    LinearLayout LLayout;
    View viewLeft, viewRight;
    CardView cv;
    RelativeLayout rlRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_suspended_dialog, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // "1 Day" only for the exact string "1", "N Days" otherwise, as the home screen's banner says it
        String days = Statics.daysReinstatedString + (Statics.daysReinstatedString.equalsIgnoreCase("1") ? " Day" : " Days");
        tvSub2.setText(getString(R.string.account_suspended_reinstated, days));
        btnBack.setOnClickListener(b -> dismiss());
        btnChange.setOnClickListener(b -> {
            dismiss();
            ((ActivityHome) getActivity()).logout();
        });
        getDialog().setCanceledOnTouchOutside(false);
    }
}
