/*
 * Connects the view fields of a RewardsFragment to the views of an inflated layout, and later
 * disconnects them. The constructor looks up each required view by its resource id inside the
 * given root view, casts it to the field's declared type and assigns it to the fragment. unbind
 * then sets the same fields back to null. The two methods are meant to run once each and in that
 * order, since unbind throws if the bindings were already cleared.
 */
package com.obnomex.ssc.Fragments.myHealth.rewards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class RewardsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this binding fills; it stays set until unbind, and null afterwards
     * marks the bindings as cleared.
     */
    private RewardsFragment target;

    /**
     * Every lookup here is required, so construction stops at the first id that is missing from
     * source or whose view is not of the expected class, and any fields assigned before that point
     * stay set.
     */
    public RewardsFragment_ViewBinding(RewardsFragment target, View source) {
        this.target = target;

        // The quoted text names the field, and the ButterKnife helper puts it in its error message
        // when the view cannot be found or cast.
        target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
        target.ivTheme = Utils.findRequiredViewAsType(source, R.id.ivTheme, "field 'ivTheme'", ImageView.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
        target.mtCampaignEnd = Utils.findRequiredViewAsType(source, R.id.mtCampaignEnd, "field 'mtCampaignEnd'", MyFontText.class);
        // Bound as the countdown library's CountdownView type, so the layout must declare that
        // view class or a subclass of it at this id.
        target.cdvCountdownTime = Utils.findRequiredViewAsType(source, R.id.cdvCountdownTime, "field 'cdvCountdownTime'", CountdownView.class);
        target.mtDay = Utils.findRequiredViewAsType(source, R.id.mtDay, "field 'mtDay'", MyFontText.class);
        target.mtDaySuffix = Utils.findRequiredViewAsType(source, R.id.mtDaySuffix, "field 'mtDaySuffix'", MyFontText.class);
        target.mtHrs = Utils.findRequiredViewAsType(source, R.id.mtHrs, "field 'mtHrs'", MyFontText.class);
        target.mtHrsSuffix = Utils.findRequiredViewAsType(source, R.id.mtHrsSuffix, "field 'mtHrsSuffix'", MyFontText.class);
        target.mtMin = Utils.findRequiredViewAsType(source, R.id.mtMin, "field 'mtMin'", MyFontText.class);
        target.mtMinSuffix = Utils.findRequiredViewAsType(source, R.id.mtMinSuffix, "field 'mtMinSuffix'", MyFontText.class);
        target.mtSec = Utils.findRequiredViewAsType(source, R.id.mtSec, "field 'mtSec'", MyFontText.class);
        target.llPrizeDate = Utils.findRequiredViewAsType(source, R.id.llPrizeDate, "field 'llPrizeDate'", LinearLayout.class);
        target.mtBallotingDate = Utils.findRequiredViewAsType(source, R.id.mtBallotingDate, "field 'mtBallotingDate'", MyFontText.class);
        target.mtResultsDate = Utils.findRequiredViewAsType(source, R.id.mtResultsDate, "field 'mtResultsDate'", MyFontText.class);
        target.llWinderDate = Utils.findRequiredViewAsType(source, R.id.llWinderDate, "field 'llWinderDate'", LinearLayout.class);
        target.mtWinnerDate = Utils.findRequiredViewAsType(source, R.id.mtWinnerDate, "field 'mtWinnerDate'", MyFontText.class);
        target.mtActivePoints = Utils.findRequiredViewAsType(source, R.id.mtActivePoints, "field 'mtActivePoints'", MyFontText.class);
        target.llMyActivePoint = Utils.findRequiredViewAsType(source, R.id.llMyActivePoint, "field 'llMyActivePoint'", LinearLayout.class);
        target.llMyBallots = Utils.findRequiredViewAsType(source, R.id.llMyBallots, "field 'llMyBallots'", LinearLayout.class);
        target.rvMyBallots = Utils.findRequiredViewAsType(source, R.id.rvMyBallots, "field 'rvMyBallots'", RecyclerView.class);
        target.llPrizes = Utils.findRequiredViewAsType(source, R.id.llPrizes, "field 'llPrizes'", LinearLayout.class);
        target.rvPrize = Utils.findRequiredViewAsType(source, R.id.rvPrize, "field 'rvPrize'", RecyclerView.class);
        target.mtMyPoint = Utils.findRequiredViewAsType(source, R.id.mtMyPoint, "field 'mtMyPoint'", MyFontText.class);
        target.you_did_not_place_any_ballot = Utils.findRequiredViewAsType(source, R.id.you_did_not_place_any_ballot, "field 'you_did_not_place_any_ballot'", MyFontText.class);
        target.mtPrize = Utils.findRequiredViewAsType(source, R.id.mtPrize, "field 'mtPrize'", MyFontText.class);
        target.my_ballots = Utils.findRequiredViewAsType(source, R.id.my_ballots, "field 'my_ballots'", MyFontText.class);
        target.llNoBallot = Utils.findRequiredViewAsType(source, R.id.llNoBallot, "field 'llNoBallot'", LinearLayout.class);
        target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
        // Typed as the AndroidX Toolbar rather than the platform android.widget.Toolbar, so the
        // layout must use the AndroidX widget at this id or the cast fails.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Read into a local first so the fields can still be cleared after this.target is reset.
        RewardsFragment target = this.target;
        // A second call fails here rather than doing nothing, which exposes a lifecycle path that
        // unbinds twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing the fields means this binding no longer keeps the
        // fragment reachable.
        this.target = null;

        // Nulling each view field lets the fragment outlive its view hierarchy without holding the
        // detached views in memory; fields are cleared in the same order they were assigned.
        target.tbBack = null;
        target.ivTheme = null;
        target.tbTitle = null;
        target.mtCampaignEnd = null;
        target.cdvCountdownTime = null;
        target.mtDay = null;
        target.mtDaySuffix = null;
        target.mtHrs = null;
        target.mtHrsSuffix = null;
        target.mtMin = null;
        target.mtMinSuffix = null;
        target.mtSec = null;
        target.llPrizeDate = null;
        target.mtBallotingDate = null;
        target.mtResultsDate = null;
        target.llWinderDate = null;
        target.mtWinnerDate = null;
        target.mtActivePoints = null;
        target.llMyActivePoint = null;
        target.llMyBallots = null;
        target.rvMyBallots = null;
        target.llPrizes = null;
        target.rvPrize = null;
        target.mtMyPoint = null;
        target.you_did_not_place_any_ballot = null;
        target.mtPrize = null;
        target.my_ballots = null;
        target.llNoBallot = null;
        target.ld = null;
        target.toolbar = null;
        target.llTop = null;
    }
}
