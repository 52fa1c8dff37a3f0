/*
 * Fills the four annotated view fields of ActiveWalletPinTabFragment from an inflated view and
 * sets them back to null on unbind. llBack is not among them.
 */
package com.obnomex.ssc.views.fragments.me.activewalletpin;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ActiveWalletPinTabFragment_ViewBinding implements Unbinder {
  private ActiveWalletPinTabFragment target;

  public ActiveWalletPinTabFragment_ViewBinding(ActiveWalletPinTabFragment target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, fails the lookup at once instead of leaving the
    // field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mtTitle = Utils.findRequiredViewAsType(source, R.id.mtTitle, "field 'mtTitle'", MyFontText.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    ActiveWalletPinTabFragment target = this.target;
    // A second unbind throws, because the first one cleared target. The fragment calls unbind
    // once, from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mtTitle = null;
    target.viewPager = null;
    target.ld = null;
  }
}
