/*
 * Fills a NotMemberViewHolder's view fields from one inflated leaderboard row and releases them on
 * unbind. It resolves the same eleven ids as the member-row binding, because both holders declare
 * identical fields. Construction must succeed for the holder to exist at all, and only the first
 * unbind succeeds.
 */
package com.obnomex.ssc.Fragments.myHealth.Play.team.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class LeaderBoardAdapter$NotMemberViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are set. It is null once unbind has run.
   */
  private LeaderBoardAdapter.NotMemberViewHolder target;

  @UiThread
  public LeaderBoardAdapter$NotMemberViewHolder_ViewBinding(
      LeaderBoardAdapter.NotMemberViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or wrong view class throws, so the row layout must
    // contain each of these ids.
    target.LLNormal = Utils.findRequiredViewAsType(source, R.id.LLNormal, "field 'LLNormal'", LinearLayout.class);
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.ivMember, "field 'ivMember'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", MyFontText.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tvStar, "field 'tvStar'", MyFontText.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tvStep, "field 'tvStep'", MyFontText.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", MyFontText.class);
    target.LLMember = Utils.findRequiredViewAsType(source, R.id.LLMember, "field 'LLMember'", LinearLayout.class);
    target.tvJoinType = Utils.findRequiredViewAsType(source, R.id.tvJoinType, "field 'tvJoinType'", MyFontText.class);
    // ivRemove is resolved so the holder can show or hide it depending on the adapter's end flag
    // at creation time.
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.ivRemove, "field 'ivRemove'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderBoardAdapter.NotMemberViewHolder target = this.target;
    // Rejects a repeated unbind with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing mirrors the constructor field for field, so no view stays referenced by the holder
    // after unbind.
    target.LLNormal = null;
    target.ivMember = null;
    target.tvName = null;
    target.tvType = null;
    target.tvStar = null;
    target.tvStep = null;
    target.tvLevel = null;
    target.LLMember = null;
    target.tvJoinType = null;
    target.ivRemove = null;
    target.cardView = null;
  }
}
