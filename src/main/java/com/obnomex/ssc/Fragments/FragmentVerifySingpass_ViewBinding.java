/*
 * Binds the three Singpass controls by id into the FragmentVerifySingpass fields, and nulls them
 * on unbind. Each view must exist in the layout with the declared type, or the constructor throws.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class FragmentVerifySingpass_ViewBinding implements Unbinder {
  private FragmentVerifySingpass target;

  public FragmentVerifySingpass_ViewBinding(FragmentVerifySingpass target, View source) {
    this.target = target;

    target.btnVerifySingpass = Utils.findRequiredViewAsType(source, R.id.btnVerifySingpass, "field 'btnVerifySingpass'", RelativeLayout.class);
    target.btnInfo = Utils.findRequiredViewAsType(source, R.id.btnInfo, "field 'btnInfo'", ImageButton.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentVerifySingpass target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnVerifySingpass = null;
    target.btnInfo = null;
    target.btnSkip = null;
  }
}
