/*
 * Exposes only the call's status code, which reads 0 when the reply omits it.
 */
package com.obnomex.ssc.Objects.My_Health;

/**
 * Response to registering or removing a step tracker device.
 */
public class ResignDevice {
    private int status_code;

    public int getStatus_code() {
        return status_code;
    }
}
