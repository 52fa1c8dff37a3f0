package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Holds a whole cart: its items, the payment breakdown lines, money totals, a channel id, current
 * and expiry times, and comment and status strings. Each value is stored exactly as set, and
 * nothing here sums the items or derives a total. cost, gst and sscEntitlement therefore agree
 * with the items only if callers keep them in step.
 */
public class BeanCart extends SimpleObject {
    /**
     * Both lists start empty, so their getters return a live, non-null list until a setter
     * replaces it.
     */
    ArrayList<BeanCartItem> items= new ArrayList<>();
    ArrayList<BeanPaymentBreakDown> paymentBreakDowns=new ArrayList<>();
    double cost;
    double gst;
    double sscEntitlement;
    int channelId;
    /**
     * Both times read null until set; nothing here compares the expiry with the current time.
     */
    DateTime dateExpiry, dateCurrent;
    String comment, status;

    public BeanCart(int resImg, String name) {
        super(resImg, name);
    }

    public int getChannelId() {
        return channelId;
    }

    public String getComment() {
        return comment;
    }

    public double getCost() {
        return cost;
    }

    public DateTime getDateCurrent() {
        return dateCurrent;
    }

    public DateTime getDateExpiry() {
        return dateExpiry;
    }

    public double getGst() {
        return gst;
    }

    public ArrayList<BeanCartItem> getItems(){
        return items;
    }

    public ArrayList<BeanPaymentBreakDown> getPaymentBreakDowns() {
        return paymentBreakDowns;
    }

    public double getSscEntitlement() {
        return sscEntitlement;
    }

    public String getStatus() {
        return status;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setDateCurrent(DateTime dateCurrent) {
        this.dateCurrent = dateCurrent;
    }

    public void setDateExpiry(DateTime dateExpiry) {
        this.dateExpiry = dateExpiry;
    }

    public void setGst(double gst) {
        this.gst = gst;
    }

    /**
     * Stores the given list reference, so later edits the caller makes to it show up in this cart.
     */
    public void setItems(ArrayList<BeanCartItem> items) {
        this.items = items;
    }

    public void setPaymentBreakDowns(ArrayList<BeanPaymentBreakDown> paymentBreakDowns) {
        this.paymentBreakDowns = paymentBreakDowns;
    }

    public void setSscEntitlement(double sscEntitlement) {
        this.sscEntitlement = sscEntitlement;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
