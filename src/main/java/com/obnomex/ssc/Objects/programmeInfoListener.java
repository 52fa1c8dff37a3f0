/*
 * Callback with one no-argument method, addWaitingListAndFav, passing no data.
 */
package com.obnomex.ssc.Objects;

public interface  programmeInfoListener{
    public void addWaitingListAndFav();
}
