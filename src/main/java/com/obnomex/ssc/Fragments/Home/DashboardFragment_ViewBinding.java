/*
 * Wires a DashboardFragment's view fields to views looked up by resource id under a root view, and
 * routes taps on five of those views to the fragment's handler methods. The constructor does every
 * lookup and listener registration in one pass. unbind reverses that work by clearing the
 * fragment's fields, detaching the five listeners and dropping the fragment reference. The
 * binding's only state is the fragment plus the five clickable views. unbind must therefore come
 * after construction and works once; a second call throws IllegalStateException.
 */
package com.obnomex.ssc.Fragments.Home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obnomex.ssc.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private DashboardFragment target;

  /**
   * This and the next four fields keep the clickable views so unbind can still remove their
   * listeners after the fragment's own fields have been nulled.
   */
  private View ivClose2View;

  private View ivCloseView;

  private View LLPayView;

  private View LLMyCashView;

  private View ivQRCodeView;

  /**
   * Each Utils lookup throws if the id is absent under source or the view is not of the requested
   * class. The quoted text names the field, and the handler where there is one, in that error. A
   * layout missing any one of these ids therefore fails the whole construction rather than leaving
   * a null field.
   */
  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.tmd_appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.nestedToolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_app, "field 'toolbar'", Toolbar.class);
    target.ivBackdrop = Utils.findRequiredViewAsType(source, R.id.iv_backdrop, "field 'ivBackdrop'", ImageView.class);
    target.tvGreetings = Utils.findRequiredViewAsType(source, R.id.tv_greeting_label, "field 'tvGreetings'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_main_content, "field 'constraintLayout'", ConstraintLayout.class);
    target.ivGiftCard = Utils.findRequiredViewAsType(source, R.id.iv_gift_card, "field 'ivGiftCard'", ImageView.class);
    target.LLMood = Utils.findRequiredViewAsType(source, R.id.LLMood, "field 'LLMood'", LinearLayout.class);
    target.LLMoodSection = Utils.findRequiredViewAsType(source, R.id.LLMoodSection, "field 'LLMoodSection'", LinearLayout.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.ivMoodSad = Utils.findRequiredViewAsType(source, R.id.iv_mood_sad, "field 'ivMoodSad'", ImageView.class);
    target.ivMoodOK = Utils.findRequiredViewAsType(source, R.id.iv_mood_ok, "field 'ivMoodOK'", ImageView.class);
    target.ivMoodHappy = Utils.findRequiredViewAsType(source, R.id.iv_mood_happy, "field 'ivMoodHappy'", ImageView.class);
    target.flMotivation = Utils.findRequiredViewAsType(source, R.id.fl_motivation, "field 'flMotivation'", FrameLayout.class);
    target.ivMotivation = Utils.findRequiredViewAsType(source, R.id.iv_motivation, "field 'ivMotivation'", ImageView.class);
    target.tvQuote = Utils.findRequiredViewAsType(source, R.id.tv_title_quote, "field 'tvQuote'", TextView.class);
    target.tvQuoteDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc_quote, "field 'tvQuoteDesc'", TextView.class);
    // Clickable views are first found untyped so the same reference can be cast into the fragment
    // field, kept in a binding field and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_close_mood_2, "field 'ivClose2' and method 'onCloseClick'");
    target.ivClose2 = Utils.castView(view, R.id.iv_close_mood_2, "field 'ivClose2'", ImageView.class);
    ivClose2View = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled its
    // re-enable message, so a quick double tap runs onCloseClick once. Each anonymous listener
    // captures target, which ties the view to the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCloseClick();
      }
    });
    // Both close icons call the same onCloseClick with no argument, so the fragment cannot tell
    // which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.iv_close_mood, "field 'ivClose' and method 'onCloseClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close_mood, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCloseClick();
      }
    });
    target.gvMenu = Utils.findRequiredViewAsType(source, R.id.grid_icon_list, "field 'gvMenu'", RecyclerView.class);
    // The pay row is a LinearLayout, so the whole row, not only its label tvPay, is the tap area
    // for onPayClick.
    view = Utils.findRequiredView(source, R.id.LLPay, "field 'LLPay' and method 'onPayClick'");
    target.LLPay = Utils.castView(view, R.id.LLPay, "field 'LLPay'", LinearLayout.class);
    LLPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPayClick();
      }
    });
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.LLMyCash, "field 'LLMyCash' and method 'onMyCashClick'");
    target.LLMyCash = Utils.castView(view, R.id.LLMyCash, "field 'LLMyCash'", LinearLayout.class);
    LLMyCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMyCashClick();
      }
    });
    // Same pattern as above: cast into ivQRCode, kept for unbind, taps routed to onQRCodeClick.
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'ivQRCode' and method 'onQRCodeClick'");
    target.ivQRCode = Utils.castView(view, R.id.iv_qr_code, "field 'ivQRCode'", ImageView.class);
    ivQRCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onQRCodeClick();
      }
    });
    // The two balance and wallet pairs are separate views bound to different ids; the fragment
    // must fill each pair itself to keep them in step.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    target.tvBalance2 = Utils.findRequiredViewAsType(source, R.id.tv_balance_2, "field 'tvBalance2'", TextView.class);
    target.tvWallet2 = Utils.findRequiredViewAsType(source, R.id.tv_wallet_2, "field 'tvWallet2'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.ivNila = Utils.findRequiredViewAsType(source, R.id.iv_nila, "field 'ivNila'", ImageView.class);
    // Found without a type check, so dummySpaceView stays a plain View and any view class at that
    // id is accepted.
    target.dummySpaceView = Utils.findRequiredView(source, R.id.dummy_space_view, "field 'dummySpaceView'");
  }

  @Override
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is nulled,
    // which makes a later unbind hit the check below.
    DashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.ivBackdrop = null;
    target.tvGreetings = null;
    target.nestedScrollView = null;
    target.constraintLayout = null;
    target.ivGiftCard = null;
    target.LLMood = null;
    target.LLMoodSection = null;
    target.tvQuestion = null;
    target.ivMoodSad = null;
    target.ivMoodOK = null;
    target.ivMoodHappy = null;
    target.flMotivation = null;
    target.ivMotivation = null;
    target.tvQuote = null;
    target.tvQuoteDesc = null;
    target.ivClose2 = null;
    target.ivClose = null;
    target.gvMenu = null;
    target.LLPay = null;
    target.tvPay = null;
    target.LLMyCash = null;
    target.ivQRCode = null;
    target.tvBalance = null;
    target.tvWallet = null;
    target.tvBalance2 = null;
    target.tvWallet2 = null;
    target.ivBanner = null;
    target.ivNila = null;
    target.dummySpaceView = null;

    // Removing the listeners breaks the reference each listener holds to the fragment. Nulling the
    // binding fields lets the views be collected even if this binding object outlives the
    // fragment's view.
    ivClose2View.setOnClickListener(null);
    ivClose2View = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    LLPayView.setOnClickListener(null);
    LLPayView = null;
    LLMyCashView.setOnClickListener(null);
    LLMyCashView = null;
    ivQRCodeView.setOnClickListener(null);
    ivQRCodeView = null;
  }
}
