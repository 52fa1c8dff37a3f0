/*
 * Describes a competition with text fields and file names, registration, start and end times,
 * several flags, an optional fee and a list of participants. Participants are added one at a time
 * through addParticipant, which builds the list on first use. All other fields are plain
 * set-and-get.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class BeanCompetition extends SimpleObject {
    String rulesfile, competitionImage, link, description, title, tagline;
    /**
     * All three times read null until set; nothing checks their order.
     */
    DateTime registrationDate, startDate, endDate;
    /**
     * The flags start false; team and individual are independent, so both or neither may be true.
     */
    boolean recommended;
    boolean team;
    boolean individual;

    boolean isFavourite;
    /**
     * Boxed Double, so it stays null until setFees is called; unboxing that null into a double
     * throws a NullPointerException.
     */
    Double fees;

    /**
     * Returns null if addParticipant has never been called; otherwise it returns the live list
     * itself.
     */
    public ArrayList<BeanParticipant> getParticipants() {
        return participants;
    }

    /**
     * Duplicates are not checked, so adding the same participant twice stores it twice; a null
     * argument is appended too.
     */
    public void addParticipant(BeanParticipant participant) {
        // the list has no setter, so create it on first use
        if (this.participants == null) {
            this.participants = new ArrayList<>();
        }
        this.participants.add(participant);
    }

    ArrayList<BeanParticipant> participants;
    String startlistfile;

    public BeanCompetition(int id, String name) {
        super(id, name);
    }

    public String getDescription() {
        return description;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public Double getFees() {
        return fees;
    }

    /**
     * Reads the competitionImage field, which setImgURL writes.
     */
    public String getImgURL() {
        return competitionImage;
    }

    public String getLink() {
        return link;
    }

    public DateTime getRegistrationDate() {
        return registrationDate;
    }

    public String getRulesfile() {
        return rulesfile;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public String getStartlistfile() {
        return startlistfile;
    }

    public String getTagline() {
        return tagline;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public boolean isIndividual() {
        return individual;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public boolean isTeam() {
        return team;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public void setFees(Double fees) {
        this.fees = fees;
    }

    public void setImgURL(String competitionImage) {
        this.competitionImage = competitionImage;
    }

    public void setIndividual(boolean individual) {
        this.individual = individual;
    }

    public void setIsFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public void setRegistrationDate(DateTime registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setRulesfile(String rulesfile) {
        this.rulesfile = rulesfile;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public void setStartlistfile(String startlistfile) {
        this.startlistfile = startlistfile;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setTeam(boolean team) {
        this.team = team;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
