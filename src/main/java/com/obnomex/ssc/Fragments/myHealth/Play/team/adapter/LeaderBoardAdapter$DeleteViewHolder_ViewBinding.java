/*
 * Attaches a DeleteViewHolder's fields to the views of one inflated leaderboard row and later
 * releases them. It follows the same pattern as the add-row binding, but it looks up LLDelete
 * instead of LLAdd and adds llTop. The constructor fills the fields by id, and unbind nulls them
 * and allows only one successful call.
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

public class LeaderBoardAdapter$DeleteViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is non-null from construction until the first unbind.
   */
  private LeaderBoardAdapter.DeleteViewHolder target;

  @UiThread
  public LeaderBoardAdapter$DeleteViewHolder_ViewBinding(LeaderBoardAdapter.DeleteViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view is of another type, so a layout
    // change that drops or retypes any of these twelve ids breaks construction of every delete
    // row.
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.ivMember, "field 'ivMember'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", MyFontText.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tvStar, "field 'tvStar'", MyFontText.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tvStep, "field 'tvStep'", MyFontText.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", MyFontText.class);
    target.LLMember = Utils.findRequiredViewAsType(source, R.id.LLMember, "field 'LLMember'", LinearLayout.class);
    target.tvJoinType = Utils.findRequiredViewAsType(source, R.id.tvJoinType, "field 'tvJoinType'", MyFontText.class);
    target.LLDelete = Utils.findRequiredViewAsType(source, R.id.LLDelete, "field 'LLDelete'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.LLNormal = Utils.findRequiredViewAsType(source, R.id.LLNormal, "field 'LLNormal'", LinearLayout.class);
    // llTop is bound here, but DeleteViewHolder's constructor in the adapter never uses it.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderBoardAdapter.DeleteViewHolder target = this.target;
    // Guards against a double unbind. The target is null only after a previous successful call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row's views be released even while the holder object is still
    // referenced.
    target.ivMember = null;
    target.tvName = null;
    target.tvType = null;
    target.tvStar = null;
    target.tvStep = null;
    target.tvLevel = null;
    target.LLMember = null;
    target.tvJoinType = null;
    target.LLDelete = null;
    target.cardView = null;
    target.LLNormal = null;
    target.llTop = null;
  }
}
