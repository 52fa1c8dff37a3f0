/*
 * Holds mutable static fields that several screens read and write, plus constant request codes.
 */
package com.obnomex.ssc.Helpers;

import android.graphics.Typeface;

import com.obnomex.ssc.Objects.BeanEwallet;
import com.obnomex.ssc.Objects.BeanFacility;

/** App-wide state shared between screens, and fixed request codes. */
public class Statics {
    /**
     * Two distinct codes, so a result handler can tell which settings screen the user came back
     * from.
     */
    public static final int BACK_FROM_LOCATION_SETTING_RESULT = 3001;
    public static final int BACK_FROM_APPLICATION_DETAILS_RESULT = 3002;
    /** Web views accept only valid certificates. */
    public static final boolean DISABLE_SSL_CHECK = false;

    /**
     * All null until assigned.
     */
    public static Typeface typefaceBebasNeueu, typefaceUbuntuR, typefaceUbuntuB, typefaceUbuntuL, typefaceUbuntuM;

    /**
     * These fields have no locking or volatile, so they should be read and written on one thread.
     */
    public static boolean isAccountGotSuspended;
    /**
     * Starts empty rather than null.
     */
    public static String daysReinstatedString = "";
    public static BeanEwallet beanEwalletActiveSGDollar;

    public static boolean isFragmentFacilityInSearchMode;
    public static boolean isFragmentProgrammeInSearchMode;
    public static boolean isFromSignUpPreloginFacility;
    public static BeanFacility beanFacilitySignUp;

    /** Set when the server refused the session; cleared at login. */
    public static boolean isOauthInvalid;
    public static boolean onlyGettingStep;
    public static boolean googleFitAccountChooserIsBeingDisplayed;
}
