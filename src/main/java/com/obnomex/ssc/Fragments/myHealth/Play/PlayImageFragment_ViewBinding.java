/*
 * Connects PlayImageFragment's ImageView and button fields to the views with the ids ivTop and
 * btnSync in the inflated layout, and clears those fields on unbind; the Unbinder that
 * ButterKnife.bind returns to the fragment is this object.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;

public class PlayImageFragment_ViewBinding implements Unbinder {
  private PlayImageFragment target;

  public PlayImageFragment_ViewBinding(PlayImageFragment target, View source) {
    this.target = target;

    target.ivTOp = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTOp'", ImageView.class);
    target.btnSync = Utils.findRequiredViewAsType(source, R.id.btnSync, "field 'btnSync'", MyFontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayImageFragment target = this.target;
    // A second unbind throws instead of passing silently, because target was set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTOp = null;
    target.btnSync = null;
  }
}
