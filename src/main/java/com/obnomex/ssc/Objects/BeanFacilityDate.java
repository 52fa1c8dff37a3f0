/*
 * Represents one date entry with its display strings, a DateTime, the booking items found for it
 * and two view flags. Unlike most beans here it has no parent class and only the implicit
 * no-argument constructor, so all fields begin null or false and are filled through setters. Two
 * separate lists hold BeanBook items and Subvenue items; nothing links them, so a caller may fill
 * either or both.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.ssc.model.one_pa.timeslots.Subvenue;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class BeanFacilityDate {
    private String date;
    private String date1;
    private String date2;
    private String date3;
    private DateTime dateTime;

    /**
     * Both flags start false and change only through their own setters; setting one never clears
     * the other.
     */
    private boolean isSelected = false;
    private boolean isCurrentViewSlot = false;
    private ArrayList<BeanBook> beanBooks;
    private ArrayList<Subvenue> beanBooksPA;

    public ArrayList<BeanBook> getBeanBooks() {
        return beanBooks;
    }

    public ArrayList<Subvenue> getBeanBooksPA() {
        return beanBooksPA;
    }

    public String getDate() {
        return date;
    }

    public String getDate1() {
        return date1;
    }

    public String getDate2() {
        return date2;
    }

    public String getDate3() {
        return date3;
    }

    public DateTime getDateTime() {
        return dateTime;
    }

    public boolean isCurrentViewSlot() {
        return isCurrentViewSlot;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBeanBooks(ArrayList<BeanBook> beanBooks) {
        this.beanBooks = beanBooks;
    }

    public void setBeanBooksPA(ArrayList<Subvenue> beanBooksPA) {
        this.beanBooksPA = beanBooksPA;
    }

    public void setCurrentViewSlot(boolean currentViewSlot) {
        isCurrentViewSlot = currentViewSlot;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public void setDate3(String date3) {
        this.date3 = date3;
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
