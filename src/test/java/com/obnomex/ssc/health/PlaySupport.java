/*
 * Drives the app through the My health tab to a campaign's screens and hands the test the campaign
 * home it ends on. join and open both start with tapCard, which opens the tab, waits for the
 * campaign cards, swipes along them until the named one is laid out and taps it. Then skipTracker
 * waits for the tracker screen, taps its skip and returns the CampaignHomeNewFragment that
 * follows. Every wait polls card and cards, which return null until the views exist, so the
 * conditions never dereference a missing view.
 */
package com.obnomex.ssc.health;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.myHealth.ManagerTrackerFragment;
import com.obnomex.ssc.Fragments.myHealth.MyHealthMainFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaginDetailFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaignHomeNewFragment;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;

/** A member reaches a campaign from its card on the My health tab (its guides seen; no tracker linked). */
final class PlaySupport {
    private PlaySupport() {
    }

    /** JOIN on the campaign screen that the card opens; the tracker screen asks for a tracker first and the member skips it. */
    static CampaignHomeNewFragment join(ActivityHome home, String name) throws InterruptedException {
        tapCard(home, name);
        // Matching the detail's tvName to the card's name rules out acting on a detail screen
        // still showing another campaign.
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof CampaginDetailFragment
                && name.equals(((TextView) home.getCurrentFragment().getView().findViewById(R.id.tvName)).getText().toString())));
        TestSupport.tap(home.getCurrentFragment().getView().findViewById(R.id.btnJoin));
        return skipTracker(home);
    }

    /** Opens a joined campaign's home from its card; the tracker screen asks first here too. */
    static CampaignHomeNewFragment open(ActivityHome home, String name) throws InterruptedException {
        tapCard(home, name);
        return skipTracker(home);
    }

    private static void tapCard(ActivityHome home, String name) throws InterruptedException {
        TestSupport.tap(home.findViewById(R.id.LLNavMyHealth));
        // Waiting for at least one child matters because card only looks at laid-out rows; an
        // empty list would send the loop below through all its swipes for nothing.
        assertTrue(TestSupport.waitClock(() -> cards(home) != null && cards(home).getChildCount() > 0));
        // the cards run sideways: the member swipes along them to the campaign's
        for (int i = 0; card(home, name) == null && i < 10; i++) {
            // Each swipe moves half the list's width, so a card off screen shows after a few
            // swipes; ten half-widths cover five screen widths before the loop gives up.
            cards(home).scrollBy(cards(home).getWidth() / 2, 0);
            // The condition is always true and its result is ignored; it only spaces out the
            // swipes.
            TestSupport.waitClock(() -> true);
        }
        TestSupport.tap(card(home, name));
    }

    private static CampaignHomeNewFragment skipTracker(ActivityHome home) throws InterruptedException {
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof ManagerTrackerFragment
                && home.getCurrentFragment().getView().findViewById(R.id.tvSkip).isShown()));
        TestSupport.tap(home.getCurrentFragment().getView().findViewById(R.id.tvSkip));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof CampaignHomeNewFragment));
        return (CampaignHomeNewFragment) home.getCurrentFragment();
    }

    /** The card of a campaign on the My health dashboard. */
    private static View card(ActivityHome home, String name) {
        RecyclerView cards = cards(home);
        // Only the rows the RecyclerView has laid out are children, which is why tapCard swipes
        // before asking again.
        for (int i = 0; cards != null && i < cards.getChildCount(); i++)
            if (name.equals(((TextView) cards.getChildAt(i).findViewById(R.id.tvName)).getText().toString()))
                return cards.getChildAt(i).findViewById(R.id.ClContaint);
        return null;
    }

    /** The My health dashboard's campaign cards. */
    private static RecyclerView cards(ActivityHome home) {
        // The tab is found by the tag of its class name and the dashboard inside it by id, each
        // step giving null while that fragment or its view is missing.
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(MyHealthMainFragment.class.getName());
        Fragment dashboard = tab == null ? null : tab.getChildFragmentManager().findFragmentById(R.id.fragment_my_health);
        return dashboard == null || dashboard.getView() == null ? null : dashboard.getView().findViewById(R.id.hrvl);
    }
}
