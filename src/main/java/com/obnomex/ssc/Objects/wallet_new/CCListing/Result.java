/*
 * Gson target for one card in the listing, with its date, id, number, type and default flag all
 * kept as the strings sent. formattedCCNum is the one field with no JSON binding and is set in
 * code.
 */
package com.obnomex.ssc.Objects.wallet_new.CCListing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @Expose
    @SerializedName("ccdate")
    private String ccdate;
    @Expose
    @SerializedName("ccid")
    private String ccid;
    @Expose
    @SerializedName("ccnum")
    private String ccnum;
    @Expose
    @SerializedName("cctype")
    private String cctype;
    /**
     * The JSON key default is a Java keyword, so SerializedName maps it onto defaultCard; the
     * value stays a string, not a boolean.
     */
    @Expose
    @SerializedName("default")
    private String defaultCard;
    /**
     * Lacks Expose, so a Gson built to include only exposed fields neither reads nor writes it.
     */
    private String formattedCCNum;

    public String getCcdate() {
        return ccdate;
    }

    public String getCcid() {
        return ccid;
    }

    public String getCcnum() {
        return ccnum;
    }

    public String getCctype() {
        return cctype;
    }

    public String getDefaultCard() {
        return defaultCard;
    }

    public String getFormattedCCNum() {
        return formattedCCNum;
    }

    public void setCcdate(String ccdate) {
        this.ccdate = ccdate;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public void setCcnum(String ccnum) {
        this.ccnum = ccnum;
    }

    public void setCctype(String cctype) {
        this.cctype = cctype;
    }

    public void setDefaultCard(String defaultCard) {
        this.defaultCard = defaultCard;
    }

    public void setFormattedCCNum(String formattedCCNum) {
        this.formattedCCNum = formattedCCNum;
    }
}
