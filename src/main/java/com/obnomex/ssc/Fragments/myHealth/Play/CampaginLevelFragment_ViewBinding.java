/*
 * Binds views in the ButterKnife manner: the constructor looks up each view of the inflated layout
 * by id and stores it in the fragment's matching field, and unbind clears those fields again. A
 * required view that is missing from the layout, or is of another type, makes the lookup throw
 * with the field name in the message. unbind may run only once per binding.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

/** Fills CampaginLevelFragment's views from fragment_play_level. */
public class CampaginLevelFragment_ViewBinding implements Unbinder {
  private CampaginLevelFragment target;

  @UiThread
  public CampaginLevelFragment_ViewBinding(CampaginLevelFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampaginLevelFragment target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old view hierarchy be collected while the fragment object lives
    // on.
    target.rcv = null;
    target.tbBack = null;
    target.tbTitle = null;
    target.ld = null;
    target.llTop = null;
    target.appBar = null;
  }
}
