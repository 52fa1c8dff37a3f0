/*
 * Connects ChildStartFragment to its layout: the constructor finds seven views by id inside the
 * given root view and assigns them to the fragment's package-level fields, and unbind clears them.
 * The fragment's onCreateView and onDestroyView drive these two steps through ButterKnife.
 */
package com.obnomex.ssc.views.fragments.me.addchild;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;

public class ChildStartFragment_ViewBinding implements Unbinder {
  private ChildStartFragment target;

  public ChildStartFragment_ViewBinding(ChildStartFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, using the
    // field description in its message.
    target.tiFullName = Utils.findRequiredViewAsType(source, R.id.tiFullName, "field 'tiFullName'", CustomTextInputLayout.class);
    target.edtFullName = Utils.findRequiredViewAsType(source, R.id.edtFullName, "field 'edtFullName'", ClearableEditText.class);
    target.tiMobileNo = Utils.findRequiredViewAsType(source, R.id.tiMobileNo, "field 'tiMobileNo'", CustomTextInputLayout.class);
    target.edtMobileNo = Utils.findRequiredViewAsType(source, R.id.edtMobileNo, "field 'edtMobileNo'", ClearableEditText.class);
    target.tiEmail = Utils.findRequiredViewAsType(source, R.id.tiEmail, "field 'tiEmail'", CustomTextInputLayout.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", ClearableEditText.class);
    target.mbNext = Utils.findRequiredViewAsType(source, R.id.mbNext, "field 'mbNext'", MyFontButton.class);
  }

  @Override
  public void unbind() {
    ChildStartFragment target = this.target;
    // Clearing target before nulling the fields makes the binding single-use, so a repeated unbind
    // fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tiFullName = null;
    target.edtFullName = null;
    target.tiMobileNo = null;
    target.edtMobileNo = null;
    target.tiEmail = null;
    target.edtEmail = null;
    target.mbNext = null;
  }
}
