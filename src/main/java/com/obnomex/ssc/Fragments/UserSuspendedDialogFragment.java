package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;

/**
 * Suspended-user dialog whose views are filled by its ButterKnife binding.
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
}
