/*
 * Assigns FragmentVerifiedSingpass's OK button and title fields from the inflated layout, and sets
 * them back to null on unbind.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class FragmentVerifiedSingpass_ViewBinding implements Unbinder {
  private FragmentVerifiedSingpass target;

  public FragmentVerifiedSingpass_ViewBinding(FragmentVerifiedSingpass target, View source) {
    this.target = target;

    target.btnOK = Utils.findRequiredViewAsType(source, R.id.btnOK, "field 'btnOK'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentVerifiedSingpass target = this.target;
    // A second unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOK = null;
    target.tvTitle = null;
  }
}
