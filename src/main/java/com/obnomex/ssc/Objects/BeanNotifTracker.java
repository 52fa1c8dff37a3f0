/*
 * Holds one notification, whose id alone can be read back through getID. The fixed
 * serialVersionUID of 1 keeps stored copies loadable across compatible changes to the fields.
 */
package com.obnomex.ssc.Objects;

import java.io.Serializable;

/**
 * A push notification kept in preferences so the same id is not shown twice.
 */
public class BeanNotifTracker implements Serializable {
    private static final long serialVersionUID = 1L;
    String id;
    String title;
    String message;
    boolean unread;

    public BeanNotifTracker(String id, String title, String message, boolean unread) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.unread = unread;
    }

    public String getID() {
        return id;
    }
}
