package com.obnomex.ssc.Objects.wallet_new.DDDetail;

import com.google.gson.s.a;
import com.google.gson.s.c_2;

import java.util.List;

/**
 * Direct debit detail results. The amount defaults to 0.0 when the key is absent, and topupOptions
 * stays null in the same case.
 */
public class Results {

    @a
    @c_2("account")
    private Account account;
    @a
    @c_2("amount")
    private double amount = 0.00;
    @a
    @c_2("status")
    private String status;
    @a
    @c_2("topup_options")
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
