/*
 * Connects each of the eleven view fields of CampaignAdapter.MyViewHolder to its widget in an
 * inflated row, and later detaches them. ButterKnife.bind in the holder's constructor finds this
 * class by the holder's binary name and runs the constructor, which fills every field. unbind
 * reverses that, and it can be called only once.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CampaignAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; a null value afterwards marks the binding as cleared.
   */
  private CampaignAdapter.MyViewHolder target;

  public CampaignAdapter$MyViewHolder_ViewBinding(CampaignAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source by id. It throws an exception naming the quoted field if the
    // view is absent or is not of the given class, so the row layout must contain every one of
    // these ids with a matching widget type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.mtTabToJoin = Utils.findRequiredViewAsType(source, R.id.mtTabToJoin, "field 'mtTabToJoin'", MyFontText.class);
    target.tvCampagin = Utils.findRequiredViewAsType(source, R.id.tvCampagin, "field 'tvCampagin'", MyFontText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", MyFontText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", MyFontText.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", MyFontText.class);
    target.ClContaint = Utils.findRequiredViewAsType(source, R.id.ClContaint, "field 'ClContaint'", RelativeLayout.class);
    target.ivLogo2 = Utils.findRequiredViewAsType(source, R.id.ivLogo2, "field 'ivLogo2'", ImageView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tvInvite, "field 'tvInvite'", MyFontText.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tvJoin, "field 'tvJoin'", MyFontText.class);
  }

  @Override
  public void unbind() {
    CampaignAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer keeps the row's views reachable through them.
    target.ivLogo = null;
    target.mtTabToJoin = null;
    target.tvCampagin = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvNum = null;
    target.tvStatus = null;
    target.ClContaint = null;
    target.ivLogo2 = null;
    target.tvInvite = null;
    target.tvJoin = null;
  }
}
