/*
 * Single-method callback passing an entered PIN string to the implementer.
 */
package com.obnomex.ssc.Objects;

public interface InterfacePin {
    void enterPin(String pin);
}
