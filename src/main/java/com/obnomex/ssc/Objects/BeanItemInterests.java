/*
 * Adds a display name and a count to the parent's id and description. countSp is stored as text,
 * so any arithmetic needs the caller to parse it first.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

public class BeanItemInterests extends SimpleObject {
    String displayName,countSp;
    public BeanItemInterests(int id, String description) {
        super(id, description);
    }

    public String getCountSp() {
        return countSp;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setCountSp(String countSp) {
        this.countSp = countSp;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
