/*
 * Binds the six views of the OTP verification layout into EditProfileOTPVerificationFragment's
 * package-private fields and clears them again. The constructor looks each view up by id under the
 * given root, and unbind nulls the same fields and forgets the target, so unbind can succeed only
 * once per binding.
 */
package com.obnomex.ssc.views.fragments.me;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.helpers.PinEntryEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class EditProfileOTPVerificationFragment_ViewBinding implements Unbinder {
  private EditProfileOTPVerificationFragment target;

  public EditProfileOTPVerificationFragment_ViewBinding(EditProfileOTPVerificationFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from source or the view
    // is not of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtOneTimePassword = Utils.findRequiredViewAsType(source, R.id.edtOneTimePassword, "field 'edtOneTimePassword'", PinEntryEditText.class);
    target.mbSubmit = Utils.findRequiredViewAsType(source, R.id.mbSubmit, "field 'mbSubmit'", MyFontButton.class);
    target.mtResend = Utils.findRequiredViewAsType(source, R.id.mtResend, "field 'mtResend'", MyFontText.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", MyFontText.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    EditProfileOTPVerificationFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edtOneTimePassword = null;
    target.mbSubmit = null;
    target.mtResend = null;
    target.tvInfo = null;
    target.ld = null;
  }
}
