/*
 * An id and name with an optional String typeId. The two-argument constructor leaves typeId null,
 * and the three-argument one stores it through setTypeId.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

public class BeanType extends SimpleObject {
    private String typeId;

    public BeanType(int id, String name) {
        super(id, name);
    }

    public BeanType(int id, String name, String type) {
        super(id, name);
        setTypeId(type);
    }

    public String getTypeId() {
        return this.typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

}
