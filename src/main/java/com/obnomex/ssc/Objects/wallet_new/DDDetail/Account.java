/*
 * Maps the account_name and account_no keys; the number is a string, so leading zeros are kept as
 * sent.
 */
package com.obnomex.ssc.Objects.wallet_new.DDDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The bank account linked for direct debit.
 */
public class Account {
    @SerializedName("account_name")
    @Expose
    private String accountName;
    @SerializedName("account_no")
    @Expose
    private String accountNo;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }
}
