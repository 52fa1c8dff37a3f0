/*
 * Holds one entry with an id and name, two image resource ids (resImg and resImgSelect), a
 * selected flag, a public-access flag and a Fragment instance.
 */
package com.obnomex.ssc.Objects;

import androidx.fragment.app.Fragment;

import com.obnomex.libs.objects.SimpleObject;

public class BeanDrawer extends SimpleObject {
    private int resImgSelect, resImg;
    /**
     * selected is not a constructor argument and starts false until setSelected is called.
     */
    private boolean selected, publicAccess;
    private Fragment fragment;

    /**
     * The id and name go to SimpleObject; the two image ids, the access flag and the fragment are
     * stored through their setters in this class's own fields.
     */
    public BeanDrawer(int id, String name, int resImgSelect, int resImg, boolean publicAccess, Fragment fragment) {
        super(id, name);
        setResImg(resImg);
        setFragment(fragment);
        setResImgSelect(resImgSelect);
        setPublicAccess(publicAccess);

    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getResImg() {
        return resImg;
    }

    public int getResImgSelect() {
        return resImgSelect;
    }

    public boolean isPublicAccess() {
        return publicAccess;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setPublicAccess(boolean publicAccess) {
        this.publicAccess = publicAccess;
    }

    public void setResImg(int resImg) {
        this.resImg = resImg;
    }

    public void setResImgSelect(int resImgSelect) {
        this.resImgSelect = resImgSelect;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
