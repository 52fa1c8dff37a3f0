/*
 * Response wrapper for swim-safer records: a message, an int status code and a list of
 * SwimSaferBean entries, each with a certificate URL, icon, level text and pass dates. All fields
 * use underscore names matching their keys and carry no annotations. Every value in SwimSaferBean
 * is a String, dates included, so any date parsing or comparison happens in the caller.
 */
package com.obnomex.ssc.Objects;

import java.util.List;

public class SwimSafer {

    private String message;
    /**
     * Primitive int, so a missing status_code reads 0.
     */
    private int status_code;
    private List<SwimSaferBean> results;

    public String getMessage() {
        return message;
    }

    public List<SwimSaferBean> getResults() {
        return results;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(List<SwimSaferBean> results) {
        this.results = results;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    /**
     * Static, so instances need no enclosing SwimSafer and can be built on their own.
     */
    public static class SwimSaferBean {

        private String cert_url;
        private String completed_on;
        private String icon;
        private String level;
        private String level_text;
        /**
         * The practical and theory pass dates are separate strings; either is null when the
         * response omits it.
         */
        private String practical_pass_date;
        private String theory_pass_date;

        public String getCert_url() {
            return cert_url;
        }

        public String getCompleted_on() {
            return completed_on;
        }

        public String getIcon() {
            return icon;
        }

        public String getLevel() {
            return level;
        }

        public String getLevel_text() {
            return level_text;
        }

        public String getPractical_pass_date() {
            return practical_pass_date;
        }

        public String getTheory_pass_date() {
            return theory_pass_date;
        }

        public void setCert_url(String cert_url) {
            this.cert_url = cert_url;
        }

        public void setCompleted_on(String completed_on) {
            this.completed_on = completed_on;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLevel_text(String level_text) {
            this.level_text = level_text;
        }

        public void setPractical_pass_date(String practical_pass_date) {
            this.practical_pass_date = practical_pass_date;
        }

        public void setTheory_pass_date(String theory_pass_date) {
            this.theory_pass_date = theory_pass_date;
        }
    }
}
