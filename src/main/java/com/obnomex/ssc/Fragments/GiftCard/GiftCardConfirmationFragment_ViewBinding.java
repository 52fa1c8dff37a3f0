/*
 * Connects a GiftCardConfirmationFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's matching field and attaches debounced click
 * listeners, and unbind later reverses all of this. The constructor is marked @UiThread and needs
 * a view tree that holds every id with the expected type. Each binding may be unbound only once.
 */
package com.obnomex.ssc.Fragments.GiftCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class GiftCardConfirmationFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses the null value to detect a second
   * call.
   */
  private GiftCardConfirmationFragment target;

  /**
   * The clickable views are also kept here as plain View references, so unbind can detach their
   * listeners after the fragment's own fields have been nulled.
   */
  private View ivCloseView;

  private View btnBuyNowView;

  private View btnEditView;

  @UiThread
  public GiftCardConfirmationFragment_ViewBinding(final GiftCardConfirmationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type, and the error names the field from the description string.
    target.ivBackGround = Utils.findRequiredViewAsType(source, R.id.ivBackGround, "field 'ivBackGround'", ImageView.class);
    target.LLCard = Utils.findRequiredViewAsType(source, R.id.LLCard, "field 'LLCard'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The close icon goes back to editing, same as the edit button.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onEditClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvRecepientNumber = Utils.findRequiredViewAsType(source, R.id.tvRecepientNumber, "field 'tvRecepientNumber'", TextView.class);
    target.tvPaymentMode = Utils.findRequiredViewAsType(source, R.id.tvPaymentMode, "field 'tvPaymentMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBuyNow, "field 'btnBuyNow' and method 'onBuyNowClick'");
    target.btnBuyNow = Utils.castView(view, R.id.btnBuyNow, "field 'btnBuyNow'", AppCompatButton.class);
    btnBuyNowView = view;
    // The debouncer ignores further debounced clicks until its posted re-enable runs, so a quick
    // double tap on this button reaches onBuyNowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyNowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'onEditClick'");
    target.btnEdit = Utils.castView(view, R.id.btnEdit, "field 'btnEdit'", AppCompatButton.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    target.tvPaymentLabel = Utils.findRequiredViewAsType(source, R.id.tvPaymentLabel, "field 'tvPaymentLabel'", TextView.class);
    target.tvRecipientLabel = Utils.findRequiredViewAsType(source, R.id.tvRecipientLabel, "field 'tvRecipientLabel'", TextView.class);
  }

  /**
   * A second call throws because target is nulled at the very start, before any field is touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    GiftCardConfirmationFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivBackGround = null;
    target.LLCard = null;
    target.toolbar = null;
    target.ivClose = null;
    target.tvAmount = null;
    target.tvMessage = null;
    target.tvRecepientNumber = null;
    target.tvPaymentMode = null;
    target.btnBuyNow = null;
    target.btnEdit = null;
    target.tvPaymentLabel = null;
    target.tvRecipientLabel = null;

    // Each anonymous listener captures the final target, so the listeners are removed here;
    // otherwise these views would keep the fragment reachable after unbind.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnBuyNowView.setOnClickListener(null);
    btnBuyNowView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
