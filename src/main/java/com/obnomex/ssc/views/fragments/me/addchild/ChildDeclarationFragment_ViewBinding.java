/*
 * Connects ChildDeclarationFragment's five view fields to its layout and releases them again. The
 * constructor finds each view by id and checks its type, and it throws if a view is absent. unbind
 * nulls the stored target before the fields, so calling it twice throws IllegalStateException, and
 * it then clears every field.
 */
package com.obnomex.ssc.views.fragments.me.addchild;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ChildDeclarationFragment_ViewBinding implements Unbinder {
  private ChildDeclarationFragment target;

  public ChildDeclarationFragment_ViewBinding(ChildDeclarationFragment target, View source) {
    this.target = target;

    // The three images are plain ImageViews, and their selected state serves as the checkbox
    // value.
    target.ivConsent = Utils.findRequiredViewAsType(source, R.id.ivConsent, "field 'ivConsent'", ImageView.class);
    target.ivSMS = Utils.findRequiredViewAsType(source, R.id.ivSMS, "field 'ivSMS'", ImageView.class);
    target.ivPhoneCall = Utils.findRequiredViewAsType(source, R.id.ivPhoneCall, "field 'ivPhoneCall'", ImageView.class);
    target.mbAddChild = Utils.findRequiredViewAsType(source, R.id.mbAddChild, "field 'mbAddChild'", MyFontButton.class);
    target.tvTncDesc2 = Utils.findRequiredViewAsType(source, R.id.tvTncDesc2, "field 'tvTncDesc2'", MyFontText.class);
  }

  @Override
  public void unbind() {
    ChildDeclarationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields marks this binding as used up.
    this.target = null;

    target.ivConsent = null;
    target.ivSMS = null;
    target.ivPhoneCall = null;
    target.mbAddChild = null;
    target.tvTncDesc2 = null;
  }
}
