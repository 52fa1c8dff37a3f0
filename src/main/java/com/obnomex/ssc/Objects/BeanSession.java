/*
 * Holds one session with start and end dates, start and end times, a description and a duration
 * string. Sessions order by start date, so a sorted list runs earliest first.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

import org.joda.time.DateTime;

public class BeanSession extends SimpleObject implements Comparable<BeanSession> {
    DateTime dateEnd;
    DateTime dateStart;
    String desc;
    /**
     * sessionDuration is text stored as given, not computed from the start and end values.
     */
    private String sessionDuration;
    DateTime timeEnd;
    DateTime timeStart;

    public BeanSession(int id, String name) {
        super(id, name);
    }

    /**
     * Orders only by dateStart through DateTime.compareTo, so two sessions starting at the same
     * instant compare as 0 whatever their other fields. this.dateStart must be set before sorting,
     * or the call throws NullPointerException.
     */
    public int compareTo(BeanSession beanSession) {
        return this.dateStart.compareTo(beanSession.dateStart);
    }

    public DateTime getDateEnd() {
        return this.dateEnd;
    }

    public DateTime getDateStart() {
        return this.dateStart;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getSessionDuration() {
        return this.sessionDuration;
    }

    public DateTime getTimeEnd() {
        return this.timeEnd;
    }

    public DateTime getTimeStart() {
        return this.timeStart;
    }

    public void setDateEnd(DateTime dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(DateTime dateStart) {
        this.dateStart = dateStart;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSessionDuration(String sessionDuration) {
        this.sessionDuration = sessionDuration;
    }

    public void setTimeEnd(DateTime timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(DateTime timeStart) {
        this.timeStart = timeStart;
    }
}
