/*
 * Fills the title, body and button fields of DialogMessFragment from the inflated layout by id,
 * casting each to its type. unbind nulls those fields and drops the link to the fragment.
 */
package com.obnomex.ssc.Fragments.Buy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class DialogMessFragment_ViewBinding implements Unbinder {
  private DialogMessFragment target;

  public DialogMessFragment_ViewBinding(DialogMessFragment target, View source) {
    this.target = target;

    // Throws if an id is absent from the layout or its view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyFontText.class);
    target.tvDec = Utils.findRequiredViewAsType(source, R.id.tvDec, "field 'tvDec'", MyFontText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", MyFontButton.class);
  }

  @Override
  public void unbind() {
    DialogMessFragment target = this.target;
    // A second unbind fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDec = null;
    target.btnOk = null;
  }
}
