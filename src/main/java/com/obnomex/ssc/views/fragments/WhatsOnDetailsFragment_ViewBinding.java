/*
 * Fills the fragment's annotated view fields by looking each id up in the given root view and
 * casting it to the field's type, then clears them all again on unbind. A missing view or a view
 * of the wrong type fails during construction, with the field name in the message. The fragment
 * keeps this object as its Unbinder and calls unbind from onDestroyView.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class WhatsOnDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private WhatsOnDetailsFragment target;

  @UiThread
  public WhatsOnDetailsFragment_ViewBinding(WhatsOnDetailsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.ivLogo2 = Utils.findRequiredViewAsType(source, R.id.ivLogo2, "field 'ivLogo2'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    target.ivYouToBeLogo = Utils.findRequiredViewAsType(source, R.id.ivYouToBeLogo, "field 'ivYouToBeLogo'", ImageView.class);
    target.mtName = Utils.findRequiredViewAsType(source, R.id.mtName, "field 'mtName'", MyFontText.class);
    target.mtDate = Utils.findRequiredViewAsType(source, R.id.mtDate, "field 'mtDate'", MyFontText.class);
    target.mtDesc = Utils.findRequiredViewAsType(source, R.id.mtDesc, "field 'mtDesc'", MyFontText.class);
    target.mbNext = Utils.findRequiredViewAsType(source, R.id.mbNext, "field 'mbNext'", MyFontButton.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'ld'", LoadingCompound.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhatsOnDetailsFragment target = this.target;
    // A second unbind throws, because the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment drop references to the destroyed view tree.
    target.toolbar = null;
    target.ivLogo = null;
    target.ivLogo2 = null;
    target.ivPlay = null;
    target.ivYouToBeLogo = null;
    target.mtName = null;
    target.mtDate = null;
    target.mtDesc = null;
    target.mbNext = null;
    target.ld = null;
  }
}
