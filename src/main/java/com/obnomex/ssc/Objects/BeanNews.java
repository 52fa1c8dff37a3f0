/*
 * Represents one news feed entry with plain accessors for its text, dates, image and video fields,
 * flags kept as strings, and a status message. It also implements Android's Parcelable so it can
 * be placed in a Bundle or Intent. However, the Parcel constructor and writeToParcel carry no
 * data, so an entry rebuilt from a Parcel has id 0, an empty name and every field null. Callers
 * cannot rely on a Parcel to carry the entry's data.
 */
package com.obnomex.ssc.Objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnomex.libs.objects.SimpleObject;

import org.joda.time.DateTime;

public class BeanNews extends SimpleObject implements Parcelable{

    private String newsfeed_id;
    private String title;
    private String subtitle;
    private DateTime date_from;
    private DateTime date_to;
    private String tag_name;

    private String desc;
    private String image_id;
    /**
     * is_fav and is_video are strings, not booleans, so their meaning depends on the text the
     * caller sets; no accessor here interprets them.
     */
    private String is_fav;
    private String image_size;
    private DateTime created_at;

    private String website_link;
    private String video_url;
    private String status;
    private String is_video;

    private String imgUrl;
    private String singpass;

    /**
     * Package-private, unlike the fields above, so code in this package can set them without the
     * setters.
     */
    String message;
    String status_code;

    /**
     * Reads nothing from the Parcel; the id and name passed to SimpleObject are fixed at 0 and an
     * empty string.
     */
    public BeanNews(Parcel in) {
        super(0, "");
    }

    public BeanNews(int id, String name) {
        super(id, name);
    }

    /**
     * Android uses this factory to rebuild entries and arrays. createFromParcel goes through the
     * Parcel constructor, and newArray returns an array of the requested size with every slot
     * null.
     */
    public static final Creator<BeanNews> CREATOR = new Creator<BeanNews>() {
        @Override
        public BeanNews createFromParcel(Parcel in) {
            return new BeanNews(in);
        }

        @Override
        public BeanNews[] newArray(int size) {
            return new BeanNews[size];
        }
    };

    /**
     * 0 tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the Parcel constructor, which reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public DateTime getCreated_at() {
        return created_at;
    }

    public DateTime getDate_from() {
        return date_from;
    }

    public DateTime getDate_to() {
        return date_to;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getImage_size() {
        return image_size;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public String getIs_video() {
        return is_video;
    }

    public String getMessage() {
        return message;
    }

    public String getNewsfeed_id() {
        return newsfeed_id;
    }

    public String getSingpass() {
        return singpass;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_code() {
        return status_code;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getWebsite_link() {
        return website_link;
    }

    public void setCreated_at(DateTime created_at) {
        this.created_at = created_at;
    }

    public void setDate_from(DateTime date_from) {
        this.date_from = date_from;
    }

    public void setDate_to(DateTime date_to) {
        this.date_to = date_to;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setImage_size(String image_size) {
        this.image_size = image_size;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public void setIs_video(String is_video) {
        this.is_video = is_video;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNewsfeed_id(String newsfeed_id) {
        this.newsfeed_id = newsfeed_id;
    }

    public void setSingpass(String singpass) {
        this.singpass = singpass;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setWebsite_link(String website_link) {
        this.website_link = website_link;
    }
}
