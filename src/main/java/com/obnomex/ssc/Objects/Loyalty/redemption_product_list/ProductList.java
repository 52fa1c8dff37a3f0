/*
 * Wraps a product list response: Gson fills the folder, message, status code, total and results
 * keys. Each element of "results" becomes the Result class of this package, not a same-named class
 * from another package. The class only stores values and does not check them against each other.
 */
package com.obnomex.ssc.Objects.Loyalty.redemption_product_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obnomex.ssc.Objects.Loyalty.Folder;

import java.util.ArrayList;

public class ProductList {
    @SerializedName("folder")
    @Expose
    private Folder folder;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * Stays null when "results" is absent, so a caller should test it before looping.
     */
    @SerializedName("results")
    @Expose
    private ArrayList<Result> results = null;

    public Folder getFolder() {
        return folder;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Result> getResults() {
        return results;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public Integer getTotal() {
        return total;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(ArrayList<Result> results) {
        this.results = results;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
