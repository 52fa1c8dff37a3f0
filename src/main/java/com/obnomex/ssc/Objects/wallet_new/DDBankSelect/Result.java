/*
 * Gson target for one bank entry, with three string fields whose camelCase JSON keys match the
 * Java names exactly. Renaming a field in Java leaves its mapping unchanged.
 */
package com.obnomex.ssc.Objects.wallet_new.DDBankSelect;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @Expose
    @SerializedName("accountDispNo")
    private String accountDispNo;
    @Expose
    @SerializedName("accountName")
    private String accountName;
    /**
     * Kept as the string received; nothing here checks or changes it.
     */
    @Expose
    @SerializedName("accountToken")
    private String accountToken;

    public String getAccountDispNo() {
        return accountDispNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountDispNo(String accountDispNo) {
        this.accountDispNo = accountDispNo;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }
}
