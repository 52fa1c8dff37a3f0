/*
 * Connects WalletStatementHistoryFragment to its layout views through ButterKnife's Unbinder
 * contract. The constructor looks up five views by id and assigns them to the fragment's fields;
 * findRequiredViewAsType throws if a view is absent or of the wrong type, naming the field in the
 * message. unbind nulls those fields and may be called only once.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class WalletStatementHistoryFragment_ViewBinding implements Unbinder {
  private WalletStatementHistoryFragment target;

  public WalletStatementHistoryFragment_ViewBinding(WalletStatementHistoryFragment target,
      View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", ProgressBar.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", MyFontText.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    WalletStatementHistoryFragment target = this.target;
    // A second unbind throws because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.tvEmpty = null;
    target.rcv = null;
    target.tvDate = null;
    target.toolbar = null;
  }
}
