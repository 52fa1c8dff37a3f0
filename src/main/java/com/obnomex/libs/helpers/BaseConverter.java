package com.obnomex.libs.helpers;

import com.obnomex.libs.objects.SimpleObject;

import org.json.JSONObject;

/**
 * Builds beans from server JSON; the app's Converter extends it.
 */
public class BaseConverter {

    /** The id and name read from the two keys; null when either is missing or not of its type. */
    public static SimpleObject convertToSimpleObject(JSONObject json, String idKey, String nameKey) {
        try {
            return new SimpleObject(json.getInt(idKey), json.getString(nameKey));
        } catch (Exception e) {
            return null;
        }
    }
}
