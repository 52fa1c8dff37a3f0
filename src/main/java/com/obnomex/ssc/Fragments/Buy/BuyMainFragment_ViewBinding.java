/*
 * Looks up BuyMainFragment's nine view fields by id in the inflated layout and assigns them
 * directly, so those fields cannot be private and must stay in this package. unbind nulls all nine
 * fields along with the reference to the fragment.
 */
package com.obnomex.ssc.Fragments.Buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class BuyMainFragment_ViewBinding implements Unbinder {
  private BuyMainFragment target;

  @UiThread
  public BuyMainFragment_ViewBinding(BuyMainFragment target, View source) {
    this.target = target;

    // Each lookup throws if no view has the id or the view is of another type, and the message
    // names the field that failed.
    target.LLSwim = Utils.findRequiredViewAsType(source, R.id.ll_section_swimming, "field 'LLSwim'", LinearLayout.class);
    target.LLGym = Utils.findRequiredViewAsType(source, R.id.ll_section_gym, "field 'LLGym'", LinearLayout.class);
    target.LLGiftCard = Utils.findRequiredViewAsType(source, R.id.ll_section_gift_card, "field 'LLGiftCard'", LinearLayout.class);
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_iv_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_tv_title, "field 'tbTitle'", MyFontText.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.LLTopTab = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'LLTopTab'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BuyMainFragment target = this.target;
    // unbind works only once, because target is cleared right after this check and a second call
    // finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, BuyMainFragment code that reads these fields before the next onCreateView gets
    // null.
    target.LLSwim = null;
    target.LLGym = null;
    target.LLGiftCard = null;
    target.tbBack = null;
    target.tbTitle = null;
    target.viewPager = null;
    target.appbar = null;
    target.LLTopTab = null;
    target.toolbar = null;
  }
}
