/*
 * Binds TodayUpComingFragment's view fields to the views with matching ids in its inflated layout,
 * and sets them back to null on unbind.
 */
package com.obnomex.ssc.Fragments.booking_passes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TodayUpComingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private TodayUpComingFragment target;

  public TodayUpComingFragment_ViewBinding(TodayUpComingFragment target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a view of another class makes
    // findRequiredViewAsType throw, with the field name in the message.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.emptyImag = Utils.findRequiredViewAsType(source, R.id.emptyImag, "field 'emptyImag'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", MyFontText.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", MyFontButton.class);
    target.LLempty = Utils.findRequiredViewAsType(source, R.id.LLempty, "field 'LLempty'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
  }

  @Override
  public void unbind() {
    TodayUpComingFragment target = this.target;
    // A second unbind throws because target was set to null the first time. Setting the fields to
    // null drops the fragment's references to the destroyed view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.emptyImag = null;
    target.tvEmpty = null;
    target.btnEmpty = null;
    target.LLempty = null;
    target.refreshLayout = null;
    target.ld = null;
    target.cv = null;
  }
}
