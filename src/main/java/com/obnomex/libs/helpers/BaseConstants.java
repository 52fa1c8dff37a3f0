package com.obnomex.libs.helpers;

/**
 * Build-wide switches.
 */
public class BaseConstants {
    /** Set in unit-test builds, where failures are not reported. */
    public static final boolean IS_FOR_UNIT_TESTING = false;
}
