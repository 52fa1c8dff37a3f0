package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

/**
 * Carries the outcome of an add-to-waiting-list request. Status and success are kept as the raw
 * strings given to the constructor, not parsed.
 */
public class BeanAddToWaitingList extends SimpleObject {
    private String status_code;
    private String message;
    private String is_success;
    /**
     * The first two arguments go to the base class SimpleObject; the other three are stored as given, with no
     * null check.
     */
    public BeanAddToWaitingList(int resImg, String name, String status_code, String message, String is_success) {
        super(resImg, name);
        this.status_code=status_code;
this.message=message;
this.is_success=is_success;

    }

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }
}
