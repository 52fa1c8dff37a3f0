/*
 * Binds the fragment's view fields to views in the inflated layout and clears them again. The
 * constructor looks up each id in source, requires the view to exist and have the stated type, and
 * stores it on the target. ButterKnife.bind returns this object as the Unbinder that the fragment
 * later calls. unbind nulls each field and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.obnomex.ssc.views.fragments.me;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.Contact.ContactsSideBar;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.woozzu.android.widget.IndexableListView;

public class SelectSportInterestsFragment_ViewBinding implements Unbinder {
  private SelectSportInterestsFragment target;

  public SelectSportInterestsFragment_ViewBinding(SelectSportInterestsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field when the id is missing or the view
    // has another type, so a layout mismatch shows up at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.sportInterestsToolbar, "field 'toolbar'", Toolbar.class);
    target.mtSearchContent = Utils.findRequiredViewAsType(source, R.id.sportInterestMtSearchContent, "field 'mtSearchContent'", MyEdittext.class);
    target.mtDone = Utils.findRequiredViewAsType(source, R.id.sportInterestMtDone, "field 'mtDone'", MyFontText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_country_code_lv, "field 'recyclerView'", RecyclerView.class);
    target.sbContacts = Utils.findRequiredViewAsType(source, R.id.sportInterestSbContacts, "field 'sbContacts'", ContactsSideBar.class);
    target.mtDialog = Utils.findRequiredViewAsType(source, R.id.contactsFragmentMtDialog, "field 'mtDialog'", MyFontText.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.sportInterestLoading, "field 'ld'", LoadingCompound.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.sportInterestLv, "field 'lv'", IndexableListView.class);
  }

  @Override
  public void unbind() {
    SelectSportInterestsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the null check above reject any later unbind.
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be garbage collected while the fragment
    // object lives on.
    target.toolbar = null;
    target.mtSearchContent = null;
    target.mtDone = null;
    target.recyclerView = null;
    target.sbContacts = null;
    target.mtDialog = null;
    target.ld = null;
    target.lv = null;
  }
}
