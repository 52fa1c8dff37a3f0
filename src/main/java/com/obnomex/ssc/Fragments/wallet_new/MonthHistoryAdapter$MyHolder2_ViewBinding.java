/*
 * Fills the header holder's one text view from its item view and clears it again on unbind.
 * MonthHistoryAdapter.MyHolder2 reaches this through ButterKnife.bind in its constructor.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class MonthHistoryAdapter$MyHolder2_ViewBinding implements Unbinder {
  private MonthHistoryAdapter.MyHolder2 target;

  public MonthHistoryAdapter$MyHolder2_ViewBinding(MonthHistoryAdapter.MyHolder2 target, View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", MyFontText.class);
  }

  @Override
  public void unbind() {
    MonthHistoryAdapter.MyHolder2 target = this.target;
    // A second unbind call throws here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
  }
}
