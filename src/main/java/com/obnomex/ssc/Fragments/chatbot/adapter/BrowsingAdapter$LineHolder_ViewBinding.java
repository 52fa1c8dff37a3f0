/*
 * Binding for the header row holder: it looks up the header text view by id and stores it in the
 * holder, and unbind clears it.
 */
package com.obnomex.ssc.Fragments.chatbot.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class BrowsingAdapter$LineHolder_ViewBinding implements Unbinder {
  private BrowsingAdapter$LineHolder target;

  public BrowsingAdapter$LineHolder_ViewBinding(BrowsingAdapter$LineHolder target, View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", MyFontText.class);
  }

  @Override
  public void unbind() {
    BrowsingAdapter$LineHolder target = this.target;
    // Unbinding twice throws, since the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
  }
}
