/*
 * Attaches the eight views of an ActivitiesAdapter.MyHolder2 row to the holder's fields by
 * resource id, and clears them again on unbind. The constructor does every lookup at once, so the
 * view passed in must contain all eight ids. unbind then detaches the holder from those views.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.HttpTextView;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ActivitiesAdapter$MyHolder2_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null so that a second unbind can be detected.
   */
  private ActivitiesAdapter.MyHolder2 target;

  @UiThread
  public ActivitiesAdapter$MyHolder2_ViewBinding(ActivitiesAdapter.MyHolder2 target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or
    // the view is not of the given class.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyFontText.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", HttpTextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", MyFontText.class);
    target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", RelativeLayout.class);
    target.ivLogo2 = Utils.findRequiredViewAsType(source, R.id.ivLogo2, "field 'ivLogo2'", ImageView.class);
    target.RLDetail = Utils.findRequiredViewAsType(source, R.id.RLDetail, "field 'RLDetail'", RelativeLayout.class);
    target.RLLogo = Utils.findRequiredViewAsType(source, R.id.RLLogo, "field 'RLLogo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesAdapter.MyHolder2 target = this.target;
    // A repeated unbind fails here, because the first call nulls target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvDes = null;
    target.containt = null;
    target.ivLogo2 = null;
    target.RLDetail = null;
    target.RLLogo = null;
  }
}
