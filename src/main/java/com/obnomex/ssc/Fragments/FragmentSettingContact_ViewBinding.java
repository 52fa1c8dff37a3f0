/*
 * Binds the contact screen's sign-out button and list onto FragmentSettingContact, throwing
 * IllegalStateException when either view is missing or of another type. unbind() nulls both fields
 * and rejects a second call.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.obnomex.ssc.R;

public class FragmentSettingContact_ViewBinding implements Unbinder {
  private FragmentSettingContact target;

  public FragmentSettingContact_ViewBinding(FragmentSettingContact target, View source) {
    this.target = target;

    target.btnSignout = Utils.findRequiredViewAsType(source, R.id.btnSignOut, "field 'btnSignout'", Button.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    FragmentSettingContact target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSignout = null;
    target.lv = null;
  }
}
