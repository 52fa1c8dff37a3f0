/*
 * Holds an id and a name set by the caller; only the name can be read back.
 */
package com.obnomex.ssc.Objects;

/**
 * One insurance option chosen for a cart item.
 */
public class BeanOptionGEInsurance {
    String id;
    String name;

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
