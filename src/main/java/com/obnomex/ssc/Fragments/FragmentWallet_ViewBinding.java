/*
 * Connects FragmentWallet's view fields to its inflated layout. The constructor finds every
 * required view by id, checks its type, and writes it into the matching field; the description
 * string names that field in ButterKnife's error message if the lookup fails. unbind clears the
 * stored target first and then nulls each field, so the binding can only be released once.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FragmentWallet_ViewBinding implements Unbinder {
  private FragmentWallet target;

  public FragmentWallet_ViewBinding(FragmentWallet target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when an id is missing from the layout or the
    // view has a different type, so the layout must contain all eleven views.
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.tvCashBalance = Utils.findRequiredViewAsType(source, R.id.tv_cash_balance, "field 'tvCashBalance'", TextView.class);
    target.tvActiveBalance = Utils.findRequiredViewAsType(source, R.id.tv_active_balance, "field 'tvActiveBalance'", TextView.class);
    target.tvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tvActive'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", CustomViewPager.class);
    // Uses the framework id android.R.id.tabhost rather than an app id, so the layout must declare
    // the TabHost with that id.
    target.tabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", TabHost.class);
    target.btnTopupEwallet = Utils.findRequiredViewAsType(source, R.id.btn_topup_ewallet, "field 'btnTopupEwallet'", Button.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.btnInfoActive = Utils.findRequiredViewAsType(source, R.id.btn_info_active, "field 'btnInfoActive'", ImageButton.class);
    target.btnInfoWallet = Utils.findRequiredViewAsType(source, R.id.btn_info_wallet, "field 'btnInfoWallet'", ImageButton.class);
    // The Toolbar type is the AndroidX appcompat widget, so the layout must use that class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FragmentWallet target = this.target;
    // Throws on a repeated unbind, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCash = null;
    target.tvCashBalance = null;
    target.tvActiveBalance = null;
    target.tvActive = null;
    target.vp = null;
    target.tabHost = null;
    target.btnTopupEwallet = null;
    target.ld = null;
    target.btnInfoActive = null;
    target.btnInfoWallet = null;
    target.toolbar = null;
  }
}
