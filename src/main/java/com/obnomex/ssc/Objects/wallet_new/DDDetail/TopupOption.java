/*
 * Gson target for one top-up choice in the detail results: an id, a name and an amount.
 */
package com.obnomex.ssc.Objects.wallet_new.DDDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopupOption {

    /**
     * A double, so a fractional value such as 10.5 keeps its fraction, and a missing key leaves
     * 0.0.
     */
    @Expose
    @SerializedName("topup_amount")
    private double topupAmount;
    @Expose
    @SerializedName("topup_id")
    private String topupId;
    @Expose
    @SerializedName("topup_name")
    private String topupName;

    public double getTopupAmount() {
        return topupAmount;
    }

    public String getTopupId() {
        return topupId;
    }

    public String getTopupName() {
        return topupName;
    }

    public void setTopupAmount(double topupAmount) {
        this.topupAmount = topupAmount;
    }

    public void setTopupId(String topupId) {
        this.topupId = topupId;
    }

    public void setTopupName(String topupName) {
        this.topupName = topupName;
    }
}
