package com.obnomex.ssc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.obnomex.ssc.Helpers.UserInfoManager;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What a device does before the app's screens run, and the waits for the app's HTTP tasks, which answer on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * A device runs the manifest's content providers at start; Robolectric doesn't, so Firebase's is run here.
     * A device also starts in a fresh process: the user singleton of an earlier test is dropped first.
     */
    public static void startProviders() throws ReflectiveOperationException {
        Field user = UserInfoManager.class.getDeclaredField("_userInfo");
        user.setAccessible(true);
        user.set(null, null);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.obnomex.ssc.firebaseinitprovider");
    }

    /** Runs the main looper until the condition holds; false when it did not within ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 10_000);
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
