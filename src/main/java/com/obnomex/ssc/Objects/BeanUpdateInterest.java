/*
 * Extends SimpleObject, whose constructor takes an image resource and a name. status_code is a
 * String here, unlike the int codes of the other response holders.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

/**
 * The server's answer to an update of the user's interests.
 */
public class BeanUpdateInterest extends SimpleObject {
    String status_code;
    String message;

    public BeanUpdateInterest(int resImg, String name) {
        super(resImg, name);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }
}
