/*
 * Pairs a description string with an int image value on top of the parent's id and description;
 * both extra fields stay null and 0 until set.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

public class BeanIntro extends SimpleObject {
    private String desc;
    private int resImg;
    public BeanIntro(int id, String description) {
        super(id, description);

    }

    public String getDesc() {
        return desc;
    }

    public int getResImg() {
        return resImg;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setResImg(int resImg) {
        this.resImg = resImg;
    }
}
