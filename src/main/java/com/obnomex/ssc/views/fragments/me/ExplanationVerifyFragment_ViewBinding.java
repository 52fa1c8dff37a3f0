/*
 * Binds and releases the single verify button of ExplanationVerifyFragment; the constructor
 * requires btnVerifySingpass to be an ImageView under source.
 */
package com.obnomex.ssc.views.fragments.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class ExplanationVerifyFragment_ViewBinding implements Unbinder {
  private ExplanationVerifyFragment target;

  public ExplanationVerifyFragment_ViewBinding(ExplanationVerifyFragment target, View source) {
    this.target = target;

    target.btnVerifySingpass = Utils.findRequiredViewAsType(source, R.id.btnVerifySingpass, "field 'btnVerifySingpass'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExplanationVerifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field makes a repeated unbind throw.
    this.target = null;

    target.btnVerifySingpass = null;
  }
}
