/*
 * Extends SimpleObject with a programme category's group id, group name, image and message. The
 * constructor takes only the SimpleObject drawable id and name, so these four fields are filled
 * through setters afterwards.
 */
package com.obnomex.ssc.Objects.Programmes;

import com.obnomex.libs.objects.SimpleObject;

/**
 * A programme category (group) with its image.
 */
public class BeanProgramCategory extends SimpleObject {
    private String group_id;
    private String group_name;
    private String image;
    /**
     * message has a setter but no getter, so nothing reads it back through this class.
     */
    private String message;

    /**
     * Passes the drawable id and name to SimpleObject; every group field stays null until its
     * setter runs.
     */
    public BeanProgramCategory(int resImg, String name) {
        super(resImg, name);
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
