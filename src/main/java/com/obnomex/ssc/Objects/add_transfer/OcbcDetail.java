/*
 * Pairs a submit URL with a Param object of form values, both read from the "ocbc_detail" JSON
 * object of a ShoppingCart. Either one is null when the server omits it.
 */
package com.obnomex.ssc.Objects.add_transfer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OcbcDetail {

    @SerializedName("ocbc_submit_url")
    @Expose
    private String ocbcSubmitUrl;
    @SerializedName("param")
    @Expose
    private Param param;

    public String getOcbcSubmitUrl() {
        return ocbcSubmitUrl;
    }

    public Param getParam() {
        return param;
    }

    public void setOcbcSubmitUrl(String ocbcSubmitUrl) {
        this.ocbcSubmitUrl = ocbcSubmitUrl;
    }

    public void setParam(Param param) {
        this.param = param;
    }

}
