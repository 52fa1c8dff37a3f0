/*
 * Binds the dialog fragment's view fields to the inflated layout and releases them again. The
 * constructor looks up each required view by id in source and assigns it straight into the
 * fragment's package-private fields; ButterKnife.bind in onCreateView locates this class by its
 * name. unbind nulls the same fields and may run only once.
 */
package com.obnomex.ssc.Fragments.booking_passes;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class QrcodeDialogFragment_ViewBinding implements Unbinder {
  private QrcodeDialogFragment target;

  /**
   * Each lookup fails with an exception if the id is missing from the layout or the view has
   * another type; the quoted field name appears in that message.
   */
  public QrcodeDialogFragment_ViewBinding(QrcodeDialogFragment target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", MyFontText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.RLayoutBg1 = Utils.findRequiredViewAsType(source, R.id.RLayoutBg1, "field 'RLayoutBg1'", RelativeLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", MyFontText.class);
    target.LLayout = Utils.findRequiredViewAsType(source, R.id.LLayout, "field 'LLayout'", LinearLayout.class);
    target.tvScanLable = Utils.findRequiredViewAsType(source, R.id.tvScanLable, "field 'tvScanLable'", MyFontText.class);
    target.RLayoutBg2 = Utils.findRequiredViewAsType(source, R.id.RLayoutBg2, "field 'RLayoutBg2'", RelativeLayout.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.lintView = Utils.findRequiredView(source, R.id.lintView, "field 'lintView'");
    target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", RelativeLayout.class);
    target.LLContent = Utils.findRequiredViewAsType(source, R.id.LLContent, "field 'LLContent'", LinearLayout.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.vpQrcode = Utils.findRequiredViewAsType(source, R.id.vpQrcode, "field 'vpQrcode'", ViewPager.class);
  }

  @Override
  public void unbind() {
    QrcodeDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvName = null;
    target.RLayoutBg1 = null;
    target.tvType = null;
    target.LLayout = null;
    target.tvScanLable = null;
    target.RLayoutBg2 = null;
    target.ld = null;
    target.lintView = null;
    target.containt = null;
    target.LLContent = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.vpQrcode = null;
  }
}
