/*
 * Binds the views of an account-verification layout into the fields of a FragmentVerifyAccount and
 * clears them again. The constructor looks up each id in the given root view and stores the view,
 * already cast, in the matching fragment field. unbind() nulls the same eleven fields and drops
 * the fragment reference. It may run only once per binding.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.helpers.PinEntryEditText;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class FragmentVerifyAccount_ViewBinding implements Unbinder {
  private FragmentVerifyAccount target;

  public FragmentVerifyAccount_ViewBinding(FragmentVerifyAccount target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class. The quoted field text is used in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyFontText.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", MyFontText.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tvTitle3, "field 'tvTitle3'", MyFontText.class);
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tvTitle4, "field 'tvTitle4'", MyFontText.class);
    // The toolbar field is filled from the id toolbarhp, so the layout must use that id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarhp, "field 'toolbar'", Toolbar.class);
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edtVerifyCode, "field 'edtVerifyCode'", PinEntryEditText.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'edtMobile'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btnVerify, "field 'btnVerify'", MyFontButton.class);
    target.tvResendOtp = Utils.findRequiredViewAsType(source, R.id.tvResendOtp, "field 'tvResendOtp'", MyFontText.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", MyFontText.class);
  }

  @Override
  public void unbind() {
    FragmentVerifyAccount target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.tvTitle4 = null;
    target.toolbar = null;
    target.edtVerifyCode = null;
    target.edtMobile = null;
    target.edtEmail = null;
    target.btnVerify = null;
    target.tvResendOtp = null;
    target.tvHeader = null;
  }
}
