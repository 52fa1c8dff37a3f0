/*
 * Attaches the root layout, two text views, a nested list view and an edit field of an
 * ActivityPhase2Adapter.MyViewHolder row to its fields, and nulls them again on unbind. Every
 * lookup is required, so the view given to the constructor must hold all five ids.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.HRecyclerViewInScrollerview;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ActivityPhase2Adapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind; any later unbind then throws.
   */
  private ActivityPhase2Adapter.MyViewHolder target;

  @UiThread
  public ActivityPhase2Adapter$MyViewHolder_ViewBinding(ActivityPhase2Adapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view class raises IllegalStateException naming the quoted field.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.tvInfo1 = Utils.findRequiredViewAsType(source, R.id.tvInfo1, "field 'tvInfo1'", MyFontText.class);
    target.hrcv = Utils.findRequiredViewAsType(source, R.id.hrcv, "field 'hrcv'", HRecyclerViewInScrollerview.class);
    target.etBotton = Utils.findRequiredViewAsType(source, R.id.etBotton, "field 'etBotton'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPhase2Adapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared, so the check above catches a second call.
    this.target = null;

    target.llRoot = null;
    target.tvName = null;
    target.tvInfo1 = null;
    target.hrcv = null;
    target.etBotton = null;
  }
}
