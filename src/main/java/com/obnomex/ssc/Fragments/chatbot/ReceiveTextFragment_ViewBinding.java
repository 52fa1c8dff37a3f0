/*
 * Binding that ButterKnife.bind creates for ReceiveTextFragment. It finds the five views by id in
 * the inflated layout and writes them into the fragment's package-private fields; unbind nulls
 * them again.
 */
package com.obnomex.ssc.Fragments.chatbot;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ReceiveTextFragment_ViewBinding implements Unbinder {
  private ReceiveTextFragment target;

  public ReceiveTextFragment_ViewBinding(ReceiveTextFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, and the error
    // names the field.
    target.ecv = Utils.findRequiredViewAsType(source, R.id.ecv, "field 'ecv'", ExpandedRecyclerView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", MyFontText.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", MyFontText.class);
    target.wvInfo = Utils.findRequiredViewAsType(source, R.id.webview, "field 'wvInfo'", WebView.class);
  }

  @Override
  public void unbind() {
    ReceiveTextFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ecv = null;
    target.ivAvatar = null;
    target.tvText = null;
    target.tvMore = null;
    target.wvInfo = null;
  }
}
