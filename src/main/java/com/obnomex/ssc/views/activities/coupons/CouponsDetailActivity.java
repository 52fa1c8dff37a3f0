/*
 * Shows one coupon's details: a bundled logo, a background image loaded from a web address, and
 * fixed title, validity and description text. onCreate sets the layout and lets ButterKnife fill
 * the view fields, then calls initUI, which needs those fields already bound.
 */
package com.obnomex.ssc.views.activities.coupons;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.activities.SuperMainActivity;

public class CouponsDetailActivity extends SuperMainActivity {

    /**
     * Package-private so the generated binding class in this package can assign it; these fields
     * are null until ButterKnife.bind runs.
     */
    ImageView tbBack;
    MyFontText tbTitle;
    ImageView ivLogo;
    ImageView ivBg;
    MyFontText tvTitle;
    MyFontText tvTime;
    MyFontText tvDes;

    private void initUI() {
        //set logo
        ivLogo.setImageResource(R.drawable.listing_subway);
        //set titlebar
        tbBack.setImageResource(R.drawable.header_back);
        tbTitle.setText(getString(R.string.coupon_details));

        //set ivbg
        String imgUrl="https://cdn.example/coupons/coupon_background.png";
        // ImageHelper loads the background by address into ivBg, while the logo above comes from a
        // drawable packaged with the app.
        ImageHelper.loadImage(this,imgUrl,ivBg);

        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one, such as the coupon list.
                finish();
            }
        });
        //set text
        tvTitle.setText("50% OFF OF ANY PRODUCT COUPON");
        tvTime.setText("Only valid from 1 Apr - 30 Apr 2018");
        tvDes.setText("Simply had on over to any participating outlets and\n" +
                "flash this page to the cashier to enjoy this\n" +
                "wonderful deal!");


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_coupons_detail);
        ButterKnife.bind(this);
        initUI();
    }
}
