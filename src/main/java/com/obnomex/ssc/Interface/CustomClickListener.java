/*
 * Callback contract for raising or lowering a quantity, passing the item index and a quantity.
 */
package com.obnomex.ssc.Interface;

public interface CustomClickListener {
    void addQty(int indexPosition,int qty);
    void minusQty(int indexPosition,int qty);
}
