/*
 * Holds one priced extra item: price, discount flag, effective date, image link, minimum and
 * chosen quantity, unit, mandatory flag, remarks and a show-line flag. Every member is a plain
 * accessor, so no total is computed here. A caller pricing a line multiplies getPrice by getQty
 * itself, for example 2.5 × 3 = 7.5.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

import org.joda.time.DateTime;

public class BeanMisc extends SimpleObject {
    private double price;
    private boolean discountable;
    private DateTime effectiveDate;
    private String imgUrl;
    /**
     * Both quantities start at 0, and setQty does not compare against minQty, so a qty below
     * minQty or a negative one is stored as given.
     */
    private int minQty=0;
    private int qty=0;
    private String uom;
    private boolean mandatory;
    private String remarks;
    /**
     * The only field here with a true default; it stays true until setShowLine(false) is called.
     */
    private boolean showLine = true;
    public BeanMisc(int id, String description) {
        super(id, description);
    }

    public DateTime getEffectiveDate() {
        return effectiveDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getMinQty() {
        return minQty;
    }

    public double getPrice() {
        return price;
    }

    public int getQty() {
        return qty;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getUom() {
        return uom;
    }

    public boolean isDiscountable() {
        return discountable;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setDiscountable(boolean discountable) {
        this.discountable = discountable;
    }

    public void setEffectiveDate(DateTime effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setMinQty(int minQty) {
        this.minQty = minQty;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }
}
