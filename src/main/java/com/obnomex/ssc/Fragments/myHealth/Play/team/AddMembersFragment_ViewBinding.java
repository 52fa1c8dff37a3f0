/*
 * Looks up the fragment's views by id and assigns them to its package-level fields, then clears
 * them again on unbind. ButterKnife.bind creates this class for its target, so the field names
 * must match the fragment and each id must exist in the inflated layout.
 */
package com.obnomex.ssc.Fragments.myHealth.Play.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class AddMembersFragment_ViewBinding implements Unbinder {
  private AddMembersFragment target;

  public AddMembersFragment_ViewBinding(AddMembersFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvNumMembers = Utils.findRequiredViewAsType(source, R.id.tvNumMembers, "field 'tvNumMembers'", MyFontText.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", MyFontButton.class);
    target.tvAddLater = Utils.findRequiredViewAsType(source, R.id.tvAddLater, "field 'tvAddLater'", MyFontText.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AddMembersFragment target = this.target;
    // A second unbind throws instead of passing silently. Nulling target first is what makes that
    // check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the view references after onDestroyView, so the fragment does not
    // keep the old view tree.
    target.tbBack = null;
    target.tbTitle = null;
    target.ivRight = null;
    target.tvNumMembers = null;
    target.rcv = null;
    target.btnAdd = null;
    target.tvAddLater = null;
    target.ld = null;
    target.rl1 = null;
    target.toolbar = null;
  }
}
