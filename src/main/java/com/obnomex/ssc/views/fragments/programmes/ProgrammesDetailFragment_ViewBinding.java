/*
 * Binds ProgrammesDetailFragment to its inflated layout. The constructor resolves every listed
 * view id and writes each into the matching fragment field: the app bar and toolbar, header image,
 * back and favourite icons, text views for name, description, distance, phone, email, location and
 * about sections, action rows, a session list, a second list and a loading view. unbind clears
 * exactly those fields once and throws if called again.
 */
package com.obnomex.ssc.views.fragments.programmes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ProgrammesDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and checks it to reject a second call.
   */
  private ProgrammesDetailFragment target;

  /**
   * source must already contain every id below, since each lookup is required; with a partial or
   * not yet inflated layout, the first absent id makes this constructor throw.
   */
  public ProgrammesDetailFragment_ViewBinding(ProgrammesDetailFragment target, View source) {
    this.target = target;

    // These assignments compile only while the fragment declares fields with these names that are
    // reachable from this package and whose types accept the looked-up class. Renaming a fragment
    // field means changing this line and the matching line in unbind.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The id iv_header differs in form from the field ivHeader; the layout must define the id as
    // written here.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // Both ivBack and ivBackWhite are required, so the layout must contain both icons.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivBackWhite = Utils.findRequiredViewAsType(source, R.id.ivBackWhite, "field 'ivBackWhite'", ImageView.class);
    target.RLTop = Utils.findRequiredViewAsType(source, R.id.RLTop, "field 'RLTop'", RelativeLayout.class);
    target.ivFav = Utils.findRequiredViewAsType(source, R.id.ivFav, "field 'ivFav'", ImageView.class);
    target.mtName = Utils.findRequiredViewAsType(source, R.id.mtName, "field 'mtName'", MyFontText.class);
    target.mtDes = Utils.findRequiredViewAsType(source, R.id.mtDes, "field 'mtDes'", MyFontText.class);
    target.mtDistance = Utils.findRequiredViewAsType(source, R.id.mtDistance, "field 'mtDistance'", MyFontText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyFontText.class);
    // Row containers and their text views are bound separately, for example llPhoneNo and
    // mtPhoneNo, so the row and its text can each be reached independently.
    target.llPhoneCall = Utils.findRequiredViewAsType(source, R.id.llPhoneCall, "field 'llPhoneCall'", LinearLayout.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.llLocation, "field 'llLocation'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'llMore'", LinearLayout.class);
    target.llDetailMore = Utils.findRequiredViewAsType(source, R.id.llDetailMore, "field 'llDetailMore'", LinearLayout.class);
    target.llPhoneNo = Utils.findRequiredViewAsType(source, R.id.llPhoneNo, "field 'llPhoneNo'", LinearLayout.class);
    target.mtPhoneNo = Utils.findRequiredViewAsType(source, R.id.mtPhoneNo, "field 'mtPhoneNo'", MyFontText.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.llEmail, "field 'llEmail'", LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    target.mtEmail = Utils.findRequiredViewAsType(source, R.id.mtEmail, "field 'mtEmail'", MyFontText.class);
    target.mtLocation = Utils.findRequiredViewAsType(source, R.id.mtLocation, "field 'mtLocation'", MyFontText.class);
    target.mtAbout = Utils.findRequiredViewAsType(source, R.id.mtAbout, "field 'mtAbout'", MyFontText.class);
    target.mtTargetGroup = Utils.findRequiredViewAsType(source, R.id.mtTargetGroup, "field 'mtTargetGroup'", MyFontText.class);
    target.mtMoreInformation = Utils.findRequiredViewAsType(source, R.id.mtMoreInformation, "field 'mtMoreInformation'", MyFontText.class);
    target.llHide = Utils.findRequiredViewAsType(source, R.id.llHide, "field 'llHide'", LinearLayout.class);
    // rvSession is looked up as ExpandedRecyclerView, so the view under R.id.rvSession must be
    // that class or a subclass, or the lookup throws. The next line accepts any RecyclerView.
    target.rvSession = Utils.findRequiredViewAsType(source, R.id.rvSession, "field 'rvSession'", ExpandedRecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", MyFontText.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.LLClass = Utils.findRequiredViewAsType(source, R.id.LLClass, "field 'LLClass'", LinearLayout.class);
    target.tvClassification = Utils.findRequiredViewAsType(source, R.id.tvClassification, "field 'tvClassification'", MyFontText.class);
    // Last lookup; if an earlier one threw, the fragment is left with the fields before it
    // assigned and the rest untouched.
    target.tvYouMayLikeThis = Utils.findRequiredViewAsType(source, R.id.tvYouMayLikeThis, "field 'tvYouMayLikeThis'", MyFontText.class);
  }

  @Override
  public void unbind() {
    ProgrammesDetailFragment target = this.target;
    // A second unbind on the same binding throws here with "Bindings already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set, in the same order. A field added above needs a
    // matching null here, or the fragment keeps that view after unbind.
    target.appbar = null;
    target.toolbar = null;
    target.ivHeader = null;
    target.ivBack = null;
    target.ivBackWhite = null;
    target.RLTop = null;
    target.ivFav = null;
    target.mtName = null;
    target.mtDes = null;
    target.mtDistance = null;
    target.tvTitle = null;
    target.llPhoneCall = null;
    target.llLocation = null;
    target.llShare = null;
    target.llMore = null;
    target.llDetailMore = null;
    target.llPhoneNo = null;
    target.mtPhoneNo = null;
    target.llEmail = null;
    target.llAddress = null;
    target.mtEmail = null;
    target.mtLocation = null;
    target.mtAbout = null;
    target.mtTargetGroup = null;
    target.mtMoreInformation = null;
    target.llHide = null;
    target.rvSession = null;
    target.recyclerView = null;
    target.ld = null;
    target.tvMore = null;
    target.ivMore = null;
    target.LLClass = null;
    target.tvClassification = null;
    target.tvYouMayLikeThis = null;
  }
}
