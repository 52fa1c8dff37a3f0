/*
 * Parses and writes dates with SimpleDateFormat in the English locale, so day and month names stay
 * in English whatever the device language is. A new formatter is made on every call.
 */
package com.obnomex.ssc.Helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date pattern names and date/number formatting. */
public class DataUtill {
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String EEE_DD_MMM_YYYY = "EEE, dd MMM yyyy";
    public static final String EEEE_DD_MMM_YYYY = "EEEE, dd MMM yyyy";
    public static final String DD_MM = "dd MMM";
    private static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    /** The date in pattern from, written in pattern to; the input as it is when it does not parse. */
    public static String dataFormat(String date, String from, String to) {
        try {
            Date d = new SimpleDateFormat(from, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(to, Locale.ENGLISH).format(d);
        } catch (Exception e) {
            // Any failure returns the input unchanged instead of throwing, such as text in another
            // pattern or a null date.
            return date;
        }
    }

    /** Two digits at least: 5 → "05". */
    public static String formatNum(int value) {
        return String.format(Locale.ENGLISH, "%02d", value);
    }

    /** Milliseconds from now until the time (yyyy-MM-dd HH:mm:ss); negative when it is past. */
    public static long millisBetweenDays(String time) throws ParseException {
        // The text is parsed in the device's default time zone; text that does not match the
        // pattern throws ParseException to the caller.
        Date end = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS, Locale.ENGLISH).parse(time);
        return end.getTime() - System.currentTimeMillis();
    }
}
