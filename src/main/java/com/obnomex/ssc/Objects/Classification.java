/*
 * Plain holder for a classification's name, id, app URL and web URL, with no annotations; a
 * name-based mapper such as Gson reads keys spelled exactly like the fields, e.g.
 * classification_id, so renaming a field changes its key.
 */
package com.obnomex.ssc.Objects;

public class Classification {
    private String name;
    private String classification_id;
    private String app_url;
    private String web_url;

    public String getApp_url() {
        return app_url;
    }

    public String getClassification_id() {
        return classification_id;
    }

    public String getName() {
        return name;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setClassification_id(String classification_id) {
        this.classification_id = classification_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
