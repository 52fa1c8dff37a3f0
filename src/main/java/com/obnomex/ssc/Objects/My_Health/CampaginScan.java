/*
 * Holds a status code and a single ValuesBean as results, both readable only through getters.
 */
package com.obnomex.ssc.Objects.My_Health;

/**
 * Result of scanning an activity QR code: the location scanned.
 */
public class CampaginScan {
    private int status_code;
    private ValuesBean results;

    public int getStatus_code() {
        return status_code;
    }

    public ValuesBean getResults() {
        return results;
    }
}
