/*
 * Looks up six views by id in the inflated layout, casts them to their expected types and assigns
 * them to the fragment's package-private fields. unbind nulls those same fields again.
 * UpdateMobileFragment reaches this class through ButterKnife.bind and calls unbind in
 * onDestroyView.
 */
package com.obnomex.ssc.views.fragments.me;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;

public class UpdateMobileFragment_ViewBinding implements Unbinder {
  private UpdateMobileFragment target;

  public UpdateMobileFragment_ViewBinding(UpdateMobileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // missing any of these ids fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tiNewMobileNo = Utils.findRequiredViewAsType(source, R.id.ti_new_mobile_no, "field 'tiNewMobileNo'", CustomTextInputLayout.class);
    target.edtNewMobileNo = Utils.findRequiredViewAsType(source, R.id.edt_new_mobile_no, "field 'edtNewMobileNo'", ClearableEditText.class);
    target.tiConfirmMobileNo = Utils.findRequiredViewAsType(source, R.id.ti_confirm_mobile_no, "field 'tiConfirmMobileNo'", CustomTextInputLayout.class);
    target.edtConfirmMobileNo = Utils.findRequiredViewAsType(source, R.id.edt_confirm_mobile_no, "field 'edtConfirmMobileNo'", ClearableEditText.class);
    target.mbNext = Utils.findRequiredViewAsType(source, R.id.mb_next, "field 'mbNext'", MyFontButton.class);
  }

  @Override
  public void unbind() {
    UpdateMobileFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tiNewMobileNo = null;
    target.edtNewMobileNo = null;
    target.tiConfirmMobileNo = null;
    target.edtConfirmMobileNo = null;
    target.mbNext = null;
  }
}
