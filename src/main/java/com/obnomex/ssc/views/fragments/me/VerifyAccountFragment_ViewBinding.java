/*
 * Binds the toolbar, WebView, title, loading view and progress bar of VerifyAccountFragment's
 * layout to its fields by id, throwing if any view is missing or of another class. unbind nulls
 * all five and forgets the target, so a second call throws IllegalStateException. Once unbound,
 * the fragment's WebView callbacks find these fields null, which is why they check ld or catch
 * exceptions.
 */
package com.obnomex.ssc.views.fragments.me;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class VerifyAccountFragment_ViewBinding implements Unbinder {
  private VerifyAccountFragment target;

  public VerifyAccountFragment_ViewBinding(VerifyAccountFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    target.mtTitle = Utils.findRequiredViewAsType(source, R.id.mt_title, "field 'mtTitle'", MyFontText.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VerifyAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.wv = null;
    target.mtTitle = null;
    target.ld = null;
    target.progressBar = null;
  }
}
