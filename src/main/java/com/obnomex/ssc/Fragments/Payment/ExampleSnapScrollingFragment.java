/*
 * Binds a snap-scrolling list, a toolbar and a value label, and sends the back arrow to the home
 * activity's back handling.
 */
package com.obnomex.ssc.Fragments.Payment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class ExampleSnapScrollingFragment extends GenericFragmentSSC {

    @BindView(R.id.dsv)
    DiscreteScrollView dsv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvValue)
    TextView tvValue;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @OnClick(R.id.ivBack)
    void onBackClick() {
        home().onBackPressed();
    }
}
