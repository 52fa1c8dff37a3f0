/*
 * Binds the close icon and loading view of UpdateProfileSuccessfulFragment's layout to its fields
 * by id, throwing if either is missing or of another class. unbind nulls both fields and forgets
 * the target, so a second call throws IllegalStateException.
 */
package com.obnomex.ssc.views.fragments.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class UpdateProfileSuccessfulFragment_ViewBinding implements Unbinder {
  private UpdateProfileSuccessfulFragment target;

  public UpdateProfileSuccessfulFragment_ViewBinding(UpdateProfileSuccessfulFragment target,
      View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    UpdateProfileSuccessfulFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ld = null;
  }
}
