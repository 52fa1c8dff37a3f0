package com.obnomex.ssc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.firebase.provider.FirebaseInitProvider;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.viewmodel.me.ProfileViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;
import com.obnomex.ssc.viewmodel.singpass.LoginViewModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What a device does before the app's screens run, and the waits for the app's HTTP tasks, which answer on the main looper. */
public final class TestSupport {
    /** The seed member's account id on the stand-in server. */
    public static final int MEMBER_ID = 1001;

    /** The screens the running test opened (each test has an application of its own). */
    private static final List<Activity> opened = new ArrayList<>();

    private TestSupport() {
    }

    /**
     * A device runs the manifest's content providers at start; Robolectric doesn't, so Firebase's is run here.
     * A device also starts in a fresh process: the user singleton and the view-model factory (which holds its
     * application, and so its cache directory) and the preferences of an earlier test are dropped first. The singleton is built whole
     * here and set again, as a task an earlier test left running may build one of its own at the same time.
     * The file provider's roots, which it keeps for the first data directory it saw, are forgotten too.
     * The screens of an earlier test (another process on a device) end first, so what observes their lifecycle stops:
     * left running, the home screen's two-second job queue went on loading in later tests, and a load that came just
     * after a log-out built the user singleton again on that test's application, whose preferences held its session.
     */
    public static void startProviders() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        for (Activity a : opened) {
            if (a.getApplication() != app && a instanceof LifecycleOwner) ((LifecycleRegistry) ((LifecycleOwner) a).getLifecycle()).setCurrentState(Lifecycle.State.DESTROYED);
        }
        opened.removeIf(a -> a.getApplication() != app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle state) { opened.add(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        preferences();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field user = UserInfoManager.class.getDeclaredField("_userInfo");
        user.setAccessible(true);
        user.set(null, null);
        user.set(null, UserInfoManager.getInstance(RuntimeEnvironment.getApplication()));
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.obnomex.ssc.firebaseinitprovider");
    }

    /**
     * The app's preferences on this test's application. The singleton keeps the first context it is given, which would
     * be an earlier test's, so it is dropped first, as a fresh process has none; what it stores stays in the application.
     */
    public static Preference preferences() throws ReflectiveOperationException {
        Field prefs = Preference.class.getDeclaredField("pref");
        prefs.setAccessible(true);
        prefs.set(null, null);
        return Preference.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Opens the home screen, past the onboarding a member has seen on an earlier start, and logs the seed member in;
     * then, as the login screen does on success, leaves guest mode.
     */
    public static ActivityHome memberHome() throws Exception {
        return memberHomeController().get();
    }

    /** As memberHome, but keeping the activity's controller for a pause, stop or restart. */
    public static ActivityController<ActivityHome> memberHomeController() throws Exception {
        preferences().setHomepageOnboardingScreenShowed(true);
        startProviders();
        ActivityController<ActivityHome> app = Robolectric.buildActivity(ActivityHome.class).setup();
        logIn(app.get());
        app.get().setGuest(false);
        return app;
    }

    /** Logs the seed member (91234567) in through the app's login view model, as LoginTest does. */
    public static void logIn(ActivityHome home) throws InterruptedException {
        LoginViewModel login = ViewModelProviders.of(home).get(LoginViewModel.class);
        login.setUsername("91234567");
        login.setPassword("password123");
        login.loadData();
        assertTrue(waitFor(() -> Integer.valueOf(1).equals(login.getTrigger().getValue())));
    }

    /** Loads the signed-in member's profile as the Me screen does. */
    public static BeanProfile memberProfile(ActivityHome home) throws InterruptedException {
        ProfileViewModel profile = new ProfileViewModel(home.getApplication());
        profile.loadData(true);
        assertTrue(waitFor(() -> Integer.valueOf(103).equals(profile.getTrigger().getValue())));
        return profile.getData().getValue();
    }

    /** Loads the member's cart through the cart screen's view model; waits until its items are in. */
    public static GetCartViewModel memberCart(ActivityHome home) throws InterruptedException {
        GetCartViewModel cart = ViewModelProviders.of(home).get(GetCartViewModel.class);
        cart.setGuest(false);
        cart.loadData();
        assertTrue(waitFor(() -> Boolean.TRUE.equals(cart.getCartItemPopulated().getValue())));
        return cart;
    }

    /** Taps a view as a user does: only one that is shown and has room on the screen can be tapped. */
    public static void tap(View view) {
        assertTrue("not shown with room to tap: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the home screen, opens the top-right menu with the profile icon and taps its item of this id (a member's menu). */
    public static void tapMenuItem(ActivityHome home, int id) throws InterruptedException {
        home.goToDashboardScreen();
        assertTrue(waitClock(() -> home.findViewById(R.id.ivProfileOff).isShown()));
        tap(home.findViewById(R.id.ivProfileOff));
        assertTrue(waitClock(() -> home.findViewById(id).getWidth() > 0));
        tap(home.findViewById(id));
    }

    /** Opens a date field's picker as a finger lifted from the field does (the app listens for that), and picks the date. */
    public static void pickDate(View field, int year, int month, int day) throws InterruptedException {
        field.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(waitClock(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing()));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Runs the main looper until the condition holds; false when it did not within twenty seconds (a loaded machine answers slowly). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 20_000);
    }

    /** Like waitFor (twenty seconds), but the main looper's clock moves on too, so layout passes and delayed steps run. */
    public static boolean waitClock(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(40);
        }
        return false;
    }

    /** The home screen the system made anew in place of this one (after a recreate), or null while there is none. */
    public static ActivityHome turned(ActivityHome before) {
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a instanceof ActivityHome && a != before) return (ActivityHome) a;
        }
        return null;
    }

    /** The first fragment of this class anywhere under the manager. */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T in = find(f.getChildFragmentManager(), type);
                if (in != null) return in;
            }
        }
        return null;
    }

    /** Runs the main looper for the given time, so that the calls a screen starts are answered. */
    public static void settle(long millis) throws InterruptedException {
        waitFor(() -> false, millis);
    }

    private static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
