/*
 * Body of a birthday-pass redemption response as Gson decodes it, linking the redemption record to
 * its QR codes through qrCodeList. Values keep the JSON's own types, and the accessors only read
 * and replace references without checks.
 */
package com.obnomex.ssc.Objects.Loyalty.redeem_birthday_special;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Results {

    @SerializedName("discount_type")
    @Expose
    private String discountType;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The keys InvoiceID and invoice_id are distinct, so this String and the Integer below are
     * filled independently. getInvoiceID and getInvoiceId differ only in letter case, so use the
     * getter for the key the response actually sends.
     */
    @SerializedName("InvoiceID")
    @Expose
    private String invoiceID;
    @SerializedName("invoice_id")
    @Expose
    private Integer invoiceId;
    /**
     * This is text, not a boolean, so callers compare its string value. A missing key leaves null.
     */
    @SerializedName("is_redeemed")
    @Expose
    private String isRedeemed;
    @SerializedName("promo_id")
    @Expose
    private String promoId;
    @SerializedName("promo_type")
    @Expose
    private String promoType;
    /**
     * Starts as null and stays null if qr_code_list is absent, so check for null before iterating.
     * setQrCodeList stores the given list itself.
     */
    @SerializedName("qr_code_list")
    @Expose
    private ArrayList<QrCodeList> qrCodeList = null;
    /**
     * Mapped from the camel-case key receiptID, unlike the snake_case keys around it, so renaming
     * the field needs the annotation to keep that exact spelling.
     */
    @SerializedName("receiptID")
    @Expose
    private String receiptID;
    @SerializedName("user_profile_id")
    @Expose
    private String userProfileId;
    @SerializedName("year")
    @Expose
    private String year;

    public String getDiscountType() {
        return discountType;
    }

    public Integer getId() {
        return id;
    }

    public String getInvoiceID() {
        return invoiceID;
    }

    public Integer getInvoiceId() {
        return invoiceId;
    }

    public String getIsRedeemed() {
        return isRedeemed;
    }

    public String getPromoId() {
        return promoId;
    }

    public String getPromoType() {
        return promoType;
    }

    public ArrayList<QrCodeList> getQrCodeList() {
        return qrCodeList;
    }

    public String getReceiptID() {
        return receiptID;
    }

    public String getUserProfileId() {
        return userProfileId;
    }

    public String getYear() {
        return year;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInvoiceID(String invoiceID) {
        this.invoiceID = invoiceID;
    }

    public void setInvoiceId(Integer invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setIsRedeemed(String isRedeemed) {
        this.isRedeemed = isRedeemed;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public void setPromoType(String promoType) {
        this.promoType = promoType;
    }

    public void setQrCodeList(ArrayList<QrCodeList> qrCodeList) {
        this.qrCodeList = qrCodeList;
    }

    public void setReceiptID(String receiptID) {
        this.receiptID = receiptID;
    }

    public void setUserProfileId(String userProfileId) {
        this.userProfileId = userProfileId;
    }

    public void setYear(String year) {
        this.year = year;
    }

}
