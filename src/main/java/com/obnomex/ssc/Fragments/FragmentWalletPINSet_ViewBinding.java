/*
 * Binds the seven PIN-screen views by id into FragmentWalletPINSet fields, and clears them in
 * unbind. The constructor throws if any id is missing or the view is of another class. After
 * unbind the binding no longer references the fragment.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class FragmentWalletPINSet_ViewBinding implements Unbinder {
  private FragmentWalletPINSet target;

  public FragmentWalletPINSet_ViewBinding(FragmentWalletPINSet target, View source) {
    this.target = target;

    target.pinChangeLayout = Utils.findRequiredViewAsType(source, R.id.pinChangeLayout, "field 'pinChangeLayout'", LinearLayout.class);
    target.edtCurrentPin = Utils.findRequiredViewAsType(source, R.id.edtCurrentPin, "field 'edtCurrentPin'", EditText.class);
    // The new-PIN field is filled from the id edtPinNew, which differs from the field name.
    target.edtNewPin = Utils.findRequiredViewAsType(source, R.id.edtPinNew, "field 'edtNewPin'", EditText.class);
    target.edtPinRetype = Utils.findRequiredViewAsType(source, R.id.edtPinRetype, "field 'edtPinRetype'", EditText.class);
    target.btnForgot = Utils.findRequiredViewAsType(source, R.id.btnForgot, "field 'btnForgot'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnInfo = Utils.findRequiredViewAsType(source, R.id.btnInfo, "field 'btnInfo'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FragmentWalletPINSet target = this.target;
    // Clearing happens once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinChangeLayout = null;
    target.edtCurrentPin = null;
    target.edtNewPin = null;
    target.edtPinRetype = null;
    target.btnForgot = null;
    target.tvTitle = null;
    target.btnInfo = null;
  }
}
