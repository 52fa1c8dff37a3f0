/*
 * Connects IndividualFragment's list, loading view and bottom text to the views in its layout.
 * Every lookup is required, so a missing or mistyped id throws at construction. The unbind method
 * nulls the three fields, and a second call throws because the target is already cleared.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class IndividualFragment_ViewBinding implements Unbinder {
  private IndividualFragment target;

  public IndividualFragment_ViewBinding(IndividualFragment target, View source) {
    this.target = target;

    // The quoted text is used only to name this field in the error raised when the lookup fails.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.tvButtomEmpty = Utils.findRequiredViewAsType(source, R.id.tvButtomEmpty, "field 'tvButtomEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    IndividualFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.ld = null;
    target.tvButtomEmpty = null;
  }
}
