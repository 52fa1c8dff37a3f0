/*
 * Assigns the menu layout's four views to the fragment's fields by id, and nulls them again on
 * unbind.
 */
package com.obnomex.ssc.Fragments.booking_passes;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;

public class MenuDialogFragment_ViewBinding implements Unbinder {
  private MenuDialogFragment target;

  public MenuDialogFragment_ViewBinding(MenuDialogFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type; the field name in
    // the call identifies the field in that error.
    target.btnGoto = Utils.findRequiredViewAsType(source, R.id.btnGoto, "field 'btnGoto'", MyFontButton.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", MyFontButton.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", MyFontButton.class);
    target.caontaint = Utils.findRequiredViewAsType(source, R.id.caontaint, "field 'caontaint'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MenuDialogFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGoto = null;
    target.btnShare = null;
    target.btnCancel = null;
    target.caontaint = null;
  }
}
