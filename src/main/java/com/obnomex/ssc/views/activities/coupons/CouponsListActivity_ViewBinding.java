/*
 * Assigns CouponsListActivity's toolbar, RecyclerView and refresh-layout fields from the inflated
 * layout, and nulls them again on unbind. Each lookup throws if its id is absent or the view is of
 * another type.
 */
package com.obnomex.ssc.views.activities.coupons;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponsListActivity_ViewBinding implements Unbinder {
  private CouponsListActivity target;

  public CouponsListActivity_ViewBinding(CouponsListActivity target, View source) {
    this.target = target;

    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", MyFontText.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CouponsListActivity target = this.target;
    // Clearing target before the fields makes the binding single-use: a second unbind throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.rcv = null;
    target.srlRefresh = null;
  }
}
