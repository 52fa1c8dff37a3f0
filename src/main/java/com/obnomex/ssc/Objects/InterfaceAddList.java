/*
 * Callback that receives a map from string keys to BeanBook lists.
 */
package com.obnomex.ssc.Objects;

import java.util.ArrayList;
import java.util.HashMap;

public interface InterfaceAddList {
    void addList(HashMap<String, ArrayList<BeanBook>> mMap);
}
