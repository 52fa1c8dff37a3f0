/*
 * Binds the listing fragment's six view fields to views in its inflated layout, then releases
 * them. The constructor looks up each view by id and type with ButterKnife's required-view helper
 * and writes it into the fragment's package-private fields. unbind() nulls the same six fields and
 * drops its target, so it can run only once.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CreditCardListingFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind() has run, which is how a repeated unbind is detected.
   */
  private CreditCardListingFragment target;

  public CreditCardListingFragment_ViewBinding(CreditCardListingFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the failure message when a required view is missing or
    // has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.llNoCreditCard = Utils.findRequiredViewAsType(source, R.id.llNoCreditCard, "field 'llNoCreditCard'", LinearLayout.class);
    target.tvNoCC1 = Utils.findRequiredViewAsType(source, R.id.tvNoCC1, "field 'tvNoCC1'", MyFontText.class);
    target.tvNoCC2 = Utils.findRequiredViewAsType(source, R.id.tvNoCC2, "field 'tvNoCC2'", MyFontText.class);
  }

  @Override
  public void unbind() {
    CreditCardListingFragment target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ld = null;
    target.rcv = null;
    target.llNoCreditCard = null;
    target.tvNoCC1 = null;
    target.tvNoCC2 = null;
  }
}
