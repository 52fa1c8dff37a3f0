// Stand-in for IndexableListView's StringMatcher (com.woozzu.android.util), a source-copy library no registry serves.
package com.woozzu.android.util;

public class StringMatcher {

    /** True when keyword occurs in value as a run of consecutive characters. */
    public static boolean match(String value, String keyword) {
        // Compares plain characters; the library's version also matches Hangul syllables by
        // initial consonant.
        if (value == null || keyword == null || keyword.length() > value.length()) {
            return false;
        }
        int i = 0;
        int j = 0;
        while (i < value.length() && j < keyword.length()) {
            if (keyword.charAt(j) == value.charAt(i)) {
                i++;
                j++;
            } else if (j > 0) {
                break;
            } else {
                i++;
            }
        }
        return j == keyword.length();
    }
}
