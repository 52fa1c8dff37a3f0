/*
 * Maps only the access_token key of the authorisation reply; the token is returned as received and
 * nothing here stores it.
 */
package com.obnomex.ssc.Objects.wallet_new.DDAuthorize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Token granted by the bank when the user authorises a direct debit.
 */
public class Results {
    @SerializedName("access_token")
    @Expose
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
