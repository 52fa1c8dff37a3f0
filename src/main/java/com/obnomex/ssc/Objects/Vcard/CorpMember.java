/*
 * Holds the "corp_member" object from a vcard Results: an employee value and two quota values, all
 * left as the strings Gson reads. Quota arithmetic needs parsing by the caller, and a missing key
 * leaves its field null.
 */
package com.obnomex.ssc.Objects.Vcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CorpMember {

    @SerializedName("employee")
    @Expose
    private String employee;
    @SerializedName("gym_quota")
    @Expose
    private String gymQuota;
    @SerializedName("swim_quota")
    @Expose
    private String swimQuota;

    public String getEmployee() {
        return employee;
    }

    public String getGymQuota() {
        return gymQuota;
    }

    public String getSwimQuota() {
        return swimQuota;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public void setGymQuota(String gymQuota) {
        this.gymQuota = gymQuota;
    }

    public void setSwimQuota(String swimQuota) {
        this.swimQuota = swimQuota;
    }

}
