/*
 * Models one cart line with quantity, minimum quantity, prices, discount code, comment and display
 * text, and can nest other items. An item may keep child items in miscs and a reference to its
 * parent. It also carries position and parentPosition numbers and head, last and parent flags.
 * Nothing here keeps these links, numbers or flags consistent with each other, so callers must set
 * them together.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;

public class BeanCartItem extends SimpleObject {
    /**
     * Unlike the other list fields in these beans, this one is not initialised, so getMiscs
     * returns null until setMiscs is called.
     */
    ArrayList<BeanCartItem> miscs;
    String comment, discountCode, desc, imgUrl, header;
    int cartId, bookingId, qty, qtyMin, type, position, parentPosition;
    BeanCartItem parent;
    Object option;
    /**
     * Three separate doubles; nothing here computes priceDiscount or rebatePrice from price.
     */
    double price, priceDiscount, rebatePrice;
    boolean isHead, isLast, isParent;

    /**
     * The type is set through setType before the constructor returns. Every other field keeps Java
     * defaults: 0, 0.0, false or null.
     */
    public BeanCartItem(int resImg, String name, int type) {
        super(resImg, name);
        setType(type);
    }

    public int getBookingId() {
        return bookingId;
    }

    public int getCartId() {
        return cartId;
    }

    /**
     * Reads the cartId field, so it always equals getCartId; no separate cart item id is stored.
     */
    public int getCartItemId() {
        return cartId;
    }

    public String getComment() {
        return comment;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public String getHeader() {
        return header;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public ArrayList<BeanCartItem> getMiscs() {
        return miscs;
    }

    public Object getOption() {
        return option;
    }

    public BeanCartItem getParent() {
        return parent;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public int getPosition() {
        return position;
    }

    public double getPrice() {
        return price;
    }

    public double getPriceDiscount() {
        return priceDiscount;
    }

    public int getQty() {
        return qty;
    }

    public int getQtyMin() {
        return qtyMin;
    }

    public double getRebatePrice() {
        return rebatePrice;
    }

    public int getType() {
        return type;
    }

    public boolean isHead() {
        return isHead;
    }

    public boolean isLast() {
        return isLast;
    }

    public boolean isParent() {
        return isParent;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public void setHead(boolean head) {
        isHead = head;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setMiscs(ArrayList<BeanCartItem> miscs) {
        this.miscs = miscs;
    }

    public void setOption(Object option) {
        this.option = option;
    }

    /**
     * setParent is overloaded: a BeanCartItem argument sets the parent reference and a boolean
     * sets the isParent flag. setParent(null) picks the reference version because null cannot be a
     * boolean.
     */
    public void setParent(BeanCartItem parent) {
        this.parent = parent;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceDiscount(double priceDiscount) {
        this.priceDiscount = priceDiscount;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setQtyMin(int qtyMin) {
        this.qtyMin = qtyMin;
    }

    public void setRebatePrice(double rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    public void setType(int type) {
        this.type = type;
    }
}
