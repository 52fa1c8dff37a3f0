/*
 * Holds the "results" object of an AddTransfer response: the shopping cart, its id and a transfer
 * record id.
 */
package com.obnomex.ssc.Objects.add_transfer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Results {

    @SerializedName("shopping_cart")
    @Expose
    private ShoppingCart shoppingCart;
    /**
     * Integer id given at this level, separate from the ShoppingCart's own shopping_cart_id. Gson
     * fills the two independently, and nothing checks that they match.
     */
    @SerializedName("shopping_cart_id")
    @Expose
    private Integer shoppingCartId;
    @SerializedName("transfer_record_id")
    @Expose
    private Integer transferRecordId;

    public ShoppingCart getShoppingCart() {
        return shoppingCart;
    }

    public Integer getShoppingCartId() {
        return shoppingCartId;
    }

    public Integer getTransferRecordId() {
        return transferRecordId;
    }

    public void setShoppingCart(ShoppingCart shoppingCart) {
        this.shoppingCart = shoppingCart;
    }

    public void setShoppingCartId(Integer shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public void setTransferRecordId(Integer transferRecordId) {
        this.transferRecordId = transferRecordId;
    }

}
