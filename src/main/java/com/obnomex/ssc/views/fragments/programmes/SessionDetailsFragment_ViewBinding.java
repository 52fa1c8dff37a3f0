/*
 * Binds SessionDetailsFragment to its inflated layout. The constructor resolves each required id
 * and stores it in the matching fragment field: a title and toolbar, text views for start dates,
 * timings, price, lesson count, registration and teacher notes, a participant label, a lessons
 * list, add-to-cart and pay buttons, an expiry label and a loading view. unbind nulls those fields
 * and may run once.
 */
package com.obnomex.ssc.views.fragments.programmes;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class SessionDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards and used as the already-cleared flag.
   */
  private SessionDetailsFragment target;

  /**
   * Every id below must exist in source with the stated class when this runs. The first one that
   * does not makes the constructor throw, leaving the fields before it assigned.
   */
  public SessionDetailsFragment_ViewBinding(SessionDetailsFragment target, View source) {
    this.target = target;

    target.mtTitle = Utils.findRequiredViewAsType(source, R.id.mtTitle, "field 'mtTitle'", MyFontText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mtSessionStartWeek = Utils.findRequiredViewAsType(source, R.id.mtSessionStartWeek, "field 'mtSessionStartWeek'", MyFontText.class);
    target.mtSessionStartsOn = Utils.findRequiredViewAsType(source, R.id.mtSessionStartsOn, "field 'mtSessionStartsOn'", MyFontText.class);
    target.mtTimings = Utils.findRequiredViewAsType(source, R.id.mtTimings, "field 'mtTimings'", MyFontText.class);
    target.mtTimeSlot = Utils.findRequiredViewAsType(source, R.id.mtTimeSlot, "field 'mtTimeSlot'", MyFontText.class);
    target.mtTimeCount = Utils.findRequiredViewAsType(source, R.id.mtTimeCount, "field 'mtTimeCount'", MyFontText.class);
    target.mtSessionPrice = Utils.findRequiredViewAsType(source, R.id.mtSessionPrice, "field 'mtSessionPrice'", MyFontText.class);
    target.mtLessonsCount = Utils.findRequiredViewAsType(source, R.id.mtLessonsCount, "field 'mtLessonsCount'", MyFontText.class);
    target.mtRegisterAt = Utils.findRequiredViewAsType(source, R.id.mtRegisterAt, "field 'mtRegisterAt'", MyFontText.class);
    // The teacher-notes container and its two text views are bound separately, so the container
    // and the texts inside it can each be reached directly.
    target.llTeacherNotes = Utils.findRequiredViewAsType(source, R.id.llTeacherNotes, "field 'llTeacherNotes'", LinearLayout.class);
    target.mtTeacherNotes = Utils.findRequiredViewAsType(source, R.id.mtTeacherNotes, "field 'mtTeacherNotes'", MyFontText.class);
    target.mtTeacherNotesDes = Utils.findRequiredViewAsType(source, R.id.mtTeacherNotesDes, "field 'mtTeacherNotesDes'", MyFontText.class);
    target.mtLessons = Utils.findRequiredViewAsType(source, R.id.mtLessons, "field 'mtLessons'", MyFontText.class);
    target.mtLessonsDateSlot = Utils.findRequiredViewAsType(source, R.id.mtLessonsDateSlot, "field 'mtLessonsDateSlot'", MyFontText.class);
    target.mtParticipant = Utils.findRequiredViewAsType(source, R.id.mtParticipant, "field 'mtParticipant'", MyFontText.class);
    // rvLessons must be an ExpandedRecyclerView in the layout; another view class under
    // R.id.rvLessons makes the lookup throw.
    target.rvLessons = Utils.findRequiredViewAsType(source, R.id.rvLessons, "field 'rvLessons'", ExpandedRecyclerView.class);
    // The lookup does not depend on visibility: a button or container set to gone still binds, but
    // one removed from the layout makes this constructor throw.
    target.btnAddToCart = Utils.findRequiredViewAsType(source, R.id.btnAddToCart, "field 'btnAddToCart'", MyFontButton.class);
    target.llBottomPay = Utils.findRequiredViewAsType(source, R.id.llBottomPay, "field 'llBottomPay'", LinearLayout.class);
    target.mtExpiryTime = Utils.findRequiredViewAsType(source, R.id.mtExpiryTime, "field 'mtExpiryTime'", MyFontText.class);
    target.btnPayLatter = Utils.findRequiredViewAsType(source, R.id.btnPayLatter, "field 'btnPayLatter'", MyFontButton.class);
    target.btnPayNow = Utils.findRequiredViewAsType(source, R.id.btnPayNow, "field 'btnPayNow'", MyFontButton.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    SessionDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled so a second unbind throws at the check above.
    this.target = null;

    // Nulls each field the constructor assigned. Adding a binding above without a matching line
    // here leaves that view referenced after unbind.
    target.mtTitle = null;
    target.toolbar = null;
    target.mtSessionStartWeek = null;
    target.mtSessionStartsOn = null;
    target.mtTimings = null;
    target.mtTimeSlot = null;
    target.mtTimeCount = null;
    target.mtSessionPrice = null;
    target.mtLessonsCount = null;
    target.mtRegisterAt = null;
    target.llTeacherNotes = null;
    target.mtTeacherNotes = null;
    target.mtTeacherNotesDes = null;
    target.mtLessons = null;
    target.mtLessonsDateSlot = null;
    target.mtParticipant = null;
    target.rvLessons = null;
    target.btnAddToCart = null;
    target.llBottomPay = null;
    target.mtExpiryTime = null;
    target.btnPayLatter = null;
    target.btnPayNow = null;
    target.ld = null;
  }
}
