/*
 * Binding for the cart row holder: it finds the rounded image, collect icon and three text views
 * by id and stores them in the holder; unbind nulls all five.
 */
package com.obnomex.ssc.Fragments.chatbot.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.MyView.RoundedImageView;
import com.obnomex.ssc.R;

public class CartAdapter$MyHolder_ViewBinding implements Unbinder {
  private CartAdapter$MyHolder target;

  public CartAdapter$MyHolder_ViewBinding(CartAdapter$MyHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is missing or the view's type
    // does not match.
    target.ivImag = Utils.findRequiredViewAsType(source, R.id.iv_imag, "field 'ivImag'", RoundedImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MyFontText.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", MyFontText.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", MyFontText.class);
  }

  @Override
  public void unbind() {
    CartAdapter$MyHolder target = this.target;
    // Unbinding twice throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImag = null;
    target.ivCollect = null;
    target.tvName = null;
    target.tvDistance = null;
    target.tvBook = null;
  }
}
