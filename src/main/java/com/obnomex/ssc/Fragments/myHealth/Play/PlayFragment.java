/*
 * Declares three view fields, btnGo, tbBack and tbTitle, for view binding on top of
 * GenericFragmentSSC, with no listeners or layout logic of its own.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.widget.ImageView;

import butterknife.BindView;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class PlayFragment extends GenericFragmentSSC {
    @BindView(R.id.btnGo)
    MyFontButton btnGo;
    @BindView(R.id.tbBack)
    ImageView tbBack;
    @BindView(R.id.tbTitle)
    MyFontText tbTitle;
}
