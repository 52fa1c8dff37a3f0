package com.obnomex.libs.helpers;

import android.content.Context;

import org.json.JSONObject;

/**
 * The server's "folder" object names the image folders by size: s (small), m (medium), b (big),
 * o (original). Image paths in a reply are relative to one of them.
 */
public class FolderHelper {

    private static final String[] SIZES = {"s", "m", "b", "o"};

    /** The folder URL for the screen's density, or the nearest size the object has. */
    public static String getFolderPath(Context context, JSONObject folder) {
        float density = context.getResources().getDisplayMetrics().density;
        int wanted = density <= 1f ? 0 : density <= 1.5f ? 1 : density <= 2f ? 2 : 3;
        for (int d = 0; d < SIZES.length; d++) {
            for (int i : new int[]{wanted + d, wanted - d}) {
                if (i >= 0 && i < SIZES.length && !folder.isNull(SIZES[i]) && !folder.optString(SIZES[i]).isEmpty())
                    return folder.optString(SIZES[i]);
            }
        }
        return "";
    }
}
