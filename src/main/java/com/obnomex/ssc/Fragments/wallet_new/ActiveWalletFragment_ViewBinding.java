/*
 * Connects ActiveWalletFragment to its layout: it finds each view by id, checks its type, and
 * assigns it to the matching package-private field. unbind reverses this by setting the same
 * fields to null.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;

public class ActiveWalletFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ActiveWalletFragment target;

  /**
   * Utils.findRequiredViewAsType throws when an id is missing from source or the view has the
   * wrong class, so binding fails at once instead of leaving a null field for later.
   */
  public ActiveWalletFragment_ViewBinding(ActiveWalletFragment target, View source) {
    this.target = target;

    // Each string names the target field and is used in the error message if the lookup fails.
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.frag_main, "field 'mainContent'", CoordinatorLayout.class);
    target.tlBar = Utils.findRequiredViewAsType(source, R.id.v_tl_bar, "field 'tlBar'", SegmentTabLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_detail_title, "field 'tvTitle'", MyFontText.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.v_iv_more, "field 'ivRight'", ImageView.class);
    target.tvMycash = Utils.findRequiredViewAsType(source, R.id.v_tv_my_cash, "field 'tvMycash'", MyFontText.class);
    target.tvActiveSg = Utils.findRequiredViewAsType(source, R.id.v_tv_active_sg_value, "field 'tvActiveSg'", MyFontText.class);
    target.tvExpires = Utils.findRequiredViewAsType(source, R.id.v_tv_expire, "field 'tvExpires'", MyFontText.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.v_tv_active_sg_gold, "field 'tvGold'", MyFontText.class);
    target.LLGold = Utils.findRequiredViewAsType(source, R.id.v_LL_gold, "field 'LLGold'", LinearLayout.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.v_tv_sub_topbar_detail_title, "field 'tvSubTitle'", MyFontText.class);
    target.ivSubRight = Utils.findRequiredViewAsType(source, R.id.v_iv_sub_more, "field 'ivSubRight'", ImageView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.v_vp_main, "field 'vp'", NonSwipeableViewPager.class);
    target.LLMycash = Utils.findRequiredViewAsType(source, R.id.v_LL_mycash, "field 'LLMycash'", LinearLayout.class);
    target.LLAcitiveSG = Utils.findRequiredViewAsType(source, R.id.v_LL_active_sg, "field 'LLAcitiveSG'", LinearLayout.class);
    target.LLStatement = Utils.findRequiredViewAsType(source, R.id.v_LL_statement, "field 'LLStatement'", LinearLayout.class);
    target.tvAutoDebit = Utils.findRequiredViewAsType(source, R.id.v_tv_autodebit_status, "field 'tvAutoDebit'", MyFontText.class);
    target.collTBar = Utils.findRequiredViewAsType(source, R.id.detail_collaps, "field 'collTBar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.tvMyCashText = Utils.findRequiredViewAsType(source, R.id.v_tv_mycash_value_text, "field 'tvMyCashText'", MyFontText.class);
    target.tvActiveSgText = Utils.findRequiredViewAsType(source, R.id.v_tv_activesg_value_text, "field 'tvActiveSgText'", MyFontText.class);
    target.tvRedeemHPB = Utils.findRequiredViewAsType(source, R.id.v_tv_convert_to_hpb, "field 'tvRedeemHPB'", MyFontText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.rf_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.bezierRadarHeader = Utils.findRequiredViewAsType(source, R.id.rf_bezierrader_header, "field 'bezierRadarHeader'", BezierRadarHeader.class);
  }

  @Override
  public void unbind() {
    ActiveWalletFragment target = this.target;
    // A second unbind call is rejected, so each binding may be cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding no longer points at the fragment.
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment does not keep views of a
    // destroyed layout; the same list must be kept when a binding is added or removed.
    target.mainContent = null;
    target.tlBar = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvMycash = null;
    target.tvActiveSg = null;
    target.tvExpires = null;
    target.tvGold = null;
    target.LLGold = null;
    target.tvSubTitle = null;
    target.ivSubRight = null;
    target.vp = null;
    target.LLMycash = null;
    target.LLAcitiveSG = null;
    target.LLStatement = null;
    target.tvAutoDebit = null;
    target.collTBar = null;
    target.appbar = null;
    target.ld = null;
    target.tvMyCashText = null;
    target.tvActiveSgText = null;
    target.tvRedeemHPB = null;
    target.refreshLayout = null;
    target.bezierRadarHeader = null;
  }
}
