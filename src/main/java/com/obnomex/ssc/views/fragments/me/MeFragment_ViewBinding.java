/*
 * Wires MeFragment's layout into its view fields and later releases them. The constructor resolves
 * every id under the given root and casts it to the declared class, so the layout must contain all
 * of them with matching types or construction throws. unbind clears the same 26 fields in the same
 * order and detaches the target, so the fragment stops referencing destroyed views.
 */
package com.obnomex.ssc.views.fragments.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // These are the header views: the scroll container, header, avatar, verification badge, name
    // and since texts, and the verify button.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.ivIsVerify = Utils.findRequiredViewAsType(source, R.id.ivIsVerify, "field 'ivIsVerify'", ImageView.class);
    target.mtName = Utils.findRequiredViewAsType(source, R.id.mtName, "field 'mtName'", MyFontText.class);
    target.mtSince = Utils.findRequiredViewAsType(source, R.id.mtSince, "field 'mtSince'", MyFontText.class);
    target.mbVerify = Utils.findRequiredViewAsType(source, R.id.mbVerify, "field 'mbVerify'", MyFontButton.class);
    // Menu rows are bound as LinearLayout containers; only the edit profile, change PIN and logout
    // rows also have a separate ImageView icon field.
    target.llEditProfile = Utils.findRequiredViewAsType(source, R.id.llEditProfile, "field 'llEditProfile'", LinearLayout.class);
    target.llSwimSafer = Utils.findRequiredViewAsType(source, R.id.llSwimSafer, "field 'llSwimSafer'", LinearLayout.class);
    target.ivEditProfile = Utils.findRequiredViewAsType(source, R.id.ivEditProfile, "field 'ivEditProfile'", ImageView.class);
    target.llChangePin = Utils.findRequiredViewAsType(source, R.id.llChangePin, "field 'llChangePin'", LinearLayout.class);
    target.ivChangePin = Utils.findRequiredViewAsType(source, R.id.ivChangePin, "field 'ivChangePin'", ImageView.class);
    target.llLogout = Utils.findRequiredViewAsType(source, R.id.llLogout, "field 'llLogout'", LinearLayout.class);
    target.ivLogout = Utils.findRequiredViewAsType(source, R.id.ivLogout, "field 'ivLogout'", ImageView.class);
    target.llAddChildAccount = Utils.findRequiredViewAsType(source, R.id.llAddChildAccount, "field 'llAddChildAccount'", LinearLayout.class);
    target.mtTapChildAccountDes = Utils.findRequiredViewAsType(source, R.id.mtTapChildAccountDes, "field 'mtTapChildAccountDes'", MyFontText.class);
    // Child accounts use a plain RecyclerView, while membership cards use ExpandedRecyclerView, so
    // each layout view must be of its matching class.
    target.rvChildAccount = Utils.findRequiredViewAsType(source, R.id.rvChildAccount, "field 'rvChildAccount'", RecyclerView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.top_view_ll = Utils.findRequiredViewAsType(source, R.id.top_view_ll, "field 'top_view_ll'", LinearLayout.class);
    target.rvMembershipCard = Utils.findRequiredViewAsType(source, R.id.rvMembershipCard, "field 'rvMembershipCard'", ExpandedRecyclerView.class);
    target.llSettings = Utils.findRequiredViewAsType(source, R.id.llSettings, "field 'llSettings'", LinearLayout.class);
    target.llUserGuide = Utils.findRequiredViewAsType(source, R.id.llUserGuide, "field 'llUserGuide'", LinearLayout.class);
    target.llContactUs = Utils.findRequiredViewAsType(source, R.id.llContactUs, "field 'llContactUs'", LinearLayout.class);
    target.llOthers = Utils.findRequiredViewAsType(source, R.id.llOthers, "field 'llOthers'", LinearLayout.class);
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    // Here toolbar is a RelativeLayout, unlike the androidx Toolbar bound for the OTP screen, so
    // MeFragment's field must accept that type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind throws instead of running on an
    // already cleared fragment.
    this.target = null;

    // Resetting every field set in the constructor lets the destroyed view hierarchy be
    // garbage-collected while the fragment object lives on.
    target.scrollView = null;
    target.rlHeader = null;
    target.ivAvatar = null;
    target.ivIsVerify = null;
    target.mtName = null;
    target.mtSince = null;
    target.mbVerify = null;
    target.llEditProfile = null;
    target.llSwimSafer = null;
    target.ivEditProfile = null;
    target.llChangePin = null;
    target.ivChangePin = null;
    target.llLogout = null;
    target.ivLogout = null;
    target.llAddChildAccount = null;
    target.mtTapChildAccountDes = null;
    target.rvChildAccount = null;
    target.ld = null;
    target.top_view_ll = null;
    target.rvMembershipCard = null;
    target.llSettings = null;
    target.llUserGuide = null;
    target.llContactUs = null;
    target.llOthers = null;
    target.tbBack = null;
    target.toolbar = null;
  }
}
