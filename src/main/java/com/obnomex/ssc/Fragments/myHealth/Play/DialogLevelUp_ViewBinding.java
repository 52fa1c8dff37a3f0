/*
 * Links DialogLevelUp's annotated view fields to the views of an inflated layout, and clears them
 * again. The constructor looks up each id in the source view and casts it to the field's type.
 * unbind nulls all seven fields and works only once, because a second call throws.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class DialogLevelUp_ViewBinding implements Unbinder {
  private DialogLevelUp target;

  @UiThread
  public DialogLevelUp_ViewBinding(DialogLevelUp target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is missing or the
    // view has another type. A layout change therefore fails here, at bind time, rather than later
    // as a null field.
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", ImageView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tvStep, "field 'tvStep'", MyFontText.class);
    target.tvAct = Utils.findRequiredViewAsType(source, R.id.tvAct, "field 'tvAct'", MyFontText.class);
    target.LLayout = Utils.findRequiredViewAsType(source, R.id.LLayout, "field 'LLayout'", LinearLayout.class);
    target.tvLableLevel = Utils.findRequiredViewAsType(source, R.id.tvLableLevel, "field 'tvLableLevel'", MyFontText.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", MyFontText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", MyFontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogLevelUp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call fail the check above.
    this.target = null;

    target.ivLevel = null;
    target.tvStep = null;
    target.tvAct = null;
    target.LLayout = null;
    target.tvLableLevel = null;
    target.tvLevel = null;
    target.btnOk = null;
  }
}
