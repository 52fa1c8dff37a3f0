/*
 * Fills the seven view fields of ImageFragment from its inflated layout and nulls them on unbind.
 * Binding happens in the constructor, which runs when ImageFragment's onCreateView binds the view,
 * and each instance unbinds only once.
 */
package com.obnomex.ssc.Fragments.myHealth;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  /**
   * target receives the views; source is the inflated root that each lookup searches.
   */
  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    this.target = target;

    // Every lookup is required, so the layout must contain each id with a matching type or binding
    // fails during onCreateView.
    target.ivTOp = Utils.findRequiredViewAsType(source, R.id.ivTOp, "field 'ivTOp'", ImageView.class);
    target.tvRedTx = Utils.findRequiredViewAsType(source, R.id.tvRedTx, "field 'tvRedTx'", MyFontText.class);
    target.tvDec = Utils.findRequiredViewAsType(source, R.id.tvDec, "field 'tvDec'", MyFontText.class);
    target.ivIndex = Utils.findRequiredViewAsType(source, R.id.ivIndex, "field 'ivIndex'", ImageView.class);
    target.btnSync = Utils.findRequiredViewAsType(source, R.id.btnSync, "field 'btnSync'", MyFontButton.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", MyFontButton.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    ImageFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after onDestroyView.
    target.ivTOp = null;
    target.tvRedTx = null;
    target.tvDec = null;
    target.ivIndex = null;
    target.btnSync = null;
    target.btnSkip = null;
    target.ld = null;
  }
}
