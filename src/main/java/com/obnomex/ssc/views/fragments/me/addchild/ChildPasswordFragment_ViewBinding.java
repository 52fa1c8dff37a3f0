/*
 * Binds ChildPasswordFragment's five view fields from the inflated layout by resource id and
 * clears them again on unbind. Each lookup fails with an exception naming the field if the id is
 * missing or the view has another type.
 */
package com.obnomex.ssc.views.fragments.me.addchild;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;

public class ChildPasswordFragment_ViewBinding implements Unbinder {
  private ChildPasswordFragment target;

  @UiThread
  public ChildPasswordFragment_ViewBinding(ChildPasswordFragment target, View source) {
    this.target = target;

    target.tiPassword = Utils.findRequiredViewAsType(source, R.id.ti_password, "field 'tiPassword'", CustomTextInputLayout.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", MyEdittext.class);
    target.tiReTypePassword = Utils.findRequiredViewAsType(source, R.id.ti_re_type_password, "field 'tiReTypePassword'", CustomTextInputLayout.class);
    target.edtReTypePassword = Utils.findRequiredViewAsType(source, R.id.edt_re_type_password, "field 'edtReTypePassword'", MyEdittext.class);
    target.mbNext = Utils.findRequiredViewAsType(source, R.id.mb_next, "field 'mbNext'", MyFontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildPasswordFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, which makes any repeat call hit the
    // check above.
    this.target = null;

    target.tiPassword = null;
    target.edtPassword = null;
    target.tiReTypePassword = null;
    target.edtReTypePassword = null;
    target.mbNext = null;
  }
}
