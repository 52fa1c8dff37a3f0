/*
 * Attaches an AddViewHolder's fields to the views of one inflated leaderboard row, and detaches
 * them again. The constructor looks up each view by id inside the row and stores it in the
 * matching holder field. unbind clears the same fields and drops the holder reference, so binding
 * must come first and unbind can succeed only once.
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

public class LeaderBoardAdapter$AddViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this object fills. unbind sets it to null, and that is how a second
   * unbind is detected.
   */
  private LeaderBoardAdapter.AddViewHolder target;

  @UiThread
  public LeaderBoardAdapter$AddViewHolder_ViewBinding(LeaderBoardAdapter.AddViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null when the id is missing from the row
    // or the view has another class. After the constructor, every listed field is therefore
    // non-null. The quoted field name only appears in that error message.
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.ivMember, "field 'ivMember'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", MyFontText.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tvStar, "field 'tvStar'", MyFontText.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tvStep, "field 'tvStep'", MyFontText.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", MyFontText.class);
    target.LLMember = Utils.findRequiredViewAsType(source, R.id.LLMember, "field 'LLMember'", LinearLayout.class);
    target.tvJoinType = Utils.findRequiredViewAsType(source, R.id.tvJoinType, "field 'tvJoinType'", MyFontText.class);
    target.LLAdd = Utils.findRequiredViewAsType(source, R.id.LLAdd, "field 'LLAdd'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.LLNormal = Utils.findRequiredViewAsType(source, R.id.LLNormal, "field 'LLNormal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderBoardAdapter.AddViewHolder target = this.target;
    // A repeated unbind fails loudly here instead of nulling the fields of a holder that is no
    // longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the second-call check holds from
    // this point on.
    this.target = null;

    target.ivMember = null;
    target.tvName = null;
    target.tvType = null;
    target.tvStar = null;
    target.tvStep = null;
    target.tvLevel = null;
    target.LLMember = null;
    target.tvJoinType = null;
    target.LLAdd = null;
    target.cardView = null;
    target.LLNormal = null;
  }
}
