/*
 * Maps one gift card design from the giftcard_dictionary list in Info, each value bound to its
 * JSON key by SerializedName. Every value except active stays as received; setActive is the only
 * way app code can change an entry, such as flagging a different design as current.
 */
package com.obnomex.ssc.Objects.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Look of one gift card design: image names or URLs and the text colour. id is the transfer
 * config id the design belongs to; active marks the one currently sold. Kept serialized with Info.
 */
public class GiftcardDictionaryItem implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * A missing key reads false.
     */
    @SerializedName("active")
    @Expose
    private boolean active;
    @SerializedName("background")
    @Expose
    private String background;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("banner")
    @Expose
    private String banner;
    @SerializedName("card")
    @Expose
    private String card;
    @SerializedName("info")
    @Expose
    private String info;
    /**
     * A colour code string kept unparsed; turning it into a colour is left to whoever reads it.
     */
    @SerializedName("text_color_code")
    @Expose
    private String textColorCode;

    /**
     * Must stay fixed so an Info stored before a change still reads back.
     */
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getBackground() {
        return background;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public String getCard() {
        return card;
    }

    public String getInfo() {
        return info;
    }

    public String getTextColorCode() {
        return textColorCode;
    }
}
