/*
 * Generated ButterKnife binding that looks up four views by id in the inflated layout and stores
 * them in the fragment's package-private fields; findRequiredViewAsType throws if a view is
 * missing or of another type.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class WalletHistoryFragment_ViewBinding implements Unbinder {
  private WalletHistoryFragment target;

  public WalletHistoryFragment_ViewBinding(WalletHistoryFragment target, View source) {
    // The target is kept so unbind can clear the same fields later.
    this.target = target;

    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", ProgressBar.class);
    target.ldTop = Utils.findRequiredViewAsType(source, R.id.ld_top, "field 'ldTop'", ProgressBar.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", MyFontText.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WalletHistoryFragment target = this.target;
    // A second unbind throws, because the first one nulled target; onDestroyView calls it once per
    // bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ld = null;
    target.ldTop = null;
    target.tvEmpty = null;
    target.rcv = null;
  }
}
