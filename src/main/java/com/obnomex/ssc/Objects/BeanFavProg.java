/*
 * A BeanFacility with one extra waiting-list flag, false until setWaitingList(true) is called; all
 * other state comes from the parent class.
 */
package com.obnomex.ssc.Objects;

public class BeanFavProg extends BeanFacility {
    boolean waitingList;
    public BeanFavProg(int id, String description) {
        super(id, description);
    }

    public boolean isWaitingList() {
        return waitingList;
    }

    public void setWaitingList(boolean waitingList) {
        this.waitingList = waitingList;
    }
}
