/*
 * Callback contract handing a keyed list of BeanMisc or BeanMerchandise items to the implementer.
 */
package com.obnomex.ssc.Objects;

import java.util.ArrayList;

public interface InterfaceAddItem {
    void addMisc(String key, ArrayList<BeanMisc> merchandiseArrayList);
    void addMerchandise(String key, ArrayList<BeanMerchandise> merchandiseArrayList);

}
