package com.obnomex.ssc.Objects.wallet_new.DDBankSelect;

import com.google.gson.s.a;
import com.google.gson.s.c_2;

/**
 * One bank account from the list. The accountToken identifies the account, while accountDispNo is
 * only for display.
 */
public class Result {

    @a
    @c_2("accountDispNo")
    private String accountDispNo;
    @a
    @c_2("accountName")
    private String accountName;
    @a
    @c_2("accountToken")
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
