/*
 * Finds BuyGiftCardFragment's banner image and loading view by id in the inflated layout, assigns
 * them straight into its fields, and clears them again on unbind.
 */
package com.obnomex.ssc.Fragments.Buy;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class BuyGiftCardFragment_ViewBinding implements Unbinder {
  private BuyGiftCardFragment target;

  @UiThread
  public BuyGiftCardFragment_ViewBinding(BuyGiftCardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or the view is of another type, and it
    // names the field in the message.
    target.ivGiftCard = Utils.findRequiredViewAsType(source, R.id.iv_top_gift_card, "field 'ivGiftCard'", ImageView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    BuyGiftCardFragment target = this.target;
    // A binding can be cleared only once, because this.target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGiftCard = null;
    target.ld = null;
  }
}
