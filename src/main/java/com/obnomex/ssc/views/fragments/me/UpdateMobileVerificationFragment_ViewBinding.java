/*
 * Binds the views of UpdateMobileVerificationFragment's inflated layout to its fields and later
 * clears them. The constructor looks up each view by id under source and assigns it to the target.
 * unbind nulls those fields and may run only once per binding.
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

public class UpdateMobileVerificationFragment_ViewBinding implements Unbinder {
  private UpdateMobileVerificationFragment target;

  public UpdateMobileVerificationFragment_ViewBinding(UpdateMobileVerificationFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class, so the layout and the field types must agree.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtOneTimePassword = Utils.findRequiredViewAsType(source, R.id.edt_one_time_password, "field 'edtOneTimePassword'", PinEntryEditText.class);
    target.mbSubmit = Utils.findRequiredViewAsType(source, R.id.mb_submit, "field 'mbSubmit'", MyFontButton.class);
    target.mtResend = Utils.findRequiredViewAsType(source, R.id.mt_resend, "field 'mtResend'", MyFontText.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    UpdateMobileVerificationFragment target = this.target;
    // target is cleared on the first call, so a second unbind always ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edtOneTimePassword = null;
    target.mbSubmit = null;
    target.mtResend = null;
    target.ld = null;
  }
}
