/*
 * Connects PlayQRListFragment's six view fields to the views with matching ids in the inflated
 * layout, and sets them back to null on unbind, so the fragment holds no view references after
 * onDestroyView.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class PlayQRListFragment_ViewBinding implements Unbinder {
  private PlayQRListFragment target;

  public PlayQRListFragment_ViewBinding(PlayQRListFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type; a missing or mismatched view makes the
    // bind fail, and the quoted text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivBack1 = Utils.findRequiredViewAsType(source, R.id.ivBack1, "field 'ivBack1'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayQRListFragment target = this.target;
    // A second unbind is rejected, because target was already cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivBack1 = null;
    target.recyclerView = null;
    target.ld = null;
    target.toolbar = null;
    target.rlTop = null;
  }
}
