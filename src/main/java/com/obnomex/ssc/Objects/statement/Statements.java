/*
 * Represents one statement row: amount, ewallet, transaction time and type as strings from the
 * JSON, plus three fields of display state that the response does not supply.
 */
package com.obnomex.ssc.Objects.statement;

import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Statements {
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("ewallet")
    @Expose
    private String ewallet;
    @SerializedName("transaction_at")
    @Expose
    private String transactionAt;
    @SerializedName("transaction_type")
    @Expose
    private String transactionType;

    /**
     * headerDate, isExpand and childView carry no SerializedName or Expose, so a Gson instance
     * built to read only exposed fields ignores them; they change only through their setters.
     */
    private String headerDate;
    /**
     * Starts false, so every newly read row reports isExpand() as false until setExpand(true) is
     * called.
     */
    private boolean isExpand = false;
    /**
     * Holds an Android View reference kept beside the data; nothing in this class creates or
     * clears it.
     */
    private View childView;

    public String getAmount() {
        return amount;
    }

    public View getChildView() {
        return childView;
    }

    public String getEwallet() {
        return ewallet;
    }

    public String getHeaderDate() {
        return headerDate;
    }

    public String getTransactionAt() {
        return transactionAt;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setChildView(View childView) {
        this.childView = childView;
    }

    public void setEwallet(String ewallet) {
        this.ewallet = ewallet;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setHeaderDate(String headerDate) {
        this.headerDate = headerDate;
    }

    public void setTransactionAt(String transactionAt) {
        this.transactionAt = transactionAt;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

}
