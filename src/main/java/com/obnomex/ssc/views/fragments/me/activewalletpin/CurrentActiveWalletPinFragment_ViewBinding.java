/*
 * Fills the four annotated view fields of CurrentActiveWalletPinFragment from an inflated view and
 * sets them back to null on unbind. This gives the fragment's listeners and observers their PIN
 * field, forgot link, Next button and error line.
 */
package com.obnomex.ssc.views.fragments.me.activewalletpin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.helpers.PinEntryEditText;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CurrentActiveWalletPinFragment_ViewBinding implements Unbinder {
  private CurrentActiveWalletPinFragment target;

  public CurrentActiveWalletPinFragment_ViewBinding(CurrentActiveWalletPinFragment target,
      View source) {
    this.target = target;

    // A missing id, or a view that cannot be cast to the field type, fails immediately instead of
    // leaving a null field.
    target.edtCurrentPin = Utils.findRequiredViewAsType(source, R.id.edtCurrentPin, "field 'edtCurrentPin'", PinEntryEditText.class);
    target.mtForgotPIN = Utils.findRequiredViewAsType(source, R.id.mtForgotPIN, "field 'mtForgotPIN'", MyFontText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", MyFontButton.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tvErrorMsg, "field 'tvErrorMsg'", MyFontText.class);
  }

  @Override
  public void unbind() {
    CurrentActiveWalletPinFragment target = this.target;
    // Unbinding twice throws, because the first unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtCurrentPin = null;
    target.mtForgotPIN = null;
    target.btnNext = null;
    target.tvErrorMsg = null;
  }
}
