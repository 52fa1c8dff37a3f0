/*
 * ButterKnife binding for FreeCreditsInfoFragment: the constructor fills four view fields and
 * attaches click handlers to two of them, and unbind reverses both. Each lookup fails with an
 * exception when the view is missing or of the wrong type.
 */
package com.obnomex.ssc.views.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FreeCreditsInfoFragment_ViewBinding implements Unbinder {
  private FreeCreditsInfoFragment target;

  /**
   * Kept so unbind can detach the listeners after the target's fields are cleared.
   */
  private View llBtnMyInfoView;

  private View btnSignUpView;

  public FreeCreditsInfoFragment_ViewBinding(final FreeCreditsInfoFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.LLBtnMyInfo, "field 'LLBtnMyInfo' and method 'onRetrieveMyInfoClick'");
    target.LLBtnMyInfo = Utils.castView(view, R.id.LLBtnMyInfo, "field 'LLBtnMyInfo'", ImageView.class);
    llBtnMyInfoView = view;
    // DebouncingOnClickListener lets one click through and drops further clicks that arrive before
    // the next frame, so a double tap does not start the MyInfo request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetrieveMyInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSignUp, "field 'btnSignUp' and method 'onSignUpClick'");
    target.btnSignUp = Utils.castView(view, R.id.btnSignUp, "field 'btnSignUp'", AppCompatButton.class);
    btnSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSignUpClick();
      }
    });
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    FreeCreditsInfoFragment target = this.target;
    // A second unbind throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.LLBtnMyInfo = null;
    target.btnSignUp = null;
    target.ld = null;

    // Removing the listeners drops their reference to the fragment captured from target.
    llBtnMyInfoView.setOnClickListener(null);
    llBtnMyInfoView = null;
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
  }
}
