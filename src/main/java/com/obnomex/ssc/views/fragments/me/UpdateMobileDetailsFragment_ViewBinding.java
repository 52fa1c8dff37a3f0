/*
 * Connects the fragment's layout views to its package-visible fields when the fragment's view is
 * created, and clears them again on unbind. Each lookup requires the view to exist with the
 * expected type, so the layout and these fields have to stay in step.
 */
package com.obnomex.ssc.views.fragments.me;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;

public class UpdateMobileDetailsFragment_ViewBinding implements Unbinder {
  private UpdateMobileDetailsFragment target;

  public UpdateMobileDetailsFragment_ViewBinding(UpdateMobileDetailsFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of a different class makes the lookup throw, naming the field in the
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tiIdNumber = Utils.findRequiredViewAsType(source, R.id.tIdNumber, "field 'tiIdNumber'", CustomTextInputLayout.class);
    target.edtIdNumber = Utils.findRequiredViewAsType(source, R.id.edtIdNumber, "field 'edtIdNumber'", ClearableEditText.class);
    target.tiDob = Utils.findRequiredViewAsType(source, R.id.tiDob, "field 'tiDob'", CustomTextInputLayout.class);
    target.edtDob = Utils.findRequiredViewAsType(source, R.id.edtDob, "field 'edtDob'", MyEdittext.class);
    target.edtDobAutomation = Utils.findRequiredViewAsType(source, R.id.edtDobAutomation, "field 'edtDobAutomation'", MyEdittext.class);
    target.mbNext = Utils.findRequiredViewAsType(source, R.id.mbNext, "field 'mbNext'", MyFontButton.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    UpdateMobileDetailsFragment target = this.target;
    // Unbinding twice throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields makes any later unbind call fail at once
    // instead of running again.
    this.target = null;

    target.toolbar = null;
    target.tiIdNumber = null;
    target.edtIdNumber = null;
    target.tiDob = null;
    target.edtDob = null;
    target.edtDobAutomation = null;
    target.mbNext = null;
    target.ld = null;
  }
}
