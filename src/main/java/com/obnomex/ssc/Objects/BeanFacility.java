/*
 * Carries one facility or venue record: venue and sub-venue names, coordinates, an image link,
 * activity data, favourite markers and a list of Classification entries. Every member is a bare
 * getter or setter over its field. Most fields are package-private, so classes in this package,
 * the subclasses among them, can also read and write them directly. Only the two favourite
 * booleans and favId have explicit initial values; the rest start at Java defaults.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

import java.util.List;

import org.joda.time.DateTime;

public class BeanFacility extends SimpleObject {
    int venueId;
    String venueName;
    String subVenueName;
    String imgUrl;
    /**
     * isFavourite and isFav are two separate flags with separate accessors
     * (isFavourite/setFavourite and getIsFav/setIsFav). Setting one leaves the other unchanged, so
     * callers must read the same one they wrote.
     */
    boolean isFavourite = false;
    /**
     * Starts at 0 for records that have not been given a favourite id. BeanFavFac declares its own
     * favId and overrides both accessors, so for those objects this field stays 0 while the getter
     * reports the subclass value.
     */
    int favId = 0;
    boolean recommended;
    double latitude;
    double longitude;
    boolean isFav = false;
    DateTime date;
    String isNoShow;
    String allowRelease;
    String distance;
    /**
     * Null until setClassificationList is called; the setter stores the caller's list object
     * itself, so later changes to that list show up here.
     */
    private List<Classification> classificationList;
    int activityId;
    String activityName;
    public BeanFacility(int id, String description) {
        super(id, description);
    }

    public int getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getAllowRelease() {
        return allowRelease;
    }

    public List<Classification> getClassificationList() {
        return classificationList;
    }

    public DateTime getDate() {
        return date;
    }

    public String getDistance() {
        return distance;
    }

    public int getFavId() {
        return favId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean getIsFav() {
        return isFav;
    }

    public String getIsNoShow() {
        return isNoShow;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSubVenueName() {
        return subVenueName;
    }

    public int getVenueId() {
        return venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setAllowRelease(String allowRelease) {
        this.allowRelease = allowRelease;
    }

    public void setClassificationList(List<Classification> classificationList) {
        this.classificationList = classificationList;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFavId(int favId) {
        this.favId = favId;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    public void setIsNoShow(String isNoShow) {
        this.isNoShow = isNoShow;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public void setSubVenueName(String subVenueName) {
        this.subVenueName = subVenueName;
    }

    public void setVenueId(int venueId) {
        this.venueId = venueId;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }
}
