/*
 * Declares only view fields: logo, points label and value, two layouts, an expanding list and a
 * loader. It adds no behaviour of its own.
 */
package com.obnomex.ssc.Fragments.MyRewards;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.ExpandedListView;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;

public class MyRewardsFragment extends GenericFragmentSSC {
  ImageView ivMyActiveLogo;
  TextView tvMyPointLabel;
  LinearLayout LLMyActivePoint;
  LinearLayout LLExchange;
  ExpandedListView lv;
  LoadingCompound ld;
  TextView tvMyPoints;
}
