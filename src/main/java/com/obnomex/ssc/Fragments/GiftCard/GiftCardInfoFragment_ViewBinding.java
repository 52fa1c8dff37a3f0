/*
 * Connects a GiftCardInfoFragment to its layout. The constructor looks up every required view,
 * assigns it to a fragment field and routes close icon taps to onCloseClick through a debounced
 * listener. unbind clears the fields and that listener. Several fields are bound to ids with a
 * different name, so the layout id, not the field name, decides which view a field refers to.
 */
package com.obnomex.ssc.Fragments.GiftCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class GiftCardInfoFragment_ViewBinding implements Unbinder {
  private GiftCardInfoFragment target;

  private View ivCloseView;

  @UiThread
  public GiftCardInfoFragment_ViewBinding(final GiftCardInfoFragment target, View source) {
    this.target = target;

    View view;
    target.ivBackGround = Utils.findRequiredViewAsType(source, R.id.ivBackGround, "field 'ivBackGround'", ImageView.class);
    target.LLCard = Utils.findRequiredViewAsType(source, R.id.LLCard, "field 'LLCard'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Field names and ids differ here. tvGiftAmount is the tvAmount view, tvSenderMessage is
    // tvMessage, tvDesc is tvTitle and tvMessage is tvDesc, so setting text on tvMessage changes
    // the view whose id is tvDesc.
    target.tvGiftAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvGiftAmount'", TextView.class);
    target.tvSenderMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvSenderMessage'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onCloseClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws IllegalStateException on a second call. The target is cleared first, and the close
    // listener is removed so the view no longer references the fragment.
    GiftCardInfoFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivBackGround = null;
    target.LLCard = null;
    target.toolbar = null;
    target.tvGiftAmount = null;
    target.tvSenderMessage = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tvMessage = null;
    target.ivClose = null;
    target.ld = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
