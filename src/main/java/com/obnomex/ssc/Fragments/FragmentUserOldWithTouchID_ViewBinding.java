/*
 * Binds fifteen views from the fragment's inflated layout into fields of the target fragment, and
 * fills two string fields from resources. The constructor needs the fragment's root view. Each
 * lookup must find a view of the stated class under its id. unbind clears only the view fields,
 * and it can succeed once per binding.
 */
package com.obnomex.ssc.Fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.obnomex.ssc.R;

public class FragmentUserOldWithTouchID_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, and null afterwards; the null value is how unbind detects a
   * repeated call.
   */
  private FragmentUserOldWithTouchID target;

  public FragmentUserOldWithTouchID_ViewBinding(FragmentUserOldWithTouchID target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the quoted field if the id is absent from the
    // source view or the view is not of the given class, so a layout change shows up as soon as
    // the binding is built.
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
    target.edtPass = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPass'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.layoutSingpass = Utils.findRequiredViewAsType(source, R.id.layout_singpass, "field 'layoutSingpass'", RelativeLayout.class);
    target.layoutFacebook = Utils.findRequiredViewAsType(source, R.id.layout_facebook, "field 'layoutFacebook'", RelativeLayout.class);
    target.layoutTouchID = Utils.findRequiredViewAsType(source, R.id.layout_touchid, "field 'layoutTouchID'", RelativeLayout.class);
    target.tvForgot = Utils.findRequiredViewAsType(source, R.id.tv_forgot_password, "field 'tvForgot'", TextView.class);
    target.btnInfoFacebook = Utils.findRequiredViewAsType(source, R.id.btn_info_facebook, "field 'btnInfoFacebook'", ImageButton.class);
    target.btnTouchID = Utils.findRequiredViewAsType(source, R.id.btn_touchid, "field 'btnTouchID'", ImageButton.class);
    target.btnInfoSingpass = Utils.findRequiredViewAsType(source, R.id.btn_info_singpass, "field 'btnInfoSingpass'", ImageButton.class);
    // LoginButton is the Facebook SDK's login widget, so the layout must declare that exact class
    // under this id.
    target.fbLoginButton = Utils.findRequiredViewAsType(source, R.id.fb_login_button, "field 'fbLoginButton'", LoginButton.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvFingerPrint = Utils.findRequiredViewAsType(source, R.id.tvFingerPrint, "field 'tvFingerPrint'", TextView.class);
    target.tvFacebook = Utils.findRequiredViewAsType(source, R.id.tvFacebook, "field 'tvFacebook'", TextView.class);
    target.tvSingpass = Utils.findRequiredViewAsType(source, R.id.tvSingpass, "field 'tvSingpass'", TextView.class);

    // Strings are resolved through the source view's context, so they follow that context's
    // current configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.networkError = res.getString(R.string.ssc_networkerror);
    target.fbError = res.getString(R.string.ssc_fbError);
  }

  @Override
  public void unbind() {
    FragmentUserOldWithTouchID target = this.target;
    // A second unbind on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call hits the
    // check above.
    this.target = null;

    // Only view references are released here; networkError and fbError keep their string values.
    target.edtUsername = null;
    target.edtPass = null;
    target.btnLogin = null;
    target.layoutSingpass = null;
    target.layoutFacebook = null;
    target.layoutTouchID = null;
    target.tvForgot = null;
    target.btnInfoFacebook = null;
    target.btnTouchID = null;
    target.btnInfoSingpass = null;
    target.fbLoginButton = null;
    target.tvVersion = null;
    target.tvFingerPrint = null;
    target.tvFacebook = null;
    target.tvSingpass = null;
  }
}
