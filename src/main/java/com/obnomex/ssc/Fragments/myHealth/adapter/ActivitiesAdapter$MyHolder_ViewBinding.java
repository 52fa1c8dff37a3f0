/*
 * Attaches the eight views of an ActivitiesAdapter.MyHolder row to the holder's fields and clears
 * them on unbind. The ids are the same as MyHolder2's, since both holders are built from the same
 * row layout. Lookups happen once in the constructor, so every id must exist in the view passed
 * in.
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

public class ActivitiesAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and the first unbind; null means the bindings are already
   * cleared.
   */
  private ActivitiesAdapter.MyHolder target;

  @UiThread
  public ActivitiesAdapter$MyHolder_ViewBinding(ActivitiesAdapter.MyHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw IllegalStateException with
    // a message naming the quoted field.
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
    ActivitiesAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind fails fast instead of clearing a
    // holder that is already detached.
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
