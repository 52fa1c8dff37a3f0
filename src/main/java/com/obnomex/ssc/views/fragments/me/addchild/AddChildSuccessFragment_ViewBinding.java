/*
 * Binds the one close icon of AddChildSuccessFragment from the given view and nulls it on unbind.
 * A second unbind throws, because the target is cleared first.
 */
package com.obnomex.ssc.views.fragments.me.addchild;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class AddChildSuccessFragment_ViewBinding implements Unbinder {
  private AddChildSuccessFragment target;

  public AddChildSuccessFragment_ViewBinding(AddChildSuccessFragment target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddChildSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
  }
}
