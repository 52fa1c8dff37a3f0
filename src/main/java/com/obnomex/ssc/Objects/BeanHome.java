/*
 * Holds one entry made of an int type, a Fragment reference, the int fields shadowRes and imgRes,
 * a click counter and an info code, each behind a plain getter and setter. The Fragment is kept by
 * reference for as long as this object lives.
 */
package com.obnomex.ssc.Objects;

import androidx.fragment.app.Fragment;

import com.obnomex.libs.objects.SimpleObject;

public class BeanHome extends SimpleObject {
    private int type;
    private Fragment frag;
    private int shadowRes;
    private int imgRes;
    /**
     * Starts at 0 and nothing here increments it; a caller adds a click by reading getCountClick
     * and writing the new total with setCountClick, so 2 becomes 3.
     */
    private int countClick;
    private int infoCode;
    public BeanHome(int id, String description) {
        super(id, description);
    }

    public int getCountClick() {
        return countClick;
    }

    public Fragment getFrag() {
        return frag;
    }

    public int getImgRes() {
        return imgRes;
    }

    public int getInfoCode() {
        return infoCode;
    }

    public int getShadowRes() {
        return shadowRes;
    }

    public int getType() {
        return type;
    }

    public void setCountClick(int countClick) {
        this.countClick = countClick;
    }

    public void setFrag(Fragment frag) {
        this.frag = frag;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setInfoCode(int infoCode) {
        this.infoCode = infoCode;
    }

    public void setShadowRes(int shadowRes) {
        this.shadowRes = shadowRes;
    }

    public void setType(int type) {
        this.type = type;
    }
}
