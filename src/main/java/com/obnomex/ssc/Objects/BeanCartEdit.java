/*
 * Carries what an edit of a cart entry needs: the booking id, the cart item id, a list of cart
 * items and one untyped extra object.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;

public class BeanCartEdit extends SimpleObject {
    private int bookingId;
    private int cartItemId;
    /**
     * Declared as Object, so callers must cast it back to whatever type they stored.
     */
    private Object obj;

    /**
     * Starts as an empty list; setItems replaces it with the caller's list.
     */
    ArrayList<BeanCartItem> items= new ArrayList<>();

    public BeanCartEdit(int resImg, String name) {
        super(resImg, name);
    }

    public int getBookingId() {
        return bookingId;
    }

    public int getCartItemId() {
        return cartItemId;
    }

    public ArrayList<BeanCartItem> getItems() {
        return items;
    }

    public Object getObj() {
        return obj;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public void setCartItemId(int cartItemId) {
        this.cartItemId = cartItemId;
    }

    public void setItems(ArrayList<BeanCartItem> items) {
        this.items = items;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
