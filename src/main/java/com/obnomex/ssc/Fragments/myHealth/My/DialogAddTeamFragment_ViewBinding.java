/*
 * Connects the views of a DialogAddTeamFragment layout to that fragment's fields, and later clears
 * those fields. The constructor looks up each view by its resource id under the given root and
 * assigns it to the field of the same name. Utils.findRequiredViewAsType throws an exception
 * quoting the field description if an id is missing or the view has another type. unbind then
 * nulls the same fields, so the fragment stops referring to the views.
 */
package com.obnomex.ssc.Fragments.myHealth.My;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class DialogAddTeamFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private DialogAddTeamFragment target;

  public DialogAddTeamFragment_ViewBinding(DialogAddTeamFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyFontText.class);
    target.tvCharacterCheck = Utils.findRequiredViewAsType(source, R.id.tvCharacterCheck, "field 'tvCharacterCheck'", MyFontText.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", MyFontText.class);
    target.tvSub2 = Utils.findRequiredViewAsType(source, R.id.tvSub2, "field 'tvSub2'", MyFontText.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", MyFontButton.class);
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btnChange, "field 'btnChange'", MyFontButton.class);
    target.ivImageTop = Utils.findRequiredViewAsType(source, R.id.ivImageTop, "field 'ivImageTop'", ImageView.class);
    // view, viewLeft and viewRight are looked up without a target type, so any View subclass with
    // that id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.LLayout = Utils.findRequiredViewAsType(source, R.id.LLayout, "field 'LLayout'", LinearLayout.class);
    target.ivImageTopSmall = Utils.findRequiredViewAsType(source, R.id.ivImageTopSmall, "field 'ivImageTopSmall'", ImageView.class);
    target.viewLeft = Utils.findRequiredView(source, R.id.viewLeft, "field 'viewLeft'");
    target.viewRight = Utils.findRequiredView(source, R.id.viewRight, "field 'viewRight'");
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
    target.ivLeftText = Utils.findRequiredViewAsType(source, R.id.ivLeftText, "field 'ivLeftText'", ImageView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    DialogAddTeamFragment target = this.target;
    // A second unbind finds target already cleared by the first and throws, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the fragment outlive its view hierarchy without keeping those
    // views reachable.
    target.tvTitle = null;
    target.tvCharacterCheck = null;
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
    target.et = null;
  }
}
