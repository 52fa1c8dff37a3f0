/*
 * Connects GuardianFragment's view fields to views in its inflated layout. It looks each one up by
 * id and casts it, and any missing view makes the lookup fail at bind time. It also wires btnNext
 * to onNextClick() through a debouncing listener. unbind() nulls every field and detaches that
 * listener, and a second call throws.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;
import android.widget.EditText;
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

public class GuardianFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which also marks the bindings as cleared.
   */
  private GuardianFragment target;

  /**
   * Kept only so unbind() can remove the click listener it set.
   */
  private View btnNextView;

  public GuardianFragment_ViewBinding(GuardianFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyFontText.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", MyFontText.class);
    target.tiFullnameParent = Utils.findRequiredViewAsType(source, R.id.tiFullnameParent, "field 'tiFullnameParent'", TextInputLayout.class);
    target.edtFullNameParent = Utils.findRequiredViewAsType(source, R.id.edtFullNameParent, "field 'edtFullNameParent'", ClearableEditText.class);
    target.tiParentIdNumber = Utils.findRequiredViewAsType(source, R.id.tiParentIdNumber, "field 'tiParentIdNumber'", TextInputLayout.class);
    target.edtParentIdNumber = Utils.findRequiredViewAsType(source, R.id.edtParentIdNumber, "field 'edtParentIdNumber'", ClearableEditText.class);
    target.tiParentMobileNumber = Utils.findRequiredViewAsType(source, R.id.tiParentMobileNumber, "field 'tiParentMobileNumber'", TextInputLayout.class);
    target.edtParentMobileNumber = Utils.findRequiredViewAsType(source, R.id.edtParentMobileNumber, "field 'edtParentMobileNumber'", ClearableEditText.class);
    // One lookup serves both the btnNext field and the click binding, so the description names
    // both.
    View view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", AppCompatButton.class);
    btnNextView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which keeps a double
    // tap from calling onNextClick() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.tiParentEmail = Utils.findRequiredViewAsType(source, R.id.tiParentEmail, "field 'tiParentEmail'", TextInputLayout.class);
    target.edtParentEmail = Utils.findRequiredViewAsType(source, R.id.edtParentEmail, "field 'edtParentEmail'", EditText.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.LLDummyFocusView = Utils.findRequiredViewAsType(source, R.id.LLDummyFocusView, "field 'LLDummyFocusView'", LinearLayout.class);
    target.tvCompulsoryField = Utils.findRequiredViewAsType(source, R.id.tvCompulsoryField, "field 'tvCompulsoryField'", TextView.class);
    // Bound as a plain View, with no cast, because the fragment declares vBorder4 as View.
    target.vBorder4 = Utils.findRequiredView(source, R.id.vBorder4, "field 'vBorder4'");
  }

  @Override
  public void unbind() {
    GuardianFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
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
    target.btnNext = null;
    target.tiParentEmail = null;
    target.edtParentEmail = null;
    target.ld = null;
    target.LLDummyFocusView = null;
    target.tvCompulsoryField = null;
    target.vBorder4 = null;

    // The listener's closure holds the fragment, so it is removed along with the view reference.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
