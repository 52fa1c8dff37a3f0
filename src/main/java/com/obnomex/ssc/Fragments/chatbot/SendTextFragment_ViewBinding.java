/*
 * Binding for SendTextFragment: it finds the text and avatar views by id and stores them in the
 * fragment's fields, and unbind clears them once.
 */
package com.obnomex.ssc.Fragments.chatbot;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class SendTextFragment_ViewBinding implements Unbinder {
  private SendTextFragment target;

  public SendTextFragment_ViewBinding(SendTextFragment target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", MyFontText.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    SendTextFragment target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.ivAvatar = null;
  }
}
