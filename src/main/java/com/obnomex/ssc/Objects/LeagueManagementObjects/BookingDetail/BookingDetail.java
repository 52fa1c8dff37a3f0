/*
 * Gson target for one booking's detail response. Its "results" key holds a single object
 * (Results), which nests Options, and Options in turn holds a ParticipantDetail and a TeamMember
 * list. Folder is the same type BeanLeague uses.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Folder;

public class BookingDetail
{

    private String code;
    @SerializedName("folder")
    @Expose
    private Folder folder;
    private String header;
    @SerializedName("message")
    @Expose
    private String message;
    private String promoMessage;
    @SerializedName("results")
    @Expose
    private Results results;
    private String showComfortDelGro;
    /**
     * A primitive int, so a missing or null "status_code" both leave 0, and a caller cannot tell
     * an absent code from a real 0.
     */
    @SerializedName("status_code")
    @Expose
    private int statusCode;

    public String getCode() {
        return code;
    }

    public Folder getFolder() {
        return folder;
    }

    public String getHeader() {
        return header;
    }

    public String getMessage() {
        return message;
    }

    public String getPromoMessage() {
        return promoMessage;
    }

    public Results getResults() {
        return results;
    }

    public String getShowComfortDelGro() {
        return showComfortDelGro;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPromoMessage(String promoMessage) {
        this.promoMessage = promoMessage;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    public void setShowComfortDelGro(String showComfortDelGro) {
        this.showComfortDelGro = showComfortDelGro;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
