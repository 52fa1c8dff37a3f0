/*
 * Links PlayFragment's three annotated fields to views in the inflated layout and clears them
 * again. The constructor finds and casts each view, and unbind nulls all three fields and can run
 * only once.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class PlayFragment_ViewBinding implements Unbinder {
  private PlayFragment target;

  @UiThread
  public PlayFragment_ViewBinding(PlayFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another type.
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.btnGo, "field 'btnGo'", MyFontButton.class);
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any later unbind throws "Bindings already cleared."
    this.target = null;

    target.btnGo = null;
    target.tbBack = null;
    target.tbTitle = null;
  }
}
