/*
 * Binds the toolbar of FragmentWebDirectDebit by id and clears it on unbind; the fragment finds
 * its web view and loading view itself. Because unbind clears the target first, a second call
 * throws IllegalStateException.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class FragmentWebDirectDebit_ViewBinding implements Unbinder {
  private FragmentWebDirectDebit target;

  public FragmentWebDirectDebit_ViewBinding(FragmentWebDirectDebit target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FragmentWebDirectDebit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
