/*
 * Binds SelectActivityOrVenueFragment to its layout by resolving four required view ids into its
 * fields in the constructor. unbind nulls those four fields and throws if the binding was already
 * cleared.
 */
package com.obnomex.ssc.views.fragments.programmes;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.woozzu.android.widget.IndexableListView;

public class SelectActivityOrVenueFragment_ViewBinding implements Unbinder {
  private SelectActivityOrVenueFragment target;

  public SelectActivityOrVenueFragment_ViewBinding(SelectActivityOrVenueFragment target,
      View source) {
    this.target = target;

    target.mtTitle = Utils.findRequiredViewAsType(source, R.id.mtTitle, "field 'mtTitle'", MyFontText.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    // The view under R.id.lv must be an IndexableListView from the com.woozzu widget library; a
    // plain ListView there makes this lookup throw.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", IndexableListView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    SelectActivityOrVenueFragment target = this.target;
    // target becomes null below, so this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtTitle = null;
    target.ivClose = null;
    target.lv = null;
    target.ld = null;
  }
}
