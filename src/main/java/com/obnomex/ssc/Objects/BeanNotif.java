/*
 * Adds notification fields to BeanPairs: a selection flag, a type as both a string and an int, a
 * read state, a creation time as text and an opened date. The accessors only store and return
 * values.
 */
package com.obnomex.ssc.Objects;

import org.joda.time.DateTime;

public class BeanNotif extends BeanPairs {

    public static final String TYPE_NTF = "NTF";
    public static final String TYPE_MTF = "MTF";

    private boolean isChoose;

    private String notification_type;
    private String is_read;
    private String message;
    private String created_at;
    private String option;

    /**
     * type and typeString are stored separately, so setting one does not update the other.
     */
    private int type;
    private String typeString;
    private DateTime dateOpen;

    /**
     * Passes message to BeanPairs as its key, so getKey returns it, while this class's own message
     * field stays null until setMessage is called.
     */
    public BeanNotif(int id, String title, String message) {
        super(id, title, message);
    }

    public String getCreated_at() {
        return created_at;
    }

    public DateTime getDateOpen() {
        return dateOpen;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getMessage() {
        return message;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public String getOption() {
        return option;
    }

    public int getType() {
        return type;
    }

    public String getTypeString() {
        return typeString;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDateOpen(DateTime dateOpen) {
        this.dateOpen = dateOpen;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }
}
