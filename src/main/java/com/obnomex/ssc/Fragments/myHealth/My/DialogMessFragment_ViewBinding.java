/*
 * Connects the views of the DialogMessFragment layout to that fragment's fields and clears them
 * again in unbind. The constructor is the point where a layout lacking any of these ids, or
 * holding one with a different view type, fails with an exception that names the field. Because
 * initUI and setListener read these fields, they may only run after this binding exists and before
 * unbind.
 */
package com.obnomex.ssc.Fragments.myHealth.My;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class DialogMessFragment_ViewBinding implements Unbinder {
  private DialogMessFragment target;

  /**
   * Every assignment here needs the matching id under source; no view is optional.
   */
  public DialogMessFragment_ViewBinding(DialogMessFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyFontText.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", MyFontText.class);
    target.tvSub2 = Utils.findRequiredViewAsType(source, R.id.tvSub2, "field 'tvSub2'", MyFontText.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", MyFontButton.class);
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btnChange, "field 'btnChange'", MyFontButton.class);
    target.ivImageTop = Utils.findRequiredViewAsType(source, R.id.ivImageTop, "field 'ivImageTop'", ImageView.class);
    // view, viewLeft and viewRight are fetched as plain View with no type check.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.LLayout = Utils.findRequiredViewAsType(source, R.id.LLayout, "field 'LLayout'", LinearLayout.class);
    target.ivImageTopSmall = Utils.findRequiredViewAsType(source, R.id.ivImageTopSmall, "field 'ivImageTopSmall'", ImageView.class);
    target.viewLeft = Utils.findRequiredView(source, R.id.viewLeft, "field 'viewLeft'");
    target.viewRight = Utils.findRequiredView(source, R.id.viewRight, "field 'viewRight'");
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
    target.ivLeftText = Utils.findRequiredViewAsType(source, R.id.ivLeftText, "field 'ivLeftText'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogMessFragment target = this.target;
    // Unbinding twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment's view fields are null, so any later call into initUI or a
    // button handler would fail.
    target.tvTitle = null;
    target.tvSub = null;
    target.tvSub2 = null;
    target.btnBack = null;
    target.btnChange = null;
    target.ivImageTop = null;
    target.view = null;
    target.LLayout = null;
    target.ivImageTopSmall = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.cv = null;
    target.ivLeftText = null;
  }
}
