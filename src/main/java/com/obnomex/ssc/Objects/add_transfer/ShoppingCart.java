/*
 * Holds a shopping cart returned inside add-transfer Results: payment details in OcbcDetail,
 * server and expiry times, two cart identifiers and the list of items. Gson fills each part from
 * its key and leaves any missing one null.
 */
package com.obnomex.ssc.Objects.add_transfer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShoppingCart {

    @SerializedName("ocbc_detail")
    @Expose
    private OcbcDetail ocbcDetail;
    /**
     * Server time and expiry time are both kept as text, so any countdown to expiry must parse
     * both with the same format.
     */
    @SerializedName("server_time")
    @Expose
    private String serverTime;
    @SerializedName("shopping_cart_expiry_at")
    @Expose
    private String shoppingCartExpiryAt;
    /**
     * Mapped from "shopping_cartID", a different key from "shopping_cart_id" below, so the two
     * fields coexist. One is a String and the other an Integer, and Gson fills each only from its
     * own key.
     */
    @SerializedName("shopping_cartID")
    @Expose
    private String shoppingCartID;
    @SerializedName("shopping_cart_id")
    @Expose
    private Integer shoppingCartId;
    @SerializedName("shopping_cart_item")
    @Expose
    private ArrayList<ShoppingCartItem> shoppingCartItem = null;

    public OcbcDetail getOcbcDetail() {
        return ocbcDetail;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getShoppingCartExpiryAt() {
        return shoppingCartExpiryAt;
    }

    public String getShoppingCartID() {
        return shoppingCartID;
    }

    public Integer getShoppingCartId() {
        return shoppingCartId;
    }

    public ArrayList<ShoppingCartItem> getShoppingCartItem() {
        return shoppingCartItem;
    }

    public void setOcbcDetail(OcbcDetail ocbcDetail) {
        this.ocbcDetail = ocbcDetail;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setShoppingCartExpiryAt(String shoppingCartExpiryAt) {
        this.shoppingCartExpiryAt = shoppingCartExpiryAt;
    }

    public void setShoppingCartID(String shoppingCartID) {
        this.shoppingCartID = shoppingCartID;
    }

    public void setShoppingCartId(Integer shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public void setShoppingCartItem(ArrayList<ShoppingCartItem> shoppingCartItem) {
        this.shoppingCartItem = shoppingCartItem;
    }

}
