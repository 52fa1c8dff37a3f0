/*
 * Connects a GiftCardPaymentFragment to its layout. The constructor resolves twenty required views
 * by id and assigns each one to the fragment. It gives the next button, close icon, contacts
 * button and guide icon debounced click listeners. unbind later nulls all twenty fields and
 * removes those four listeners. The fragment's fields are usable only between construction and
 * unbind, and the constructor throws unless the layout holds each id with the expected type.
 */
package com.obnomex.ssc.Fragments.GiftCard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.PrefixedEditText;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.R;
import com.jetradarmobile.snowfall.SnowfallView;

public class GiftCardPaymentFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, which treats null here as a sign of a second call and rejects it.
   */
  private GiftCardPaymentFragment target;

  /**
   * The four clickable views are kept as plain View references, apart from the fragment's fields,
   * so unbind can still reach them to detach their listeners.
   */
  private View btnNextView;

  private View ivCloseView;

  private View btnContactView;

  private View ivGuideView;

  @UiThread
  public GiftCardPaymentFragment_ViewBinding(final GiftCardPaymentFragment target, View source) {
    this.target = target;

    View view;
    target.LLRoot = Utils.findRequiredViewAsType(source, R.id.LLRoot, "field 'LLRoot'", CoordinatorLayout.class);
    target.tiMessage = Utils.findRequiredViewAsType(source, R.id.tiMessage, "field 'tiMessage'", TextInputLayout.class);
    target.tiRecipient = Utils.findRequiredViewAsType(source, R.id.tiRecipient, "field 'tiRecipient'", TextInputLayout.class);
    // Layout ids and field names differ in several places: snowFall comes from id snowfall,
    // recyclerView from rvAmounts, btnNext from btnAccept and btnContact from btnContacts.
    // Searching the layout by field name will miss these views.
    target.snowFall = Utils.findRequiredViewAsType(source, R.id.snowfall, "field 'snowFall'", SnowfallView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edtMessage'", EditText.class);
    target.edtRecipient = Utils.findRequiredViewAsType(source, R.id.edtRecipient, "field 'edtRecipient'", PrefixedEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvAmounts, "field 'recyclerView'", ExpandedRecyclerView.class);
    // findRequiredView throws IllegalStateException if btnAccept is absent, and castView throws if
    // the view is not an AppCompatButton. In either case the constructor stops, and the fields
    // after this point stay unset.
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, R.id.btnAccept, "field 'btnNext'", AppCompatButton.class);
    btnNextView = view;
    // The debouncer drops further debounced clicks until its posted re-enable runs, so a quick
    // double tap on next calls onNextClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rbEwallet = Utils.findRequiredViewAsType(source, R.id.rbEwallet, "field 'rbEwallet'", RadioButton.class);
    target.rbOthers = Utils.findRequiredViewAsType(source, R.id.rbOthers, "field 'rbOthers'", RadioButton.class);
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
    view = Utils.findRequiredView(source, R.id.btnContacts, "field 'btnContact' and method 'onAddContactClick'");
    target.btnContact = Utils.castView(view, R.id.btnContacts, "field 'btnContact'", ImageButton.class);
    btnContactView = view;
    // Taps on the contacts button go to onAddContactClick, and taps on the guide icon below go to
    // onGuideClick, each through its own debounced listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddContactClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGuide, "field 'ivGuide' and method 'onGuideClick'");
    target.ivGuide = Utils.castView(view, R.id.ivGuide, "field 'ivGuide'", ImageView.class);
    ivGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuideClick();
      }
    });
    target.tvMessageLabel = Utils.findRequiredViewAsType(source, R.id.tvMessageLabel, "field 'tvMessageLabel'", TextView.class);
    target.tvRecipientLabel = Utils.findRequiredViewAsType(source, R.id.tvRecipientLabel, "field 'tvRecipientLabel'", TextView.class);
    target.tvAmountLabel = Utils.findRequiredViewAsType(source, R.id.tvAmountLabel, "field 'tvAmountLabel'", TextView.class);
    target.tvPaymentLabel = Utils.findRequiredViewAsType(source, R.id.tvPaymentLabel, "field 'tvPaymentLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws IllegalStateException if the binding is already unbound. The target is cleared before
    // the fields, so a repeated call fails at the check rather than on null views.
    GiftCardPaymentFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.LLRoot = null;
    target.tiMessage = null;
    target.tiRecipient = null;
    target.snowFall = null;
    target.toolbar = null;
    target.edtMessage = null;
    target.edtRecipient = null;
    target.recyclerView = null;
    target.btnNext = null;
    target.radioGroup = null;
    target.rbEwallet = null;
    target.rbOthers = null;
    target.ivClose = null;
    target.ld = null;
    target.btnContact = null;
    target.ivGuide = null;
    target.tvMessageLabel = null;
    target.tvRecipientLabel = null;
    target.tvAmountLabel = null;
    target.tvPaymentLabel = null;

    // Each anonymous listener holds the final target, so the listeners are removed to stop the
    // views from keeping the fragment reachable after its view is gone.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnContactView.setOnClickListener(null);
    btnContactView = null;
    ivGuideView.setOnClickListener(null);
    ivGuideView = null;
  }
}
