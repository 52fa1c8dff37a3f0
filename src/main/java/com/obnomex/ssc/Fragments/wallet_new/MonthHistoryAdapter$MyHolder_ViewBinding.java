/*
 * Looks up the five views of a transaction row inside the inflated item view, writes them into
 * MonthHistoryAdapter.MyHolder, and drops them on unbind. Both row layouts that the adapter can
 * inflate must contain every id used here.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class MonthHistoryAdapter$MyHolder_ViewBinding implements Unbinder {
  private MonthHistoryAdapter.MyHolder target;

  public MonthHistoryAdapter$MyHolder_ViewBinding(MonthHistoryAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is not in the item view or the view has a different type, so a
    // broken layout fails when the holder is created rather than when a row is bound.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", MyFontText.class);
    target.tvRigth = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRigth'", MyFontText.class);
    target.tvRigth1 = Utils.findRequiredViewAsType(source, R.id.tv_right_1, "field 'tvRigth1'", MyFontText.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.RLRoot = Utils.findRequiredViewAsType(source, R.id.RLRoot, "field 'RLRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MonthHistoryAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvRigth = null;
    target.tvRigth1 = null;
    target.ivArrow = null;
    target.RLRoot = null;
  }
}
