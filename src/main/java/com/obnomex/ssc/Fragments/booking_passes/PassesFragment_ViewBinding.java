/*
 * Fills PassesFragment's view fields from the inflated layout and nulls them again on unbind, in
 * the form that ButterKnife.bind and Unbinder expect.
 */
package com.obnomex.ssc.Fragments.booking_passes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PassesFragment_ViewBinding implements Unbinder {
  private PassesFragment target;

  public PassesFragment_ViewBinding(PassesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at once if an id is missing or its view has another type, and
    // names the field in the message. refreshLayout is looked up under the id rfsh.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.emptyImag = Utils.findRequiredViewAsType(source, R.id.emptyImag, "field 'emptyImag'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", MyFontText.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", MyFontButton.class);
    target.LLempty = Utils.findRequiredViewAsType(source, R.id.LLempty, "field 'LLempty'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.rfsh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    PassesFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view be garbage collected while the fragment instance
    // lives on.
    target.rcv = null;
    target.emptyImag = null;
    target.tvEmpty = null;
    target.btnEmpty = null;
    target.LLempty = null;
    target.refreshLayout = null;
    target.ld = null;
  }
}
