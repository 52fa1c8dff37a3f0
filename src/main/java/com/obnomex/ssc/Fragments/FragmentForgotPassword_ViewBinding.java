/*
 * Binds three views of the forgot-password layout onto the fragment's fields through ButterKnife
 * and clears them again on unbind. The constructor looks each view up by id and fails if any is
 * missing or of the wrong type; unbind nulls the same fields.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obnomex.ssc.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentForgotPassword_ViewBinding implements Unbinder {
  private FragmentForgotPassword target;

  public FragmentForgotPassword_ViewBinding(FragmentForgotPassword target, View source) {
    this.target = target;

    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentForgotPassword target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtUsername = null;
    target.btnSubmit = null;
    target.tvTitle = null;
  }
}
