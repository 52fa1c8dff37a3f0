/*
 * Copies PinFragment's PIN entry field from the inflated layout and clears it on unbind. unbind
 * works only once, because the first call nulls target.
 */
package com.obnomex.ssc.Fragments.Payment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.helpers.PinEntryEditText;
import com.obnomex.ssc.R;

public class PinFragment_ViewBinding implements Unbinder {
  private PinFragment target;

  public PinFragment_ViewBinding(PinFragment target, View source) {
    this.target = target;

    // This throws if the layout has no pinEntryEditText view of that type.
    target.pinEntryEditText = Utils.findRequiredViewAsType(source, R.id.pinEntryEditText, "field 'pinEntryEditText'", PinEntryEditText.class);
  }

  @Override
  public void unbind() {
    PinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinEntryEditText = null;
  }
}
