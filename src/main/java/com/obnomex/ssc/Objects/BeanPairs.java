/*
 * Pairs the id and name from SimpleObject with a key, a tagline, an optional enabled flag, an
 * attached child View, an icon resource, an action id, display-type ints and optional links to a
 * BeanMybookInfo or BeanMybookProgrammeInfo. The constructors differ only in which extra value
 * they set, and everything else is filled through setters. BeanNotif extends this class.
 */
package com.obnomex.ssc.Objects;

import android.view.View;

import com.obnomex.ssc.views.fragments.facility.FacilityMoreAdapter;

import com.obnomex.libs.objects.SimpleObject;

public class BeanPairs extends SimpleObject {

    String key;
    boolean hasChild;
    /**
     * Boxed Boolean that stays null unless the enabled constructor or setEnabled sets it, so
     * callers that unbox getEnabled must handle null.
     */
    Boolean isEnabled;
    View child;
    String tagline;
    int actionId;
    int imgRes;
    public static int TYPE_VENUE = 2;
    public static int TYPE_ACTIVITY = 1;
    public static int TYPE_KEYWORD = 3;
    private int imageCDGType = 0;
    /**
     * Defaults to TYPE_VENUE, which is 2, and typeMore defaults to FacilityMoreAdapter.TYPE_TEXT,
     * so rows built by any constructor start with those types.
     */
    private int typeActivityOrVenue = TYPE_VENUE;
    private int typeMore = FacilityMoreAdapter.TYPE_TEXT;
    private BeanMybookInfo beanMybookInfo;
    private BeanMybookProgrammeInfo beanMybookProgrammeInfo;

    public BeanPairs(int id, String name) {
        super(id, name);
    }

    /**
     * imageCDGType stays 0 unless this constructor or its setter assigns it.
     */
    public BeanPairs(int id, String name, int imageCDGType) {
        super(id, name);
        this.imageCDGType = imageCDGType;
    }

    public BeanPairs(int id, String name, String key) {
        super(id, name);
        this.key = key;
    }

    /**
     * Uses setKey where the three-argument constructor assigns the field directly; both end with
     * the same key.
     */
    public BeanPairs(int id, String name, String key, String tagline) {
        super(id, name);
        setKey(key);
        this.tagline = tagline;
    }

    public BeanPairs(int id, String name, String key, boolean isEnabled) {
        super(id, name);
        setKey(key);
        this.isEnabled = isEnabled;
    }

    public int getActionId() {
        return actionId;
    }

    public BeanMybookInfo getBeanMybookInfo() {
        return beanMybookInfo;
    }

    public BeanMybookProgrammeInfo getBeanMybookProgrammeInfo() {
        return beanMybookProgrammeInfo;
    }

    public View getChild() {
        return child;
    }

    public Boolean getEnabled() {
        return isEnabled;
    }

    public int getImageCDGType() {
        return imageCDGType;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getKey() {
        return key;
    }

    public String getTagline() {
        return tagline;
    }

    public int getTypeActivityOrVenue() {
        return typeActivityOrVenue;
    }

    public int getTypeMore() {
        return typeMore;
    }

    /**
     * Derived from whether a child View is attached, not from the hasChild flag. So after
     * setHasChild(true) with no child, this returns false while isHasChild returns true.
     */
    public boolean hasChild() {
        return getChild() != null;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public void setBeanMybookInfo(BeanMybookInfo beanMybookInfo) {
        this.beanMybookInfo = beanMybookInfo;
    }

    public void setBeanMybookProgrammeInfo(BeanMybookProgrammeInfo beanMybookProgrammeInfo) {
        this.beanMybookProgrammeInfo = beanMybookProgrammeInfo;
    }

    public void setChild(View child) {
        this.child = child;
    }

    public void setEnabled(Boolean enabled) {
        isEnabled = enabled;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public void setImageCDGType(int imageCDGType) {
        this.imageCDGType = imageCDGType;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setTypeActivityOrVenue(int typeActivityOrVenue) {
        this.typeActivityOrVenue = typeActivityOrVenue;
    }

    public void setTypeMore(int typeMore) {
        this.typeMore = typeMore;
    }
}
