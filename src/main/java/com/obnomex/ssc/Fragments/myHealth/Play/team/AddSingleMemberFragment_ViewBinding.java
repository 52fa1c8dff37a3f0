/*
 * Binds AddSingleMemberFragment's view fields to the views in its inflated layout and clears them
 * again. The constructor looks up each view by id in source, checks its type, and writes it
 * straight into the fragment's package-visible fields. unbind sets the same fields back to null
 * and can succeed only once.
 */
package com.obnomex.ssc.Fragments.myHealth.Play.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class AddSingleMemberFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private AddSingleMemberFragment target;

  /**
   * findRequiredViewAsType throws when an id is absent from the layout or the view is not of the
   * given class. The quoted field name is used in that error message, so a layout missing any of
   * these views fails as soon as it is bound.
   */
  public AddSingleMemberFragment_ViewBinding(AddSingleMemberFragment target, View source) {
    this.target = target;

    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.edMobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'edMobile'", MyEdittext.class);
    target.til = Utils.findRequiredViewAsType(source, R.id.til, "field 'til'", CustomTextInputLayout.class);
    target.ivMobileBook = Utils.findRequiredViewAsType(source, R.id.iv_mobile_book, "field 'ivMobileBook'", ImageView.class);
    target.LLMobile = Utils.findRequiredViewAsType(source, R.id.LL_mobile, "field 'LLMobile'", LinearLayout.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", MyEdittext.class);
    target.tilName = Utils.findRequiredViewAsType(source, R.id.tilName, "field 'tilName'", CustomTextInputLayout.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", MyFontButton.class);
    target.tvAddLater = Utils.findRequiredViewAsType(source, R.id.tv_add_later, "field 'tvAddLater'", MyFontText.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AddSingleMemberFragment target = this.target;
    // A second unbind call finds target null and throws, which keeps the fields from being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from keeping views alive after its view is destroyed.
    // Any later use of these fields throws a NullPointerException.
    target.tbBack = null;
    target.llBack = null;
    target.tbTitle = null;
    target.ivRight = null;
    target.edMobile = null;
    target.til = null;
    target.ivMobileBook = null;
    target.LLMobile = null;
    target.edName = null;
    target.tilName = null;
    target.btnAdd = null;
    target.tvAddLater = null;
    target.rl1 = null;
    target.ld = null;
    target.toolbar = null;
  }
}
