/*
 * Carries only the status code of that registration call, which reads 0 if absent.
 */
package com.obnomex.ssc.Objects.My_Health;

/**
 * Response to registering the phone itself (no third-party tracker) as step source.
 */
public class NotThirdResignster {
    private int status_code;

    public int getStatus_code() {
        return status_code;
    }
}
