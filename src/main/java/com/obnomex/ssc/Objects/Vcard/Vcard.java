/*
 * Top-level envelope of a vcard response that Gson builds from the JSON: a status code and message
 * beside an access token, a folder object and the results payload. Results here resolves to the
 * class in the same package, not the add_transfer one, because both share a simple name.
 */
package com.obnomex.ssc.Objects.Vcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Vcard {

    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("folder")
    @Expose
    private Folder folder;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private Results results;
    /**
     * Boxed Integer, so a missing "status_code" stays null. Unboxing a null into an int throws
     * NullPointerException.
     */
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;

    public String getAccessToken() {
        return accessToken;
    }

    public Folder getFolder() {
        return folder;
    }

    public String getMessage() {
        return message;
    }

    public Results getResults() {
        return results;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

}
