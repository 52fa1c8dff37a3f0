/*
 * Binds and releases the four view fields of ReEnterActiveWalletPinFragment: the constructor looks
 * up each id in the given view and assigns it to the fragment, and unbind sets each field back to
 * null. Each lookup fails when the id is missing from the layout or the view is not of the stated
 * type.
 */
package com.obnomex.ssc.views.fragments.me.activewalletpin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.helpers.PinEntryEditText;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ReEnterActiveWalletPinFragment_ViewBinding implements Unbinder {
  private ReEnterActiveWalletPinFragment target;

  public ReEnterActiveWalletPinFragment_ViewBinding(ReEnterActiveWalletPinFragment target,
      View source) {
    this.target = target;

    target.mtSub = Utils.findRequiredViewAsType(source, R.id.mtSub, "field 'mtSub'", MyFontText.class);
    target.mtPinDes = Utils.findRequiredViewAsType(source, R.id.mtPinDes, "field 'mtPinDes'", MyFontText.class);
    target.edtReEnterPin = Utils.findRequiredViewAsType(source, R.id.edtReEnterPin, "field 'edtReEnterPin'", PinEntryEditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", MyFontButton.class);
  }

  @Override
  public void unbind() {
    ReEnterActiveWalletPinFragment target = this.target;
    // A second unbind throws, because the first one clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtSub = null;
    target.mtPinDes = null;
    target.edtReEnterPin = null;
    target.btnSubmit = null;
  }
}
