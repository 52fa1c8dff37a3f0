/*
 * Looks up CertificateFragment's views by id in the inflated layout and assigns them to its
 * fields. unbind clears them again. ButterKnife.bind creates this object, and the fragment keeps
 * the returned Unbinder.
 */
package com.obnomex.ssc.Fragments.swimsafer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CertificateFragment_ViewBinding implements Unbinder {
  private CertificateFragment target;

  public CertificateFragment_ViewBinding(CertificateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type; the
    // quoted field name is used in that error.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.ivPrint = Utils.findRequiredViewAsType(source, R.id.iv_print, "field 'ivPrint'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.pbBar = Utils.findRequiredViewAsType(source, R.id.pbBar, "field 'pbBar'", ProgressBar.class);
    target.remotePdfRoot = Utils.findRequiredViewAsType(source, R.id.remote_pdf_root, "field 'remotePdfRoot'", RelativeLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
    target.ivPdf = Utils.findRequiredViewAsType(source, R.id.iv_pdf, "field 'ivPdf'", ImageView.class);
  }

  @Override
  public void unbind() {
    CertificateFragment target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment's null checks on pbBar and ivPdf detect a destroyed
    // view.
    target.tbBack = null;
    target.ivPrint = null;
    target.ivShare = null;
    target.pbBar = null;
    target.remotePdfRoot = null;
    target.tbTitle = null;
    target.ivPdf = null;
  }
}
