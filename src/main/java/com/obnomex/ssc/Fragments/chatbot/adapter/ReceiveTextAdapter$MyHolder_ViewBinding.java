/*
 * Binding for a reply-choice row: it finds the text view, a plain view and the container by id and
 * stores them in the holder. ReceiveTextAdapter's holder constructor triggers it through
 * ButterKnife.bind.
 */
package com.obnomex.ssc.Fragments.chatbot.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ReceiveTextAdapter$MyHolder_ViewBinding implements Unbinder {
  private ReceiveTextAdapter.MyHolder target;

  public ReceiveTextAdapter$MyHolder_ViewBinding(ReceiveTextAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", MyFontText.class);
    // The field is a plain View, so it is looked up with no type cast.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReceiveTextAdapter.MyHolder target = this.target;
    // Unbinding twice throws because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.view = null;
    target.containt = null;
  }
}
