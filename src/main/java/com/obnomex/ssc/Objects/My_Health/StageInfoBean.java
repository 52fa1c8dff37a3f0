/*
 * Holds a stage's label, title, period and description as plain strings, exactly as received;
 * nothing here parses period into dates.
 */
package com.obnomex.ssc.Objects.My_Health;

/**
 * One stage of a campaign as shown on its detail page.
 */
public class StageInfoBean {
    private String stage;
    private String title;
    private String period;
    private String description;

    public String getStage() {
        return stage;
    }

    public String getTitle() {
        return title;
    }

    public String getPeriod() {
        return period;
    }

    public String getDescription() {
        return description;
    }
}
