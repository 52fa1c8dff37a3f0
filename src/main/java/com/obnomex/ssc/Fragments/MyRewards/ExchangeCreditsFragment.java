/*
 * Declares the logo, points, list and loader fields that its binding class fills. It implements
 * both list scroll callbacks as empty methods, so scrolling triggers nothing.
 */
package com.obnomex.ssc.Fragments.MyRewards;

import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;

public class ExchangeCreditsFragment extends GenericFragmentSSC implements AbsListView.OnScrollListener{
  ImageView ivMyActiveLogo;
  TextView tvMyPoints;
  ListView lv;
  LoadingCompound ld;

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }
}
