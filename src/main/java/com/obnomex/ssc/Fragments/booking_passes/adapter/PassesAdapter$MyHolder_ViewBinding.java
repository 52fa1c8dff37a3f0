/*
 * Looks up the nine views a card row needs in the inflated layout and stores them in the MyHolder
 * fields. Eight are cast to their declared widget types and lintView is kept as a plain View.
 * Unbind drops the holder reference first and then sets each of those fields back to null.
 */
package com.obnomex.ssc.Fragments.booking_passes.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class PassesAdapter$MyHolder_ViewBinding implements Unbinder {
  private PassesAdapter.MyHolder target;

  public PassesAdapter$MyHolder_ViewBinding(PassesAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails with an exception naming the field
    // when the id is absent from the layout or the view has a different type, so a layout change
    // breaks here at holder creation rather than later at bind time.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", MyFontText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.RLayoutBg1 = Utils.findRequiredViewAsType(source, R.id.RLayoutBg1, "field 'RLayoutBg1'", RelativeLayout.class);
    target.ivReceipt = Utils.findRequiredViewAsType(source, R.id.ivReceipt, "field 'ivReceipt'", ImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", MyFontText.class);
    target.RLayoutBg2 = Utils.findRequiredViewAsType(source, R.id.RLayoutBg2, "field 'RLayoutBg2'", RelativeLayout.class);
    target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", LinearLayout.class);
    target.lintView = Utils.findRequiredView(source, R.id.lintView, "field 'lintView'");
  }

  @Override
  public void unbind() {
    PassesAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the null check above and
    // throws, rather than touching a holder that was already released.
    this.target = null;

    target.tvTime = null;
    target.tvName = null;
    target.RLayoutBg1 = null;
    target.ivReceipt = null;
    target.ivQrCode = null;
    target.tvType = null;
    target.RLayoutBg2 = null;
    target.containt = null;
    target.lintView = null;
  }
}
