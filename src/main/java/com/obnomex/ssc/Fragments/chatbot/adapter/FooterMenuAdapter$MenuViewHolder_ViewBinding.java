/*
 * Binding for the footer menu row holder: it finds the logo, name, arrow and container views by id
 * and writes them into the holder; unbind clears them.
 */
package com.obnomex.ssc.Fragments.chatbot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class FooterMenuAdapter$MenuViewHolder_ViewBinding implements Unbinder {
  private FooterMenuAdapter$MenuViewHolder target;

  public FooterMenuAdapter$MenuViewHolder_ViewBinding(FooterMenuAdapter$MenuViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks the id or the view has a
    // different type.
    target.ivMenuLogo = Utils.findRequiredViewAsType(source, R.id.iv_menu_logo, "field 'ivMenuLogo'", ImageView.class);
    target.tvMenuName = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tvMenuName'", MyFontText.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FooterMenuAdapter$MenuViewHolder target = this.target;
    // A second unbind throws since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenuLogo = null;
    target.tvMenuName = null;
    target.ivArrow = null;
    target.containt = null;
  }
}
