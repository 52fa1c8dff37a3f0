/*
 * Holds one invoice record: date, header, email, type, price, invoice id and link, payment, status
 * and identity number, plus an expand flag and a linked Android View. All fields are
 * package-private with plain accessors, so nothing is computed here. price is a double and carries
 * binary rounding, so summing 0.1 and 0.2 gives 0.30000000000000004.
 */
package com.obnomex.ssc.Objects;

import android.view.View;

import com.obnomex.libs.objects.SimpleObject;

import org.joda.time.DateTime;

public class BeanInvoice extends SimpleObject {
    DateTime date;
    String header;
    String email;
    String type;
    double price;
    String invoiceId;
    String invoiceUrl;
    String payment,status,identityNumber;
    /**
     * Starts false and changes only through setExpand. It is independent of childView, which may
     * be null whatever this flag says.
     */
    boolean isExpand=false;
    /**
     * A strong reference to a View, kept until setChildView replaces it or this object is
     * discarded.
     */
    View childView;
    public BeanInvoice(int id, String description) {
        super(id, description);
    }

    public View getChildView() {
        return childView;
    }

    public DateTime getDate() {
        return date;
    }

    public String getEmail() {
        return email;
    }

    public String getHeader() {
        return header;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public String getPayment() {
        return payment;
    }

    public double getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setChildView(View childView) {
        this.childView = childView;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
