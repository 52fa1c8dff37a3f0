/*
 * Shows a coupon introduction screen with a back button that closes it and a book-now button that
 * moves on to the coupon list. Creating the screen sets the coupons-first preference to false, so
 * the flag changes as soon as the screen opens, whether or not the user taps anything.
 */
package com.obnomex.ssc.views.activities.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.activities.SuperMainActivity;

public class CouponsTourActivity extends SuperMainActivity {
    ImageView tbBack;
    MyFontText tbTitle;
    MyFontButton btnBookNow;

    private void initUI() {
        tbBack.setImageResource(R.drawable.header_back);
        tbTitle.setText(getString(R.string.coupons));

        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_coupons_tour);
        ButterKnife.bind(this);
        initUI();
        Preference.getInstance(this).setCouponsFirst(false);
    }

    /**
     * The generated binding calls this when btn_book_now is tapped. Finishing after starting the
     * list takes the tour off the back stack, so pressing back from the list skips it.
     */
    public void onViewClicked() {
        startActivity(new Intent(this,CouponsListActivity.class));
        finish();
    }
}
