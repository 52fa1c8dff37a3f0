/*
 * ButterKnife binding for LoginActivity: the constructor looks up eight views from source, storing
 * each in the matching activity field, and routes clicks on btnLogin and tvForgotPassword to
 * onLoginClick and onForgotPasswordClick. unbind clears those fields and detaches both listeners;
 * it may be called only once.
 */
package com.obnomex.ssc.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept as plain View references so unbind can remove the click listeners.
   */
  private View btnLoginView;

  private View tvForgotPasswordView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is absent or of another type; the description
    // string names the field in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tiUserName = Utils.findRequiredViewAsType(source, R.id.tiUserName, "field 'tiUserName'", TextInputLayout.class);
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'edtUserName'", ClearableEditText.class);
    target.tiPassword = Utils.findRequiredViewAsType(source, R.id.tiPassword, "field 'tiPassword'", TextInputLayout.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", ClearableEditText.class);
    // findRequiredView and castView split the lookup, so the untyped view can carry the listener
    // while the field gets the typed one.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onLoginClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", AppCompatButton.class);
    btnLoginView = view;
    // The debouncing listener ignores a repeat click that comes before the next frame, so a quick
    // double tap calls onLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgotPassword, "field 'tvForgotPassword' and method 'onForgotPasswordClick'");
    target.tvForgotPassword = Utils.castView(view, R.id.tvForgotPassword, "field 'tvForgotPassword'", TextView.class);
    tvForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onForgotPasswordClick();
      }
    });
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tiUserName = null;
    target.edtUserName = null;
    target.tiPassword = null;
    target.edtPassword = null;
    target.btnLogin = null;
    target.tvForgotPassword = null;
    target.ld = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgotPasswordView.setOnClickListener(null);
    tvForgotPasswordView = null;
  }
}
