/*
 * Connects the fields of TermsAndConditions for the back arrow, title, WebView, progress bar and
 * description text to their layout views by id. It clears them on unbind, so the fragment no
 * longer refers to the destroyed view. This object is the Unbinder that ButterKnife.bind returns
 * to the fragment.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class TermsAndConditions_ViewBinding implements Unbinder {
  private TermsAndConditions target;

  public TermsAndConditions_ViewBinding(TermsAndConditions target, View source) {
    this.target = target;

    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    target.prog = Utils.findRequiredViewAsType(source, R.id.prog, "field 'prog'", ContentLoadingProgressBar.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", MyFontText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsAndConditions target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.wv = null;
    target.prog = null;
    target.tvDes = null;
  }
}
