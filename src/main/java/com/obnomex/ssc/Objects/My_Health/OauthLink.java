/*
 * Maps the reply that gives a tracker's sign-in page: a status code plus a results object holding
 * the page and callback addresses.
 */
package com.obnomex.ssc.Objects.My_Health;

/**
 * Tracker sign-in page and the callback address that ends it.
 */
public class OauthLink {
    private int status_code;
    private ResultsBean results;

    public int getStatus_code() {
        return status_code;
    }

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        /**
         * With no SerializedName here, these capitalised names are the JSON keys, so renaming
         * either field loses its value.
         */
        private String OAuth_url;
        private String OAuth_callback_url;

        public String getOAuth_url() {
            return OAuth_url;
        }

        public String getOAuth_callback_url() {
            return OAuth_callback_url;
        }
    }
}
