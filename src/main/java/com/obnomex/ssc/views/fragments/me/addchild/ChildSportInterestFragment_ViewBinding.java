/*
 * Binds ChildSportInterestFragment's three view fields by resource id and clears them again on
 * unbind. Each lookup fails with an exception naming the field if the view is missing or of
 * another type.
 */
package com.obnomex.ssc.views.fragments.me.addchild;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;

public class ChildSportInterestFragment_ViewBinding implements Unbinder {
  private ChildSportInterestFragment target;

  @UiThread
  public ChildSportInterestFragment_ViewBinding(ChildSportInterestFragment target, View source) {
    this.target = target;

    target.rvSportsInterest = Utils.findRequiredViewAsType(source, R.id.rv_sports_interest, "field 'rvSportsInterest'", ExpandedRecyclerView.class);
    target.edtOtherSportInterest = Utils.findRequiredViewAsType(source, R.id.edt_other_sport_interest, "field 'edtOtherSportInterest'", MyEdittext.class);
    target.mbNext = Utils.findRequiredViewAsType(source, R.id.mb_next, "field 'mbNext'", MyFontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildSportInterestFragment target = this.target;
    // A null target means bindings were already cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, which makes any repeat call hit the
    // check above.
    this.target = null;

    target.rvSportsInterest = null;
    target.edtOtherSportInterest = null;
    target.mbNext = null;
  }
}
