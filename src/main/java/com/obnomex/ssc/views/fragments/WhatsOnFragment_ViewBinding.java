/*
 * ButterKnife binding for WhatsOnFragment: the constructor looks up five views by id in the
 * inflated layout and stores them in the fragment's fields, and unbind clears them again.
 * Utils.findRequiredViewAsType throws when a view is missing or has the wrong type, naming the
 * field in its message.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WhatsOnFragment_ViewBinding implements Unbinder {
  private WhatsOnFragment target;

  public WhatsOnFragment_ViewBinding(WhatsOnFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mtTitle = Utils.findRequiredViewAsType(source, R.id.mtTitle, "field 'mtTitle'", MyFontText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    WhatsOnFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mtTitle = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.ld = null;
  }
}
