/*
 * Finds the tvHeader text view by id in the given row view and stores it in the holder. unbind
 * drops the holder reference and the field, and a second call is refused with
 * IllegalStateException.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class MonthAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private MonthAdapter$HeaderHolder target;

  public MonthAdapter$HeaderHolder_ViewBinding(MonthAdapter$HeaderHolder target, View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", MyFontText.class);
  }

  @Override
  public void unbind() {
    MonthAdapter$HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
  }
}
