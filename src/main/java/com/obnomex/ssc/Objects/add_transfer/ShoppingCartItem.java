/*
 * Describes one entry of a ShoppingCart's item list, with its ids and two prices. Prices stay
 * strings, and booking_id and pos_unique_id are typed Object so they accept whatever JSON type
 * arrives.
 */
package com.obnomex.ssc.Objects.add_transfer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShoppingCartItem {

    /**
     * Typed Object, so by default Gson yields null, a String, a Double for a number, a Boolean, a
     * list or a map, depending on the JSON. Callers must check the runtime type before casting.
     */
    @SerializedName("booking_id")
    @Expose
    private Object bookingId;
    /**
     * Original and discounted prices are separate strings. The class never derives the discount,
     * so any difference must be computed after parsing both.
     */
    @SerializedName("discounted_price")
    @Expose
    private String discountedPrice;
    @SerializedName("item_id")
    @Expose
    private String itemId;
    @SerializedName("original_price")
    @Expose
    private String originalPrice;
    @SerializedName("pos_unique_id")
    @Expose
    private Object posUniqueId;
    @SerializedName("shopping_cart_item_id")
    @Expose
    private Integer shoppingCartItemId;

    public Object getBookingId() {
        return bookingId;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public String getItemId() {
        return itemId;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public Object getPosUniqueId() {
        return posUniqueId;
    }

    public Integer getShoppingCartItemId() {
        return shoppingCartItemId;
    }

    public void setBookingId(Object bookingId) {
        this.bookingId = bookingId;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPosUniqueId(Object posUniqueId) {
        this.posUniqueId = posUniqueId;
    }

    public void setShoppingCartItemId(Integer shoppingCartItemId) {
        this.shoppingCartItemId = shoppingCartItemId;
    }

}
