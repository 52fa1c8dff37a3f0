/*
 * Links the TermsAgreement2 fragment's fields to the views of an inflated layout and routes
 * sign-up button clicks to the fragment's onSignUpButtonCLicked method. The constructor stores
 * each found view in a fragment field and also keeps the button's raw view. unbind then nulls
 * every field and removes the button's listener through that saved view. unbind may run only once;
 * a second call throws.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class TermsAgreement2_ViewBinding implements Unbinder {
  private TermsAgreement2 target;

  /**
   * Kept separately because unbind nulls target.btnSignUp before removing the click listener.
   * Without this field, the listener and its reference to the fragment would stay attached to the
   * button.
   */
  private View btnSignUpView;

  /**
   * target is final because the anonymous click listener below captures it.
   */
  public TermsAgreement2_ViewBinding(final TermsAgreement2 target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyFontText.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", MyFontText.class);
    target.tiFullnameParent = Utils.findRequiredViewAsType(source, R.id.tiFullnameParent, "field 'tiFullnameParent'", TextInputLayout.class);
    target.edtFullNameParent = Utils.findRequiredViewAsType(source, R.id.edtFullNameParent, "field 'edtFullNameParent'", ClearableEditText.class);
    target.tiParentIdNumber = Utils.findRequiredViewAsType(source, R.id.tiParentIdNumber, "field 'tiParentIdNumber'", TextInputLayout.class);
    target.edtParentIdNumber = Utils.findRequiredViewAsType(source, R.id.edtParentIdNumber, "field 'edtParentIdNumber'", ClearableEditText.class);
    target.tiParentMobileNumber = Utils.findRequiredViewAsType(source, R.id.tiParentMobileNumber, "field 'tiParentMobileNumber'", TextInputLayout.class);
    target.edtParentMobileNumber = Utils.findRequiredViewAsType(source, R.id.edtParentMobileNumber, "field 'edtParentMobileNumber'", ClearableEditText.class);
    target.tiParentEmail = Utils.findRequiredViewAsType(source, R.id.tiParentEmail, "field 'tiParentEmail'", TextInputLayout.class);
    target.edtParentEmail = Utils.findRequiredViewAsType(source, R.id.edtParentEmail, "field 'edtParentEmail'", EditText.class);
    // The field is loadingView, while the id and the error text use 'ld'.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.LLDummyFocusView = Utils.findRequiredViewAsType(source, R.id.LLDummyFocusView, "field 'LLDummyFocusView'", LinearLayout.class);
    View view;
    // The description names both the field and the click method, so a missing button reports both
    // in its error. findRequiredView plus castView is used here instead of findRequiredViewAsType
    // because the raw view is also needed for the listener.
    view = Utils.findRequiredView(source, R.id.btnSignUp, "field 'btnSignUp' and method 'onSignUpButtonCLicked'");
    target.btnSignUp = Utils.castView(view, R.id.btnSignUp, "field 'btnSignUp'", AppCompatButton.class);
    btnSignUpView = view;
    // The debouncing listener drops clicks that arrive before a previous click has been handled,
    // so quick repeated taps do not each call the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignUpButtonCLicked();
      }
    });
    target.llGuardianCheck = Utils.findRequiredViewAsType(source, R.id.llGuardianCheck, "field 'llGuardianCheck'", LinearLayout.class);
    target.ivGuardianCheck = Utils.findRequiredViewAsType(source, R.id.ivGuardianCheck, "field 'ivGuardianCheck'", ImageView.class);
    target.ivSmsCheck = Utils.findRequiredViewAsType(source, R.id.ivSmsCheck, "field 'ivSmsCheck'", ImageView.class);
    target.ivTncCheck = Utils.findRequiredViewAsType(source, R.id.ivTncCheck, "field 'ivTncCheck'", ImageView.class);
    target.ivPhoneCheck = Utils.findRequiredViewAsType(source, R.id.ivPhoneCheck, "field 'ivPhoneCheck'", ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", MyFontText.class);
    target.tvTncDesc1 = Utils.findRequiredViewAsType(source, R.id.tvTncDesc1, "field 'tvTncDesc1'", MyFontText.class);
    target.tvTncDesc2 = Utils.findRequiredViewAsType(source, R.id.tvTncDesc2, "field 'tvTncDesc2'", MyFontText.class);
    target.tvGuardianDesc1 = Utils.findRequiredViewAsType(source, R.id.tvGuardianDesc1, "field 'tvGuardianDesc1'", MyFontText.class);
    target.tvSmsDesc1 = Utils.findRequiredViewAsType(source, R.id.tvSmsDesc1, "field 'tvSmsDesc1'", MyFontText.class);
    target.tvPhoneDesc1 = Utils.findRequiredViewAsType(source, R.id.tvPhoneDesc1, "field 'tvPhoneDesc1'", MyFontText.class);
    target.tvCompulsoryField = Utils.findRequiredViewAsType(source, R.id.tvCompulsoryField, "field 'tvCompulsoryField'", TextView.class);
    // Bound without a type, so any view class at this id is accepted.
    target.vBorder4 = Utils.findRequiredView(source, R.id.vBorder4, "field 'vBorder4'");
  }

  @Override
  public void unbind() {
    TermsAgreement2 target = this.target;
    // A second unbind finds this.target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitle2 = null;
    target.tiFullnameParent = null;
    target.edtFullNameParent = null;
    target.tiParentIdNumber = null;
    target.edtParentIdNumber = null;
    target.tiParentMobileNumber = null;
    target.edtParentMobileNumber = null;
    target.tiParentEmail = null;
    target.edtParentEmail = null;
    target.loadingView = null;
    target.LLDummyFocusView = null;
    target.btnSignUp = null;
    target.llGuardianCheck = null;
    target.ivGuardianCheck = null;
    target.ivSmsCheck = null;
    target.ivTncCheck = null;
    target.ivPhoneCheck = null;
    target.tvInfo = null;
    target.tvTncDesc1 = null;
    target.tvTncDesc2 = null;
    target.tvGuardianDesc1 = null;
    target.tvSmsDesc1 = null;
    target.tvPhoneDesc1 = null;
    target.tvCompulsoryField = null;
    target.vBorder4 = null;

    // Detached last, through the saved view, since target.btnSignUp is already null at this point.
    // This removes the listener that holds the fragment.
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
  }
}
