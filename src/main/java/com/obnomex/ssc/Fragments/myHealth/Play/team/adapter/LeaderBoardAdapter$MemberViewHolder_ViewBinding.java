/*
 * Fills a MemberViewHolder's view fields from one inflated leaderboard row and clears them on
 * unbind. The constructor resolves eleven ids, each of which must exist in the row with the
 * expected class. unbind drops the holder reference and then nulls those same fields, and it may
 * succeed only once.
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

public class LeaderBoardAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which makes any further unbind throw.
   */
  private LeaderBoardAdapter.MemberViewHolder target;

  @UiThread
  public LeaderBoardAdapter$MemberViewHolder_ViewBinding(LeaderBoardAdapter.MemberViewHolder target,
      View source) {
    this.target = target;

    // Binding order here does not matter for correctness, because each lookup is independent. A
    // failure on any id aborts before the holder's constructor code, including its visibility
    // setup, can run.
    target.LLNormal = Utils.findRequiredViewAsType(source, R.id.LLNormal, "field 'LLNormal'", LinearLayout.class);
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.ivMember, "field 'ivMember'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", MyFontText.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tvStar, "field 'tvStar'", MyFontText.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tvStep, "field 'tvStep'", MyFontText.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", MyFontText.class);
    target.LLMember = Utils.findRequiredViewAsType(source, R.id.LLMember, "field 'LLMember'", LinearLayout.class);
    target.tvJoinType = Utils.findRequiredViewAsType(source, R.id.tvJoinType, "field 'tvJoinType'", MyFontText.class);
    // ivRemove must be present in the row even though member rows hide it right after binding.
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.ivRemove, "field 'ivRemove'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderBoardAdapter.MemberViewHolder target = this.target;
    // Throws on a second unbind, so whoever holds this binding must call unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is cleared here. A field added above also needs
    // clearing here so its view is not kept alive.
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
