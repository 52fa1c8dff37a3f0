/*
 * Binds the five views of an ActivityLogoAdapter.MyViewHolder row to the holder's fields: two
 * images, the two cards holding them and the outer layout. It clears them again on unbind. Every
 * lookup runs once in the constructor against the row view passed in.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class ActivityLogoAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private ActivityLogoAdapter.MyViewHolder target;

  @UiThread
  public ActivityLogoAdapter$MyViewHolder_ViewBinding(ActivityLogoAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming the quoted field if the id is absent or the view has
    // another class.
    target.ivBig = Utils.findRequiredViewAsType(source, R.id.ivBig, "field 'ivBig'", ImageView.class);
    target.bigCard = Utils.findRequiredViewAsType(source, R.id.bigCard, "field 'bigCard'", CardView.class);
    target.ivSmal = Utils.findRequiredViewAsType(source, R.id.ivSmal, "field 'ivSmal'", ImageView.class);
    target.smalCard = Utils.findRequiredViewAsType(source, R.id.smalCard, "field 'smalCard'", CardView.class);
    target.contain = Utils.findRequiredViewAsType(source, R.id.contain, "field 'contain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLogoAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so calling unbind again throws instead of running twice.
    this.target = null;

    target.ivBig = null;
    target.bigCard = null;
    target.ivSmal = null;
    target.smalCard = null;
    target.contain = null;
  }
}
