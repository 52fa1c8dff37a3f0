/*
 * Contract for storing and fetching BeanBook lists by string key, plus reading and adding to an
 * int count.
 */
package com.obnomex.ssc.Objects;

import java.util.ArrayList;

public interface InterfaceSlot {
    int getCount();
    void addCount(int qty);
    ArrayList<BeanBook> getSlot(String date);
    void addSlot(String slotID, ArrayList<BeanBook> beanBooks);

}
