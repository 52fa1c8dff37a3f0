/*
 * Fills TouchIDSetUpFragment's nine view fields from the inflated layout and clears them again.
 * The constructor looks up each id under source with findRequiredViewAsType, which fails when the
 * view is absent or of the wrong class, so the layout must contain every one. unbind nulls the
 * same nine fields and drops its target, so calling it a second time throws IllegalStateException.
 */
package com.obnomex.ssc.views.fragments.me.setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.helpers.PinEntryEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class TouchIDSetUpFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private TouchIDSetUpFragment target;

  public TouchIDSetUpFragment_ViewBinding(TouchIDSetUpFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mtSub = Utils.findRequiredViewAsType(source, R.id.mtSub, "field 'mtSub'", MyFontText.class);
    target.llLoginPin = Utils.findRequiredViewAsType(source, R.id.llLoginPin, "field 'llLoginPin'", LinearLayout.class);
    target.tiPasswordPin = Utils.findRequiredViewAsType(source, R.id.tiPasswordPin, "field 'tiPasswordPin'", CustomTextInputLayout.class);
    target.edtPasswordPin = Utils.findRequiredViewAsType(source, R.id.edtPasswordPin, "field 'edtPasswordPin'", MyEdittext.class);
    target.llActiveWalletPin = Utils.findRequiredViewAsType(source, R.id.llActiveWalletPin, "field 'llActiveWalletPin'", LinearLayout.class);
    target.edtPin = Utils.findRequiredViewAsType(source, R.id.edtPin, "field 'edtPin'", PinEntryEditText.class);
    target.mbDone = Utils.findRequiredViewAsType(source, R.id.mbDone, "field 'mbDone'", MyFontButton.class);
    // The field is loadingView, but the id and the name in the failure text are ld.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    TouchIDSetUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mtSub = null;
    target.llLoginPin = null;
    target.tiPasswordPin = null;
    target.edtPasswordPin = null;
    target.llActiveWalletPin = null;
    target.edtPin = null;
    target.mbDone = null;
    target.loadingView = null;
  }
}
