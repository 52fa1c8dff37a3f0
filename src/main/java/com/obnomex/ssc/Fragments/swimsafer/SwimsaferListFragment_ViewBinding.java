/*
 * Assigns SwimsaferListFragment's toolbar, list, loading and empty-state views from the inflated
 * layout by id, and unbind clears them. ButterKnife.bind in onCreateView creates it, and the
 * fragment stores the returned Unbinder.
 */
package com.obnomex.ssc.Fragments.swimsafer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class SwimsaferListFragment_ViewBinding implements Unbinder {
  private SwimsaferListFragment target;

  public SwimsaferListFragment_ViewBinding(SwimsaferListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from fragment_swimsafer or the view has a different
    // type.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.LLEmpty = Utils.findRequiredViewAsType(source, R.id.LLEmpty, "field 'LLEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SwimsaferListFragment target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.rcv = null;
    target.ld = null;
    target.LLEmpty = null;
  }
}
