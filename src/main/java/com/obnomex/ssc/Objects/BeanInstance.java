/*
 * Describes one scheduled instance with start, end, booking and registration times, seat and
 * session counts, a price, a venue and day, trainer data, a list of BeanSession entries and
 * several booking-state flags. Each member only reads or writes its own field, and no method
 * derives one value from another. Counts, flags and lists therefore agree only if callers set them
 * together. It also keeps a reference to an Android View, held for as long as this object lives.
 */
package com.obnomex.ssc.Objects;

import android.view.View;

import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class BeanInstance extends SimpleObject {
    /**
     * These four timestamps are independent, and the code keeps no order between dateStart and
     * dateEnd.
     */
    private DateTime dateStart;
    private DateTime dateEnd;
    private DateTime bookingAt;
    /**
     * The four booking flags all start false and change only through their own setters. For
     * example, isWaitingListFull can be true while isWaitingList is false unless the caller keeps
     * them in step.
     */
    private boolean isFull;
    private boolean isWaitingList;
    private boolean isWaitingListFull;
    private boolean isBook;
    private DateTime dateRegistration;
    private View childView;
    private double discounted_price;
    /**
     * Starts as an empty list, so getList does not return null unless setList is given null;
     * setList stores the caller's list object itself.
     */
    private ArrayList<BeanSession> list=new ArrayList<>();
    /**
     * These counts are plain ints starting at 0. no_of_session is not tied to the size of list, so
     * a caller that adds sessions must update it separately.
     */
    private int no_of_session,no_of_participant,total_seats;
    private String venueName;
    /**
     * Unlike list, session_timings and trainerInfo start null and stay null until their setters
     * run.
     */
    private ArrayList<String> session_timings;
    /**
     * A single BeanTrainer kept apart from the trainerInfo list; setting one does not touch the
     * other.
     */
    private BeanTrainer contact;
    private ArrayList<BeanTrainer> trainerInfo;
    private String day;
    private boolean isApproved;
    private boolean isSelected;
    /**
     * Held as a String, not a boolean, so callers compare its text rather than test it directly.
     */
    private String isShowNoParticipant;


    public BeanInstance(int id, String description) {
        super(id, description);
    }

    public DateTime getBookingAt() {
        return bookingAt;
    }

    public View getChildView() {
        return childView;
    }

    public BeanTrainer getContact() {
        return contact;
    }

    public DateTime getDateEnd() {
        return dateEnd;
    }

    public DateTime getDateRegistration() {
        return dateRegistration;
    }

    public DateTime getDateStart() {
        return dateStart;
    }

    public String getDay() {
        return day;
    }

    public double getDiscounted_price() {
        return discounted_price;
    }

    public String getIsShowNoParticipant() {
        return isShowNoParticipant;
    }

    public ArrayList<BeanSession> getList() {
        return list;
    }

    public int getNo_of_participant() {
        return no_of_participant;
    }

    public int getNo_of_session() {
        return no_of_session;
    }

    public ArrayList<String> getSession_timings() {
        return session_timings;
    }

    public int getTotal_seats() {
        return total_seats;
    }

    public ArrayList<BeanTrainer> getTrainerInfo() {
        return trainerInfo;
    }

    public String getVenueName() {
        return venueName;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public boolean isBook() {
        return isBook;
    }

    public boolean isFull() {
        return isFull;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isWaitingList() {
        return isWaitingList;
    }

    public boolean isWaitingListFull() {
        return isWaitingListFull;
    }

    public void setApproved(boolean approved) {
        isApproved = approved;
    }

    public void setBook(boolean book) {
        isBook = book;
    }

    public void setBookingAt(DateTime bookingAt) {
        this.bookingAt = bookingAt;
    }

    public void setChildView(View childView) {
        this.childView = childView;
    }

    public void setContact(BeanTrainer contact) {
        this.contact = contact;
    }

    public void setDateEnd(DateTime dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateRegistration(DateTime dateRegistration) {
        this.dateRegistration = dateRegistration;
    }

    public void setDateStart(DateTime dateStart) {
        this.dateStart = dateStart;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDiscounted_price(double discounted_price) {
        this.discounted_price = discounted_price;
    }

    public void setFull(boolean full) {
        isFull = full;
    }

    public void setIsShowNoParticipant(String isShowNoParticipant) {
        this.isShowNoParticipant = isShowNoParticipant;
    }

    public void setList(ArrayList<BeanSession> list) {
        this.list = list;
    }

    public void setNo_of_participant(int no_of_participant) {
        this.no_of_participant = no_of_participant;
    }

    public void setNo_of_session(int no_of_session) {
        this.no_of_session = no_of_session;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSession_timings(ArrayList<String> session_timings) {
        this.session_timings = session_timings;
    }

    public void setTotal_seats(int total_seats) {
        this.total_seats = total_seats;
    }

    public void setTrainerInfo(ArrayList<BeanTrainer> trainerInfo) {
        this.trainerInfo = trainerInfo;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public void setWaitingList(boolean waitingList) {
        isWaitingList = waitingList;
    }

    public void setWaitingListFull(boolean waitingListFull) {
        isWaitingListFull = waitingListFull;
    }
}
