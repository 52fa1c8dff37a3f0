/*
 * Looks up every view of the gift card confirmation screen in a source view hierarchy and stores
 * it in the matching field of the target fragment, then clears those fields when unbind is called.
 * All lookups happen in the constructor, so the source layout must contain every id listed here or
 * binding fails there. The instance keeps the fragment only until unbind, and unbind may run once.
 */
package com.obnomex.ssc.Fragments.Buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.jetradarmobile.snowfall.SnowfallView;

public class GiftCardConfirmFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind nulls it, which is how a repeated unbind
   * is detected.
   */
  private GiftCardConfirmFragment target;

  /**
   * Each call to ButterKnife's findRequiredViewAsType throws if the id is absent from source or
   * the view is not of the given class. The quoted text names the field in that error. Removing or
   * retyping one of these ids in the layout therefore breaks construction rather than leaving a
   * null field.
   */
  public GiftCardConfirmFragment_ViewBinding(GiftCardConfirmFragment target, View source) {
    this.target = target;

    target.rlCarInfo = Utils.findRequiredViewAsType(source, R.id.rlCarInfo, "field 'rlCarInfo'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.LLCard = Utils.findRequiredViewAsType(source, R.id.LLCard, "field 'LLCard'", LinearLayout.class);
    target.mtAmount = Utils.findRequiredViewAsType(source, R.id.mtAmount, "field 'mtAmount'", MyFontText.class);
    target.mtMessage = Utils.findRequiredViewAsType(source, R.id.mtMessage, "field 'mtMessage'", MyFontText.class);
    target.mtRecipientNo = Utils.findRequiredViewAsType(source, R.id.mtRecipientNo, "field 'mtRecipientNo'", MyFontText.class);
    target.LLInfo = Utils.findRequiredViewAsType(source, R.id.LLInfo, "field 'LLInfo'", LinearLayout.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", MyFontButton.class);
    target.btnAddToCard = Utils.findRequiredViewAsType(source, R.id.btnAddToCard, "field 'btnAddToCard'", MyFontButton.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.snowFall = Utils.findRequiredViewAsType(source, R.id.snowFall, "field 'snowFall'", SnowfallView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    GiftCardConfirmFragment target = this.target;
    // A second unbind fails loudly instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so they are not held after
    // the fragment's view is torn down.
    target.rlCarInfo = null;
    target.ivBack = null;
    target.toolbar = null;
    target.LLCard = null;
    target.mtAmount = null;
    target.mtMessage = null;
    target.mtRecipientNo = null;
    target.LLInfo = null;
    target.btnEdit = null;
    target.btnAddToCard = null;
    target.ld = null;
    target.snowFall = null;
    target.ivBg = null;
  }
}
