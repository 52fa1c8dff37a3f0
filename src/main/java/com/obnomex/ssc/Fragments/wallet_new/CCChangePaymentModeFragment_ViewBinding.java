/*
 * Fills and clears the seven view fields of CCChangePaymentModeFragment that ButterKnife.bind
 * assigns in onCreateView and again in onViewCreated. The constructor finds each view by resource
 * id inside the inflated layout and casts it to the field's type. unbind, reached through the
 * Unbinder kept in onCreateView, nulls the fields and forgets the fragment.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CCChangePaymentModeFragment_ViewBinding implements Unbinder {
  private CCChangePaymentModeFragment target;

  public CCChangePaymentModeFragment_ViewBinding(CCChangePaymentModeFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so the layout must
    // contain all seven ids with these types.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.llNoCreditCard = Utils.findRequiredViewAsType(source, R.id.llNoCreditCard, "field 'llNoCreditCard'", LinearLayout.class);
    target.tvNoCC1 = Utils.findRequiredViewAsType(source, R.id.tvNoCC1, "field 'tvNoCC1'", MyFontText.class);
    target.tvNoCC2 = Utils.findRequiredViewAsType(source, R.id.tvNoCC2, "field 'tvNoCC2'", MyFontText.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    CCChangePaymentModeFragment target = this.target;
    // A second unbind throws. onDestroyView calls it once on the Unbinder from onCreateView, and
    // the one from onViewCreated is never unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any code that touches them once the view
    // is destroyed would throw.
    target.toolbar = null;
    target.ld = null;
    target.rcv = null;
    target.llNoCreditCard = null;
    target.tvNoCC1 = null;
    target.tvNoCC2 = null;
    target.tvHeader = null;
  }
}
