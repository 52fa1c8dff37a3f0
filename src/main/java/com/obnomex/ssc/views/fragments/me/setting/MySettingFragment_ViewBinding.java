/*
 * Connects MySettingFragment's view fields to views in its inflated layout and later clears them.
 * The constructor looks up each id under source with findRequiredViewAsType, which fails when a
 * view is absent or of another class. The layout must therefore hold all five views, and unbind
 * nulls the same five fields.
 */
package com.obnomex.ssc.views.fragments.me.setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class MySettingFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the binding as cleared, so a second unbind throws.
   */
  private MySettingFragment target;

  public MySettingFragment_ViewBinding(MySettingFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.switchTouchIdLogin = Utils.findRequiredViewAsType(source, R.id.switchTouchIdLogin, "field 'switchTouchIdLogin'", SwitchCompat.class);
    target.switchTouchIdActiveWallet = Utils.findRequiredViewAsType(source, R.id.switchTouchIdActiveWallet, "field 'switchTouchIdActiveWallet'", SwitchCompat.class);
    target.llTouchIdLogin = Utils.findRequiredViewAsType(source, R.id.llTouchIdLogin, "field 'llTouchIdLogin'", LinearLayout.class);
    target.llTouchIdActiveWallet = Utils.findRequiredViewAsType(source, R.id.llTouchIdActiveWallet, "field 'llTouchIdActiveWallet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MySettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.switchTouchIdLogin = null;
    target.switchTouchIdActiveWallet = null;
    target.llTouchIdLogin = null;
    target.llTouchIdActiveWallet = null;
  }
}
