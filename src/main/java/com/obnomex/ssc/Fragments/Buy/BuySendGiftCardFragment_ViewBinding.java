/*
 * Connects BuySendGiftCardFragment's view fields to views in its inflated layout and clears them
 * again. The constructor looks up each id in source, casts it to the field's type and assigns it.
 * The add-contact button also gets a debouncing click listener that calls onAddContactClick, and
 * it is kept so that unbind can detach that listener. unbind nulls every field it set, then
 * rejects any later call.
 */
package com.obnomex.ssc.Fragments.Buy;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.Helpers.PrefixedEditText;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.jetradarmobile.snowfall.SnowfallView;

public class BuySendGiftCardFragment_ViewBinding implements Unbinder {
  private BuySendGiftCardFragment target;

  /**
   * Holds the add-contact button so unbind can remove its click listener; it is cleared
   * afterwards.
   */
  private View view2131296599;

  @UiThread
  public BuySendGiftCardFragment_ViewBinding(final BuySendGiftCardFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type raises an error that names the
    // quoted field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back_button, "field 'ivBack'", ImageView.class);
    target.mtTitle = Utils.findRequiredViewAsType(source, R.id.mt_title, "field 'mtTitle'", MyFontText.class);
    target.ivHelpInfo = Utils.findRequiredViewAsType(source, R.id.iv_help_info, "field 'ivHelpInfo'", ImageView.class);
    target.tiMessage = Utils.findRequiredViewAsType(source, R.id.til_message, "field 'tiMessage'", CustomTextInputLayout.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edt_message, "field 'edtMessage'", ClearableEditText.class);
    target.tiRecipient = Utils.findRequiredViewAsType(source, R.id.til_recipient, "field 'tiRecipient'", CustomTextInputLayout.class);
    target.edtRecipient = Utils.findRequiredViewAsType(source, R.id.edt_recipient, "field 'edtRecipient'", PrefixedEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_gift_card_amount, "field 'recyclerView'", ExpandedRecyclerView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", MyFontButton.class);
    // Fetched untyped first because the same view serves both the btnContact field and the
    // onAddContactClick handler.
    view = Utils.findRequiredView(source, R.id.btn_add_contact, "field 'btnContact' and method 'onAddContactClick'");
    target.btnContact = Utils.castView(view, R.id.btn_add_contact, "field 'btnContact'", ImageButton.class);
    view2131296599 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick burst of clicks opens the
    // contacts screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddContactClick();
      }
    });
    target.snowFall = Utils.findRequiredViewAsType(source, R.id.snowfall, "field 'snowFall'", SnowfallView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", AppCompatImageView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuySendGiftCardFragment target = this.target;
    // Guards against a second unbind; the fragment calls unbind once in each onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mtTitle = null;
    target.ivHelpInfo = null;
    target.tiMessage = null;
    target.edtMessage = null;
    target.tiRecipient = null;
    target.edtRecipient = null;
    target.recyclerView = null;
    target.btnNext = null;
    target.btnContact = null;
    target.snowFall = null;
    target.ivBg = null;
    target.ld = null;

    // Removing the listener drops the anonymous listener that holds the target fragment, so the
    // button no longer calls into it after unbinding.
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
  }
}
