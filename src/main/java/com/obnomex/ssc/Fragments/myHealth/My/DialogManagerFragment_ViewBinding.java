/*
 * Binds DialogManagerFragment's rv and RLayout fields from its inflated layout and nulls them in
 * unbind. The constructor throws if either id is missing or has the wrong view type.
 */
package com.obnomex.ssc.Fragments.myHealth.My;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class DialogManagerFragment_ViewBinding implements Unbinder {
  private DialogManagerFragment target;

  public DialogManagerFragment_ViewBinding(DialogManagerFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.RLayout = Utils.findRequiredViewAsType(source, R.id.RLayout, "field 'RLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DialogManagerFragment target = this.target;
    // A second call finds target already cleared and throws IllegalStateException, so the binding
    // is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.RLayout = null;
  }
}
