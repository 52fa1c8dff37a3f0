/*
 * Holds the detail results: an Account, an amount, a status string and the list of TopupOption
 * entries.
 */
package com.obnomex.ssc.Objects.wallet_new.DDDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Results {

    @Expose
    @SerializedName("account")
    private Account account;
    /**
     * Starts at 0.00. The initializer runs through the implicit no-argument constructor, so a
     * missing amount key leaves 0.0.
     */
    @Expose
    @SerializedName("amount")
    private double amount = 0.00;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Null, not empty, when topup_options is absent.
     */
    @Expose
    @SerializedName("topup_options")
    private List<TopupOption> topupOptions = null;

    public Account getAccount() {
        return account;
    }

    public double getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public List<TopupOption> getTopupOptions() {
        return topupOptions;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTopupOptions(List<TopupOption> topupOptions) {
        this.topupOptions = topupOptions;
    }
}
