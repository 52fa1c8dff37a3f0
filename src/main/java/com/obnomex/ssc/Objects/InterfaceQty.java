/*
 * Single-method callback handing an int quantity to the implementer's addQty.
 */
package com.obnomex.ssc.Objects;

public interface InterfaceQty {
    void addQty(int qty);
}
