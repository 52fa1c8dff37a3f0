/*
 * Parsing happens once, in the constructor: a null body, a JSON array, or any text that is not an
 * object leaves json null while the raw body is kept, so callers check getJson before reading the
 * envelope. All fields are final.
 */
package com.obnomex.libs.objects;

import org.json.JSONObject;

/**
 * Reply of one HTTP call: the HTTP status code, the raw body and the body parsed as the server's
 * {status_code, message, results} envelope (null when the body is not a JSON object).
 */
public class ApiResponse {

    private final int statusCode;
    private final String body;
    private final JSONObject json;

    public ApiResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
        JSONObject parsed = null;
        if (body != null) {
            try {
                parsed = new JSONObject(body);
            } catch (Exception ignored) {
            }
        }
        this.json = parsed;
    }

    /** HTTP status code of the reply; 0 when no reply came. */
    public int getStatusCode() {
        return statusCode;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getRawResponse() {
        return body;
    }
}
