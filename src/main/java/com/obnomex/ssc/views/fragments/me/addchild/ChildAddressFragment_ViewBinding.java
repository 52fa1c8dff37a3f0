/*
 * Connects ChildAddressFragment's view fields to its inflated layout and releases them again. The
 * constructor looks up each view by resource id, checks it against the expected widget type and
 * assigns it to the fragment's package-visible field. A view missing from the layout makes the
 * lookup throw. unbind clears the stored target first, so a second call throws
 * IllegalStateException. It then nulls all nine fields so the fragment no longer holds views after
 * its view is destroyed.
 */
package com.obnomex.ssc.views.fragments.me.addchild;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ChildAddressFragment_ViewBinding implements Unbinder {
  private ChildAddressFragment target;

  public ChildAddressFragment_ViewBinding(ChildAddressFragment target, View source) {
    // The target is kept only so that unbind can clear the same fragment's fields later.
    this.target = target;

    target.edtPostalCode = Utils.findRequiredViewAsType(source, R.id.edtPostalCode, "field 'edtPostalCode'", MyEdittext.class);
    target.tiPostalCode = Utils.findRequiredViewAsType(source, R.id.tiPostalCode, "field 'tiPostalCode'", CustomTextInputLayout.class);
    target.mtStreet = Utils.findRequiredViewAsType(source, R.id.mtStreet, "field 'mtStreet'", MyFontText.class);
    target.mtHouseBlock = Utils.findRequiredViewAsType(source, R.id.mtHouseBlock, "field 'mtHouseBlock'", MyFontText.class);
    target.edtUnitFloor = Utils.findRequiredViewAsType(source, R.id.edtUnitFloor, "field 'edtUnitFloor'", MyEdittext.class);
    target.tiUnitFloor = Utils.findRequiredViewAsType(source, R.id.tiUnitFloor, "field 'tiUnitFloor'", CustomTextInputLayout.class);
    target.edtUnitNo = Utils.findRequiredViewAsType(source, R.id.edtUnitNo, "field 'edtUnitNo'", MyEdittext.class);
    target.tiUnitNo = Utils.findRequiredViewAsType(source, R.id.tiUnitNo, "field 'tiUnitNo'", CustomTextInputLayout.class);
    target.mbNext = Utils.findRequiredViewAsType(source, R.id.mbNext, "field 'mbNext'", MyFontButton.class);
  }

  @Override
  public void unbind() {
    ChildAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields marks this binding as used up.
    this.target = null;

    target.edtPostalCode = null;
    target.tiPostalCode = null;
    target.mtStreet = null;
    target.mtHouseBlock = null;
    target.edtUnitFloor = null;
    target.tiUnitFloor = null;
    target.edtUnitNo = null;
    target.tiUnitNo = null;
    target.mbNext = null;
  }
}
