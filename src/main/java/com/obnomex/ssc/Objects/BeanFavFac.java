/*
 * A BeanFacility whose favourite id lives in its own field, which the overridden getFavId and
 * setFavId read and write.
 */
package com.obnomex.ssc.Objects;

public class BeanFavFac extends BeanFacility {
    int favId;
    public BeanFavFac(int id, String description) {
        super(id, description);
    }

    @Override
    public int getFavId() {
        return favId;
    }

    @Override
    public void setFavId(int favId) {
        this.favId = favId;
    }
}
