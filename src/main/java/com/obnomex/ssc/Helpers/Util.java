/*
 * Builds comma-separated strings from interest selections.
 */
package com.obnomex.ssc.Helpers;

import com.obnomex.ssc.Objects.BeanSelection;

import java.util.ArrayList;

public class Util {

    /** 110: the ids of the listed interests; 120: the names of the custom interests (id -1). Comma-separated. */
    public static String interestListToCSV(ArrayList<BeanSelection> list, int filter) {
        StringBuilder sb = new StringBuilder();
        for (BeanSelection item : list) {
            // An id of -1 marks a custom interest. Example: ids 5, -1 ("Yoga") and 7 give "5,7"
            // for 110 and "Yoga" for 120; any other filter, or an empty list, gives an empty
            // string.
            boolean custom = item.getId() == -1;
            if (filter == 110 && !custom) append(sb, String.valueOf(item.getId()));
            else if (filter == 120 && custom) append(sb, item.getName());
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String value) {
        // Adds a comma only between values, never before the first.
        if (sb.length() > 0) sb.append(',');
        sb.append(value);
    }
}
