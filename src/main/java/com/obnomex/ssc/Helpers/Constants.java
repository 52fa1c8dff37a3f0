/*
 * Holds constant values for the whole app. The list comes from Arrays.asList, so it has a fixed
 * size and adding to it throws.
 */
package com.obnomex.ssc.Helpers;

import java.util.Arrays;
import java.util.List;

public class Constants {
    /** Read permissions asked for at Facebook login. */
    public static final List<String> FB_PERMISSION = Arrays.asList("public_profile", "email");
}
