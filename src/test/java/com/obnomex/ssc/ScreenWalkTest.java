package com.obnomex.ssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;
import com.obnomex.ssc.views.fragments.me.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import stubs.server.StubServer;

/**
 * The ways in from the first screen on a phone of 360 by 740 dp, by touch: each control is touched where it shows,
 * and the walk fails where one has no room, lies off the screen, or is covered so that the touch doesn't reach it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    private static final int[] TABS = {R.id.LLNavFacilities, R.id.LLNavProgrammes, R.id.LLNavBuy};
    private static final int[] MENU = {R.id.LLProfileOn, R.id.llWhatsOn, R.id.llShoppingCart, R.id.llActiveWallet,
            R.id.llBookingAndPasses, R.id.llSwimSafer, R.id.llCompetions, R.id.llAttendance, R.id.LLNotification, R.id.llLogOut};

    @Test
    public void fromTheFirstScreenEveryWayInIsReachedByTouch() throws Exception {
        StubServer server = new StubServer().start();
        try {
            TestSupport.startProviders();
            ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
            assertTrue(TestSupport.waitClock(() -> shown(home, R.id.tvSkip)));
            touch(shownView(home, R.id.tvSkip));
            touch(shownView(home, R.id.lLLetsGo));
            assertTrue(TestSupport.waitClock(() -> shown(home, R.id.btnLogin)));
            for (int tab : TABS) {
                touch(shownView(home, tab));
                assertTrue(TestSupport.waitClock(() -> !shown(home, R.id.btnLogin) && shown(home, R.id.ivCenterActivesgMenu)));
                touch(shownView(home, R.id.ivCenterActivesgMenu));
                assertTrue(TestSupport.waitClock(() -> shown(home, R.id.btnLogin)));
            }
            touch(shownView(home, R.id.LLNavMyHealth)); // a first visit shows the guide; Skip turns to its last page
            assertTrue(TestSupport.waitClock(() -> shown(home, R.id.btnSkip)));
            touch(shownView(home, R.id.btnSkip));
            assertEquals(2, ((ViewPager) shownView(home, R.id.vp)).getCurrentItem());
            home.onBackPressed();
            assertTrue(TestSupport.waitClock(() -> shown(home, R.id.btnLogin)));
            touch(shownView(home, R.id.btnLogin));
            assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof GuestLoginFragment && home.getCurrentFragment().getView() != null));
            View login = home.getCurrentFragment().getView();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // the fields check what is typed from two seconds after the screen shows
            touch(login.findViewById(R.id.edtUserName));
            ((EditText) login.findViewById(R.id.edtUserName)).setText("91234567");
            touch(login.findViewById(R.id.edtPassword));
            ((EditText) login.findViewById(R.id.edtPassword)).setText("password123");
            touch(login.findViewById(R.id.btnLogin2));
            assertTrue(TestSupport.waitClock(() -> !home.isGuest() && shown(home, R.id.ivProfileOff)));
            touch(shownView(home, R.id.ivProfileOff));
            assertTrue(TestSupport.waitClock(() -> shown(home, R.id.LLProfileOn)));
            for (int item : MENU) press(shownView(home, item), MotionEvent.ACTION_CANCEL);
            touch(shownView(home, R.id.LLProfileOn));
            assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof MeFragment));
        } finally {
            server.stop();
        }
    }

    /** A finger put down at the middle of the view and lifted there. */
    private static void touch(View view) {
        press(view, MotionEvent.ACTION_UP);
    }

    /**
     * A finger put down at the middle of a view, through its window, then lifted (ACTION_UP) or slid away
     * (ACTION_CANCEL). The view must show with room, within its window, and take the finger: a view drawn over it
     * there would take it instead.
     */
    private static void press(View view, int end) {
        assertTrue("not shown: " + name(view), view != null && view.isShown());
        assertTrue("no room: " + name(view), view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        assertTrue("off the screen: " + name(view), x < window.getWidth() && y < window.getHeight() && x >= 0 && y >= 0);
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
        assertTrue("the touch doesn't reach " + name(view), view.isPressed());
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), end, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(View view) {
        return view == null ? "a missing view" : view.getResources().getResourceEntryName(view.getId());
    }

    private static boolean shown(ActivityHome home, int id) {
        return shownView(home, id) != null;
    }

    /** The first view of this id that shows: a screen may hold hidden views of the same id. */
    private static View shownView(ActivityHome home, int id) {
        return shownIn(home.getWindow().getDecorView(), id);
    }

    private static View shownIn(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownIn(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
