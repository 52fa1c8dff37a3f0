/*
 * Finds ivTop and btnRefresh in the inflated layout and stores them in the fragment's fields;
 * unbind later sets them back to null. The constructor fails if either id is absent or its view is
 * of another type.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;

public class NoInternetConnectionFragment_ViewBinding implements Unbinder {
  private NoInternetConnectionFragment target;

  @UiThread
  public NoInternetConnectionFragment_ViewBinding(NoInternetConnectionFragment target,
      View source) {
    this.target = target;

    target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", ImageView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'btnRefresh'", MyFontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoInternetConnectionFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTop = null;
    target.btnRefresh = null;
  }
}
