package com.obnomex.ssc.Activities;

import android.os.Bundle;

import com.obnomex.ssc.Objects.My_Health.CampaginScan;
import com.obnomex.ssc.Objects.My_Health.TodayActivity;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.activities.SuperMainActivity;
import com.obnomex.ssc.views.myhealth.play.PlayScanQRCodeFragment;

/**
 * Scanner of the campaign activities' QR codes: hosts PlayScanQRCodeFragment. The caller sets the
 * activity's type, entry and campaign in the static fields before starting it; a successful scan
 * leaves its answer in campaginScan and ends with result 2231.
 */
public class ActivityScanQRCodePlay extends SuperMainActivity {

    public static String type;
    public static TodayActivity todayBean;
    public static String campaginID;
    public static CampaginScan campaginScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new PlayScanQRCodeFragment())
                    .commit();
        }
    }
}
