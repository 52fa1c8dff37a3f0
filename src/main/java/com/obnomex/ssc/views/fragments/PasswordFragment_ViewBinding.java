/*
 * Attaches PasswordFragment's view fields by id from the inflated layout and routes Next clicks to
 * onNextClick; unbind reverses both.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.ssc.R;

public class PasswordFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private PasswordFragment target;

  private View viewBtnNext;

  public PasswordFragment_ViewBinding(final PasswordFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with a message naming the field if the id is missing or the view
    // has another type, so the layout must contain every id.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tiPassword = Utils.findRequiredViewAsType(source, R.id.ti_password, "field 'tiPassword'", TextInputLayout.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", ClearableEditText.class);
    target.tiConfirmPassword = Utils.findRequiredViewAsType(source, R.id.ti_confirm_password, "field 'tiConfirmPassword'", TextInputLayout.class);
    target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edt_confirm_password, "field 'edtConfirmPassword'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", AppCompatButton.class);
    viewBtnNext = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the first has been processed,
    // so a quick double tap runs onNextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.tvCompulsoryField = Utils.findRequiredViewAsType(source, R.id.tv_compulsory_field, "field 'tvCompulsoryField'", TextView.class);
    target.vBorder4 = Utils.findRequiredView(source, R.id.v_border_4, "field 'vBorder4'");
  }

  /**
   * A second call throws. Fields are nulled and the click listener removed so the button no longer
   * references the fragment through the listener.
   */
  @Override
  public void unbind() {
    PasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tiPassword = null;
    target.edtPassword = null;
    target.tiConfirmPassword = null;
    target.edtConfirmPassword = null;
    target.btnNext = null;
    target.tvCompulsoryField = null;
    target.vBorder4 = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
