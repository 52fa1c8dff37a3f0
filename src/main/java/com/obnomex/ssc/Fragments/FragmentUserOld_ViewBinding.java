/*
 * Binds three text views into fields of FragmentUserOld and clears them again on unbind. The first
 * unbind call works, and any later call on the same binding throws IllegalStateException.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class FragmentUserOld_ViewBinding implements Unbinder {
  private FragmentUserOld target;

  public FragmentUserOld_ViewBinding(FragmentUserOld target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView fails here with an error naming the field.
    target.tvFingerPrint = Utils.findRequiredViewAsType(source, R.id.tvFingerPrint, "field 'tvFingerPrint'", TextView.class);
    target.tvFacebook = Utils.findRequiredViewAsType(source, R.id.tvFacebook, "field 'tvFacebook'", TextView.class);
    target.tvSingpass = Utils.findRequiredViewAsType(source, R.id.tvSingpass, "field 'tvSingpass'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentUserOld target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFingerPrint = null;
    target.tvFacebook = null;
    target.tvSingpass = null;
  }
}
