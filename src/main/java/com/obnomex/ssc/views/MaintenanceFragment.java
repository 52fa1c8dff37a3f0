package com.obnomex.ssc.views;

import butterknife.BindView;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

/**
 * Reuses the force-update view ids, so its layout must define those same four ids.
 */
public class MaintenanceFragment extends GenericFragmentSSC {

    @BindView(R.id.tv_fg_forceupdate_1)
    MyFontText tv1;
    @BindView(R.id.tv_fg_forceupdate_2)
    MyFontText tv2;
    @BindView(R.id.tv_fg_forceupdate_3)
    MyFontText tv3;
    @BindView(R.id.tv_fg_forceupdate_4)
    MyFontText tv4;
}
