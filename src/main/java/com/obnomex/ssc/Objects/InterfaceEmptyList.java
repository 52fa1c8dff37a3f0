/*
 * Callback reporting whether a list is empty, together with an int position.
 */
package com.obnomex.ssc.Objects;

public interface InterfaceEmptyList {
    void isEmptyList(boolean isEmptyList, int position);
}
