/*
 * A selectable named option that extends BeanType with an availability flag, an image resource id,
 * a promotion string and a selected flag. Instances sort by name.
 */
package com.obnomex.ssc.Objects;

public class BeanSelection extends BeanType implements Comparable {
    boolean available;
    int imageRes;
    String isPromotion;
    boolean selected = false;

    public BeanSelection(int id, String name) {
        super(id, name);
        // New selections start available and, through the field initializer, unselected.
        setAvailable(true);
    }

    /**
     * Compares names with String.compareTo, which is case-sensitive, so "Yoga" sorts before
     * "archery". The argument is cast, so a non-BeanSelection throws ClassCastException.
     */
    public int compareTo(Object obj) {
        return getName().compareTo(((BeanSelection) obj).getName());
    }

    public int getImageRes() {
        return this.imageRes;
    }

    public String getIsPromotion() {
        return this.isPromotion;
    }

    public boolean isAvailable() {
        return this.available;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setIsPromotion(String isPromotion) {
        this.isPromotion = isPromotion;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
