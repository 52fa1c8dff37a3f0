/*
 * Binds the wallet history list, loading view and from/to date fields by id into
 * FragmentWalletHistory, and nulls them on unbind. Each id must exist with the declared view
 * class, or construction throws.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FragmentWalletHistory_ViewBinding implements Unbinder {
  private FragmentWalletHistory target;

  public FragmentWalletHistory_ViewBinding(FragmentWalletHistory target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.edtFrom = Utils.findRequiredViewAsType(source, R.id.edtFrom, "field 'edtFrom'", EditText.class);
    target.edtTo = Utils.findRequiredViewAsType(source, R.id.edtTo, "field 'edtTo'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentWalletHistory target = this.target;
    // A repeated unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.ld = null;
    target.edtFrom = null;
    target.edtTo = null;
  }
}
