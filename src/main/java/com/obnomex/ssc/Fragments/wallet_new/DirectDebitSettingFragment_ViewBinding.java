package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

/**
 * Fills the fragment's view fields from the inflated layout; each id is required, so a layout
 * missing any of them fails at bind time.
 */
public class DirectDebitSettingFragment_ViewBinding implements Unbinder {
  private DirectDebitSettingFragment target;

  public DirectDebitSettingFragment_ViewBinding(DirectDebitSettingFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.btnLink = Utils.findRequiredViewAsType(source, R.id.btnLink, "field 'btnLink'", AppCompatButton.class);
    target.btnTnc = Utils.findRequiredViewAsType(source, R.id.btnTnc, "field 'btnTnc'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    DirectDebitSettingFragment target = this.target;
    // unbind may run only once per binding; a second call throws instead of silently clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after onDestroyView; touching them
    // afterwards throws.
    target.toolbar = null;
    target.ld = null;
    target.btnLink = null;
    target.btnTnc = null;
  }
}
