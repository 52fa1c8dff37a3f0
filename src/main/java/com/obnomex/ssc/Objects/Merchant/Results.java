/*
 * Holds an amount with merchant, branch and terminal names and a return URL from a merchant reply,
 * all as plain strings keyed by @SerializedName. It is Serializable so it can be written together
 * with its Merchant parent.
 */
package com.obnomex.ssc.Objects.Merchant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Results implements Serializable {

    /**
     * Version id for Java serialization; changing it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1442572884423903953L;
    /**
     * The amount arrives and stays as text, so callers needing a number must parse it and decide
     * how to treat null or malformed values.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("branch_name")
    @Expose
    private String branchName;
    @SerializedName("merchant_name")
    @Expose
    private String merchantName;
    /**
     * Passed through without validation, so any use of it as a link must handle null or an empty
     * value.
     */
    @SerializedName("return_url")
    @Expose
    private String returnUrl;
    @SerializedName("terminal_name")
    @Expose
    private String terminalName;


    public String getAmount() {
        return amount;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

}
