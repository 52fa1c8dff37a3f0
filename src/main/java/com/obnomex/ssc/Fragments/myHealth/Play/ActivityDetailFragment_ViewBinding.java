/*
 * Finds the views of an activity-detail layout by id and stores them in an
 * ActivityDetailFragment's fields, checking each view's class as it goes. The layout holds several
 * alternative panels: a normal scroll view, a QR-code success view and a QR-scan failure panel,
 * along with loading, verified and theme images. All of them are bound together, so all of them
 * must be present in the layout at once. No click listeners are attached here, so unbind() only
 * has to clear the target and the fields.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.HttpTextView;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ActivityDetailFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is nulled by unbind, and that null is the guard against a second unbind
   * call.
   */
  private ActivityDetailFragment target;

  /**
   * Binds every field in a single pass over source. If any id below is absent, or has an
   * unexpected view class, the constructor throws IllegalStateException naming the field. Nothing
   * is partially rolled back, so the fragment keeps whatever fields were set before the failure.
   */
  public ActivityDetailFragment_ViewBinding(ActivityDetailFragment target, View source) {
    this.target = target;

    target.rlNormal = Utils.findRequiredViewAsType(source, R.id.rlNormal, "field 'rlNormal'", RelativeLayout.class);
    target.RLRoot = Utils.findRequiredViewAsType(source, R.id.RLRoot, "field 'RLRoot'", RelativeLayout.class);
    target.svNormal = Utils.findRequiredViewAsType(source, R.id.svNormal, "field 'svNormal'", ScrollView.class);
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", MyFontText.class);
    // tvSubTitle must be an HttpTextView, not a plain MyFontText like its neighbours. A layout
    // change to another text class would fail this check.
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", HttpTextView.class);
    target.rlRQCode = Utils.findRequiredViewAsType(source, R.id.rlRQCode, "field 'rlRQCode'", RelativeLayout.class);
    target.svQRCodeSuccess = Utils.findRequiredViewAsType(source, R.id.svQRCodeSuccess, "field 'svQRCodeSuccess'", ScrollView.class);
    target.tbClose = Utils.findRequiredViewAsType(source, R.id.tbClose, "field 'tbClose'", ImageView.class);
    target.tvScanName = Utils.findRequiredViewAsType(source, R.id.tvScanName, "field 'tvScanName'", MyFontText.class);
    target.mtLocationName = Utils.findRequiredViewAsType(source, R.id.mtLocationName, "field 'mtLocationName'", MyFontText.class);
    target.mtAddress = Utils.findRequiredViewAsType(source, R.id.mtAddress, "field 'mtAddress'", MyFontText.class);
    target.mtDate = Utils.findRequiredViewAsType(source, R.id.mtDate, "field 'mtDate'", MyFontText.class);
    target.mtTime = Utils.findRequiredViewAsType(source, R.id.mtTime, "field 'mtTime'", MyFontText.class);
    target.rlQRScanFail = Utils.findRequiredViewAsType(source, R.id.rlQRScanFail, "field 'rlQRScanFail'", RelativeLayout.class);
    target.tbFailClose = Utils.findRequiredViewAsType(source, R.id.tbFailClose, "field 'tbFailClose'", ImageView.class);
    target.tvScanFailName = Utils.findRequiredViewAsType(source, R.id.tvScanFailName, "field 'tvScanFailName'", MyFontText.class);
    target.tvScanLost = Utils.findRequiredViewAsType(source, R.id.tvScanLost, "field 'tvScanLost'", MyFontText.class);
    target.mtLittle = Utils.findRequiredViewAsType(source, R.id.mtLittle, "field 'mtLittle'", MyFontText.class);
    target.tvBottmDes = Utils.findRequiredViewAsType(source, R.id.tvBottmDes, "field 'tvBottmDes'", MyFontText.class);
    target.llFolder = Utils.findRequiredViewAsType(source, R.id.llFolder, "field 'llFolder'", LinearLayout.class);
    target.llDetailMore = Utils.findRequiredViewAsType(source, R.id.llDetailMore, "field 'llDetailMore'", LinearLayout.class);
    target.mtName = Utils.findRequiredViewAsType(source, R.id.mtName, "field 'mtName'", MyFontText.class);
    target.mtCount = Utils.findRequiredViewAsType(source, R.id.mtCount, "field 'mtCount'", MyFontText.class);
    // The field names you_got_it and tick_black are matched exactly by the ids they bind to.
    target.you_got_it = Utils.findRequiredViewAsType(source, R.id.you_got_it, "field 'you_got_it'", MyFontText.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.ivTick = Utils.findRequiredViewAsType(source, R.id.ivTick, "field 'ivTick'", ImageView.class);
    // The field is named loadingView but is bound from id ld. The description string says 'ld', so
    // a failure here reports 'ld' rather than the Java field name.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.llDetailLocation = Utils.findRequiredViewAsType(source, R.id.llDetailLocation, "field 'llDetailLocation'", LinearLayout.class);
    target.LLVerified = Utils.findRequiredViewAsType(source, R.id.LLVerified, "field 'LLVerified'", LinearLayout.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", MyFontButton.class);
    target.btnScan = Utils.findRequiredViewAsType(source, R.id.btnScan, "field 'btnScan'", MyFontButton.class);
    target.ivTheme = Utils.findRequiredViewAsType(source, R.id.ivTheme, "field 'ivTheme'", ImageView.class);
    target.ivTheme2 = Utils.findRequiredViewAsType(source, R.id.ivTheme2, "field 'ivTheme2'", ImageView.class);
    target.ivTheme3 = Utils.findRequiredViewAsType(source, R.id.ivTheme3, "field 'ivTheme3'", ImageView.class);
    target.tick_black = Utils.findRequiredViewAsType(source, R.id.tick_black, "field 'tick_black'", ImageView.class);
    // divider and divider2 use findRequiredView with no class check, so any View subclass is
    // accepted. Only the id's presence is enforced.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
  }

  /**
   * Releases the fragment's view references once. There are no listeners to remove, so clearing
   * the target and then each field is the whole job.
   */
  @Override
  public void unbind() {
    ActivityDetailFragment target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field reads null. Fragment code that touches rlNormal,
    // loadingView or any other bound view after unbind will therefore hit a NullPointerException.
    target.rlNormal = null;
    target.RLRoot = null;
    target.svNormal = null;
    target.tbBack = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvNum = null;
    target.tvSubTitle = null;
    target.rlRQCode = null;
    target.svQRCodeSuccess = null;
    target.tbClose = null;
    target.tvScanName = null;
    target.mtLocationName = null;
    target.mtAddress = null;
    target.mtDate = null;
    target.mtTime = null;
    target.rlQRScanFail = null;
    target.tbFailClose = null;
    target.tvScanFailName = null;
    target.tvScanLost = null;
    target.mtLittle = null;
    target.tvBottmDes = null;
    target.llFolder = null;
    target.llDetailMore = null;
    target.mtName = null;
    target.mtCount = null;
    target.you_got_it = null;
    target.ivMore = null;
    target.ivTick = null;
    target.loadingView = null;
    target.llDetailLocation = null;
    target.LLVerified = null;
    target.btn = null;
    target.btnScan = null;
    target.ivTheme = null;
    target.ivTheme2 = null;
    target.ivTheme3 = null;
    target.tick_black = null;
    target.divider = null;
    target.divider2 = null;
  }
}
