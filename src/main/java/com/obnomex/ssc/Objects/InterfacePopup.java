/*
 * Callback asking the implementer to show a popup with title, message and button text.
 */
package com.obnomex.ssc.Objects;

public interface InterfacePopup {
    void showPopup(String title, String message, String button);
}
