/*
 * Assigns the fragment's back button, RecyclerView and loader fields from views found by id in the
 * inflated layout. Each lookup fails immediately if the id is missing or the view has the wrong
 * type. unbind clears the same three fields.
 */
package com.obnomex.ssc.views.fragments.attendance;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class MyAttendanceListingFragment_ViewBinding implements Unbinder {
  private MyAttendanceListingFragment target;

  public MyAttendanceListingFragment_ViewBinding(MyAttendanceListingFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    MyAttendanceListingFragment target = this.target;
    // A second unbind throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.recyclerView = null;
    target.ld = null;
  }
}
