/*
 * Wraps one int type that is fixed at construction and has no setter.
 */
package com.obnomex.ssc.Objects.DashBoard;

public class Dashboard {

    private int type;

    public Dashboard(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
