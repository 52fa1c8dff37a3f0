package com.obnomex.ssc.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.Promotions.PromotionListFragment;
import com.obnomex.ssc.Fragments.Promotions.PromotionsTabFragment;
import com.obnomex.ssc.Fragments.wallet_new.TopUpMyCashFragment;
import com.obnomex.ssc.Objects.Promotions.FacilityPromotions.Result;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.WhatsOnViewModel;
import com.obnomex.ssc.views.fragments.MainFragment;
import com.obnomex.ssc.views.fragments.WhatsOnDetailsFragment;
import com.obnomex.ssc.views.fragments.WhatsOnFragment;
import com.obnomex.ssc.views.fragments.me.WebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** What's On: the news list a user opens from the menu or the home's "see all", and the banners: an in-app banner opens the screen it names, a news row its newsfeed detail; the promotions' facility list pages as it is scrolled. */
@RunWith(RobolectricTestRunner.class)
public class WhatsOnTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void openHome() throws Exception {
        server = new StubServer().start();
        TestSupport.startProviders();
        TestSupport.preferences().setHomepageOnboardingScreenShowed(true);
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theHomesSeeAllShowsTheListWithTheScreensRoomAndAnInAppRowOpensItsScreen() throws Exception {
        openWhatsOn();
        View refresh = home.getCurrentFragment().getView().findViewById(R.id.refreshLayout);
        assertSame(refresh, list().getParent()); // pulling the list refreshes it
        assertEquals(refresh.getHeight(), list().getHeight()); // all the room below the title

        list().scrollToPosition(1); // "Top up and save" names the top-up screen
        assertTrue(TestSupport.waitClock(() -> list().findViewHolderForAdapterPosition(1) != null));
        TestSupport.tap(list().findViewHolderForAdapterPosition(1).itemView);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof TopUpMyCashFragment));
    }

    @Test
    public void aNewsRowOpensItsNewsfeedDetail() throws Exception {
        openWhatsOn();
        TestSupport.tap(list().getChildAt(0));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof WhatsOnDetailsFragment && home.getCurrentFragment().getView() != null
                && "New courts at Garden Sports Hall".equals(((TextView) home.getCurrentFragment().getView().findViewById(R.id.mtName)).getText().toString())));
    }

    @Test
    public void aNewsfeedDetailStaysShownWhenTheDeviceTurns() throws Exception {
        openWhatsOn();
        TestSupport.tap(list().getChildAt(0));
        assertTrue(TestSupport.waitClock(() -> "New courts at Garden Sports Hall".equals(detailName(home))));

        home.recreate(); // the device turns: the system makes the screen anew
        assertTrue(TestSupport.waitClock(() -> TestSupport.turned(home) != null));
        ActivityHome turned = TestSupport.turned(home);
        assertTrue(TestSupport.waitClock(() -> "New courts at Garden Sports Hall".equals(detailName(turned))));
    }

    @Test
    public void aNewsfeedDetailUnderItsMoreInfoPageKeepsNoObservers() throws Exception {
        openWhatsOn();
        TestSupport.tap(list().getChildAt(0));
        assertTrue(TestSupport.waitClock(() -> "New courts at Garden Sports Hall".equals(detailName(home))
                && home.getCurrentFragment().getView().findViewById(R.id.mbNext).isShown()));
        WhatsOnDetailsFragment detail = (WhatsOnDetailsFragment) home.getCurrentFragment();
        TestSupport.tap(detail.getView().findViewById(R.id.mbNext)); // "More info" opens the news page over the detail, whose view goes
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof WebViewFragment));
        assertFalse(ViewModelProviders.of(detail).get(WhatsOnViewModel.class).getShowContent().hasObservers()); // each return added another set
        home.onBackPressed();
        assertTrue(TestSupport.waitClock(() -> "New courts at Garden Sports Hall".equals(detailName(home))));
    }

    @Test
    public void aHomeBannerOpensTheInAppScreenItNames() throws Exception {
        assertTrue(TestSupport.waitClock(() -> topBanner() != null && topBanner().getWidth() > 0 && topBanner().getHeight() > 0));
        assertEquals("Top up and save", topBanner().getContentDescription());
        TestSupport.tap(topBanner());
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof TopUpMyCashFragment));
    }

    @Test
    public void scrollingToTheEndOfTheFacilityPromotionsAddsTheNextPageBelowTheFirst() throws Exception {
        home.setFragment(new PromotionsTabFragment()); // as the captcha screen's back does
        assertTrue(TestSupport.waitClock(() -> promotions() != null && promotions().getAdapter() != null && promotions().getAdapter().getCount() == 10
                && promotions().getChildCount() > 0));
        ListView list = promotions();
        for (int i = 0; i < 5 && list.getAdapter().getCount() == 10; i++) { // a finger pushes the list up until its end shows
            long t = SystemClock.uptimeMillis();
            float x = list.getWidth() / 2f, from = list.getHeight() - 5;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int k = 1; k <= 10; k++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * k, MotionEvent.ACTION_MOVE, x, from - k * (from - 5) / 10, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 5, 0));
            TestSupport.settle(1000);
        }
        assertTrue(TestSupport.waitClock(() -> list.getAdapter().getCount() == 12)); // page 2's two promotions come after page 1's ten
        assertEquals("Badminton court off-peak", ((Result) list.getAdapter().getItem(0)).getName());
    }

    private void openWhatsOn() throws InterruptedException {
        assertTrue(TestSupport.waitClock(() -> seeAll() != null && seeAll().isShown()));
        TestSupport.tap(seeAll());
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof WhatsOnFragment
                && list() != null && list().getAdapter() != null && list().getAdapter().getItemCount() == 4 && list().getChildCount() > 0));
    }

    /** The newsfeed's title on the detail screen shown, or null while it isn't. */
    private static String detailName(ActivityHome screen) {
        if (!(screen.getCurrentFragment() instanceof WhatsOnDetailsFragment) || screen.getCurrentFragment().getView() == null) return null;
        return ((TextView) screen.getCurrentFragment().getView().findViewById(R.id.mtName)).getText().toString();
    }

    private View topBanner() {
        Fragment main = home.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        RecyclerView pager = main == null || main.getView() == null ? null : (RecyclerView) ((ViewGroup) main.getView().findViewById(R.id.rcv_banner)).getChildAt(0);
        return pager == null || pager.getChildCount() == 0 ? null : pager.getChildAt(0).findViewById(R.id.image);
    }

    private View seeAll() {
        Fragment main = home.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        return main == null || main.getView() == null ? null : main.getView().findViewById(R.id.tvSeeAll);
    }

    /** The facility tab's list of the promotions screen. */
    private ListView promotions() {
        for (Fragment f : home.getCurrentFragment().getChildFragmentManager().getFragments())
            if (f instanceof PromotionListFragment && f.getView() != null && f.getArguments().getInt("type") == 1 && f.getView().isShown())
                return f.getView().findViewById(R.id.listView);
        return null;
    }

    private RecyclerView list() {
        View v = home.getCurrentFragment().getView();
        return v == null ? null : v.findViewById(R.id.recyclerView);
    }
}
