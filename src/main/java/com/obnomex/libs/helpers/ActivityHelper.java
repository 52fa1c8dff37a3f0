package com.obnomex.libs.helpers;

import android.app.Activity;

/**
 * Housekeeping of an activity when its content fragment is replaced.
 */
public class ActivityHelper {

    /** The new fragment takes the screen, so the keyboard of the old one is closed. */
    public static void onFragmentChanged(Activity activity) {
        KeyboardHelper.hideKeyboard(activity);
    }
}
