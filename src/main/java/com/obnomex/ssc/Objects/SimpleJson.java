/*
 * Gson-mapped generic response of a message, an Integer status code and a results object that
 * carries only a url.
 */
package com.obnomex.ssc.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimpleJson {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Result here is the nested SimpleJson.Result below, not the campaign Result type; it holds
     * just a url string.
     */
    @SerializedName("results")
    @Expose
    private Result results;
    /**
     * Integer, so an absent status_code reads null; unbox only after a null check.
     */
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;

    public String getMessage() {
        return message;
    }

    public Result getResults() {
        return results;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(Result results) {
        this.results = results;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public class Result {

        @SerializedName("url")
        @Expose
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
