/*
 * Finds each view of the facility details layout inside a root view, assigns it to the matching
 * field of a FragmentFacilityDetails, and connects the sign-up and login buttons to the fragment's
 * click handlers. The constructor does every lookup and sets both listeners in one pass. unbind
 * undoes this by clearing each field the constructor set and detaching the two listeners. The
 * binding keeps the fragment and the two button views between those calls. unbind must therefore
 * follow construction and can succeed only once, because a second call finds the target already
 * null and throws.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.ExpandedListView;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Implements Unbinder so the owner can keep this object and call unbind when the fragment's views
 * are no longer needed.
 */
public class FragmentFacilityDetails_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment from construction until unbind. A null value here marks the binding
   * as already cleared.
   */
  private FragmentFacilityDetails target;

  /**
   * Keeps the raw sign-up view so unbind can still remove its listener after target.btnSignUp has
   * been set to null.
   */
  private View viewBtnSignUp;

  /**
   * Keeps the raw login view for the same reason as viewBtnSignUp.
   */
  private View viewBtnLogin;

  /**
   * Every id looked up here must exist in source with a compatible type, or the lookup throws with
   * a message built from the quoted description. Fields are assigned in order, so a failure
   * partway through leaves the earlier fields of target already set.
   */
  public FragmentFacilityDetails_ViewBinding(final FragmentFacilityDetails target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view by id and casts it to the given class in one step. The
    // quoted text is used only to name the field in the error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.RlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'RlTop'", RelativeLayout.class);
    target.ivWhiteBack = Utils.findRequiredViewAsType(source, R.id.ivWhiteBack, "field 'ivWhiteBack'", ImageView.class);
    target.ivBlackBack = Utils.findRequiredViewAsType(source, R.id.ivBlackBack, "field 'ivBlackBack'", ImageView.class);
    target.llDateContainer = Utils.findRequiredViewAsType(source, R.id.llDateContainer, "field 'llDateContainer'", LinearLayout.class);
    target.LLLoginSignUp = Utils.findRequiredViewAsType(source, R.id.LLLoginSignUp, "field 'LLLoginSignUp'", LinearLayout.class);
    // The button is first found as a plain View and cast afterwards, because the same view needs
    // both a typed field and a click listener. The description names the handler method too, so an
    // error for a missing id points at both uses.
    view = Utils.findRequiredView(source, R.id.btnSignUp, "field 'btnSignUp' and method 'onSignUpButtonClick'");
    target.btnSignUp = Utils.castView(view, R.id.btnSignUp, "field 'btnSignUp'", AppCompatButton.class);
    viewBtnSignUp = view;
    // A DebouncingOnClickListener ignores clicks that arrive in quick succession. For example, a
    // fast double tap calls onSignUpButtonClick once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This uses the final constructor parameter, not this.target, so it does not depend on the
        // field that unbind clears. unbind removes this listener, so the call does not fire after
        // unbinding.
        target.onSignUpButtonClick();
      }
    });
    // Login is wired the same way as sign-up, through its own saved view and its own debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onLoginButtonClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", AppCompatButton.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginButtonClick();
      }
    });
    target.tvLoginWith = Utils.findRequiredViewAsType(source, R.id.tvLoginWith, "field 'tvLoginWith'", TextView.class);
    // The field name ld differs from the id vLoading. When renaming, search by id, because field
    // names need not match ids.
    target.ld = Utils.findRequiredViewAsType(source, R.id.vLoading, "field 'ld'", LoadingCompound.class);
    target.ivDistance = Utils.findRequiredViewAsType(source, R.id.ivDistance, "field 'ivDistance'", ImageView.class);
    target.ivDistance2 = Utils.findRequiredViewAsType(source, R.id.ivDistance2, "field 'ivDistance2'", ImageView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'vpContent'", ViewPager.class);
    target.slHeader = Utils.findRequiredViewAsType(source, R.id.slHeader, "field 'slHeader'", ShimmerLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.llHeaderSecond = Utils.findRequiredViewAsType(source, R.id.llHeaderSecond, "field 'llHeaderSecond'", LinearLayout.class);
    target.llHeaderSecondSpace = Utils.findRequiredViewAsType(source, R.id.llHeaderSecondSpace, "field 'llHeaderSecondSpace'", LinearLayout.class);
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tvVenueName, "field 'tvVenueName'", MyFontText.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tvActivityName, "field 'tvActivityName'", MyFontText.class);
    target.tvActivityName2 = Utils.findRequiredViewAsType(source, R.id.tvActivityName2, "field 'tvActivityName2'", MyFontText.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", MyFontText.class);
    target.tvDistance2 = Utils.findRequiredViewAsType(source, R.id.tvDistance2, "field 'tvDistance2'", MyFontText.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", MyFontText.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.tvMore2 = Utils.findRequiredViewAsType(source, R.id.tvMore2, "field 'tvMore2'", MyFontText.class);
    target.ivMore2 = Utils.findRequiredViewAsType(source, R.id.ivMore2, "field 'ivMore2'", ImageView.class);
    target.tvSlotDateMonthYear = Utils.findRequiredViewAsType(source, R.id.tvSlotDateMonthYear, "field 'tvSlotDateMonthYear'", MyFontText.class);
    target.llTopRowCall = Utils.findRequiredViewAsType(source, R.id.llTopRowCall, "field 'llTopRowCall'", LinearLayout.class);
    target.llTopRowLocation = Utils.findRequiredViewAsType(source, R.id.llTopRowLocation, "field 'llTopRowLocation'", LinearLayout.class);
    target.llTopRowCallMore = Utils.findRequiredViewAsType(source, R.id.llTopRowCallMore, "field 'llTopRowCallMore'", LinearLayout.class);
    target.llTop3 = Utils.findRequiredViewAsType(source, R.id.llTop3, "field 'llTop3'", LinearLayout.class);
    target.llHeaderSecondPA = Utils.findRequiredViewAsType(source, R.id.llHeaderSecondPA, "field 'llHeaderSecondPA'", LinearLayout.class);
    target.llTop4 = Utils.findRequiredViewAsType(source, R.id.llTop4, "field 'llTop4'", LinearLayout.class);
    target.llTop2 = Utils.findRequiredViewAsType(source, R.id.llTop2, "field 'llTop2'", LinearLayout.class);
    target.rcvDate = Utils.findRequiredViewAsType(source, R.id.rcvDate, "field 'rcvDate'", RecyclerView.class);
    target.lvMore = Utils.findRequiredViewAsType(source, R.id.lvMore, "field 'lvMore'", ExpandedListView.class);
    target.lvPreLoginMore = Utils.findRequiredViewAsType(source, R.id.lvPreLoginMore, "field 'lvPreLoginMore'", ExpandedListView.class);
    target.llPreLoginMore = Utils.findRequiredViewAsType(source, R.id.llPreLoginMore, "field 'llPreLoginMore'", LinearLayout.class);
    // vSpace is bound with findRequiredView and no class, so it is kept as a plain View and no
    // cast check is made.
    target.vSpace = Utils.findRequiredView(source, R.id.vSpace, "field 'vSpace'");
    target.llAddToCart = Utils.findRequiredViewAsType(source, R.id.llAddToCart, "field 'llAddToCart'", LinearLayout.class);
    target.tvAddToCardDesc = Utils.findRequiredViewAsType(source, R.id.tvAddToCardDesc, "field 'tvAddToCardDesc'", MyFontText.class);
    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tvAddToCart, "field 'tvAddToCart'", MyFontText.class);
    target.llPayLaterOrNow = Utils.findRequiredViewAsType(source, R.id.llPayLaterOrNow, "field 'llPayLaterOrNow'", LinearLayout.class);
    target.tvPayLaterOrNowDesc = Utils.findRequiredViewAsType(source, R.id.tvPayLaterOrNowDesc, "field 'tvPayLaterOrNowDesc'", MyFontText.class);
    target.tvPayLaterOrNowDesc2 = Utils.findRequiredViewAsType(source, R.id.tvPayLaterOrNowDesc2, "field 'tvPayLaterOrNowDesc2'", MyFontText.class);
    target.tvPayLater = Utils.findRequiredViewAsType(source, R.id.tvPayLater, "field 'tvPayLater'", MyFontText.class);
    target.tvPayNow = Utils.findRequiredViewAsType(source, R.id.tvPayNow, "field 'tvPayNow'", MyFontText.class);
    target.llOnePAContainer = Utils.findRequiredViewAsType(source, R.id.llOnePAContainer, "field 'llOnePAContainer'", LinearLayout.class);
    target.ivOnePA = Utils.findRequiredViewAsType(source, R.id.ivOnePA, "field 'ivOnePA'", ImageView.class);
    target.ivActivesg = Utils.findRequiredViewAsType(source, R.id.ivActivesg, "field 'ivActivesg'", ImageView.class);
    target.ivHeaderImage = Utils.findRequiredViewAsType(source, R.id.ivHeaderImage, "field 'ivHeaderImage'", ImageView.class);
    // vTop is also untyped, so only its presence is checked.
    target.vTop = Utils.findRequiredView(source, R.id.vTop, "field 'vTop'");
  }

  @Override
  public void unbind() {
    // Copies the target into a local first, so its fields can still be cleared through the local
    // after this.target is nulled.
    FragmentFacilityDetails target = this.target;
    // A second unbind throws instead of passing silently, which exposes a double release by the
    // owner.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first marks this binding as spent before any further work is done.
    this.target = null;

    // Clearing each field removes the fragment's references to the old view tree, so those views
    // can be collected once the fragment's view is gone.
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appbar = null;
    target.RlTop = null;
    target.ivWhiteBack = null;
    target.ivBlackBack = null;
    target.llDateContainer = null;
    target.LLLoginSignUp = null;
    target.btnSignUp = null;
    target.btnLogin = null;
    target.tvLoginWith = null;
    target.ld = null;
    target.ivDistance = null;
    target.ivDistance2 = null;
    target.vpContent = null;
    target.slHeader = null;
    target.ivRight = null;
    target.llHeaderSecond = null;
    target.llHeaderSecondSpace = null;
    target.tvVenueName = null;
    target.tvActivityName = null;
    target.tvActivityName2 = null;
    target.tvDistance = null;
    target.tvDistance2 = null;
    target.tvMore = null;
    target.ivMore = null;
    target.tvMore2 = null;
    target.ivMore2 = null;
    target.tvSlotDateMonthYear = null;
    target.llTopRowCall = null;
    target.llTopRowLocation = null;
    target.llTopRowCallMore = null;
    target.llTop3 = null;
    target.llHeaderSecondPA = null;
    target.llTop4 = null;
    target.llTop2 = null;
    target.rcvDate = null;
    target.lvMore = null;
    target.lvPreLoginMore = null;
    target.llPreLoginMore = null;
    target.vSpace = null;
    target.llAddToCart = null;
    target.tvAddToCardDesc = null;
    target.tvAddToCart = null;
    target.llPayLaterOrNow = null;
    target.tvPayLaterOrNowDesc = null;
    target.tvPayLaterOrNowDesc2 = null;
    target.tvPayLater = null;
    target.tvPayNow = null;
    target.llOnePAContainer = null;
    target.ivOnePA = null;
    target.ivActivesg = null;
    target.ivHeaderImage = null;
    target.vTop = null;

    // The listeners are removed through the saved views because target.btnSignUp and
    // target.btnLogin were already nulled above. After this step the buttons no longer refer back
    // to the fragment through the anonymous listeners.
    viewBtnSignUp.setOnClickListener(null);
    viewBtnSignUp = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
