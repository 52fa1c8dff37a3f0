/*
 * Links MerChantsFragment's six annotated view fields to views in the inflated layout and clears
 * them again. The constructor finds each id in the source view and casts it to the field's type.
 * unbind nulls the fields and works only once, because a second call throws.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.Fragments.myHealth.mySteps.view.Refreshheader;
import com.obnomex.ssc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MerChantsFragment_ViewBinding implements Unbinder {
  private MerChantsFragment target;

  @UiThread
  public MerChantsFragment_ViewBinding(MerChantsFragment target, View source) {
    this.target = target;

    // A missing id or a view of a different type throws with the field name in the message, so
    // layout mismatches show up as soon as binding runs.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'refreshHeader'", Refreshheader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerChantsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind fails the check above instead of clearing the
    // fields again.
    this.target = null;

    target.ivBack = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.rlTop = null;
    target.refreshHeader = null;
  }
}
