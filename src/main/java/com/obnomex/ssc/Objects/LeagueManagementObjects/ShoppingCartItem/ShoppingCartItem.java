/*
 * Represents one line of a shopping cart response, populated by Gson from snake_case keys and
 * linked to an Option that holds the event, participant, team and bundle data. Prices, quantity
 * and identifiers arrive as Strings and are stored unparsed, while min_quantity, parent_id and
 * misc_items are primitives. The two groups therefore differ when a key is missing: the Strings
 * become null, and the primitives take 0 or false. No method computes anything; each getter
 * returns the stored value and each setter overwrites it.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.ShoppingCartItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShoppingCartItem {
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    @SerializedName("coa")
    @Expose
    private String coa;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("deferred_coa")
    @Expose
    private String deferredCoa;
    @SerializedName("detect_amount_ssc_credit")
    @Expose
    private String detectAmountSscCredit;
    @SerializedName("discount_code")
    @Expose
    private String discountCode;
    /**
     * originalPrice, discountedPrice and excludingGstPrice are separate strings with no relation
     * enforced here. A caller comparing them must parse each one and cannot assume that any of
     * them is present.
     */
    @SerializedName("discounted_price")
    @Expose
    private String discountedPrice;
    @SerializedName("excluding_gst_price")
    @Expose
    private String excludingGstPrice;
    @SerializedName("GST")
    @Expose
    private String gST;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * isParent and isTaxable are Strings, not booleans, so the service's text is stored as it
     * arrives and callers must compare it themselves. getIsParent is a plain getter, not a boolean
     * is-accessor.
     */
    @SerializedName("is_parent")
    @Expose
    private String isParent;
    @SerializedName("is_taxable")
    @Expose
    private String isTaxable;
    @SerializedName("item_description")
    @Expose
    private String itemDescription;
    @SerializedName("item_id")
    @Expose
    private String itemId;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    /**
     * Reads as 0 when min_quantity is absent. A JSON null also leaves 0, because Gson does not
     * assign null to a primitive field.
     */
    @SerializedName("min_quantity")
    @Expose
    private int minQuantity;
    /**
     * Boolean primitive that is false when the key is missing; its getter uses the isX naming form
     * for booleans.
     */
    @SerializedName("misc_items")
    @Expose
    private boolean miscItems;
    @SerializedName("option")
    @Expose
    private Option option;
    @SerializedName("original_price")
    @Expose
    private String originalPrice;
    /**
     * parentId is an int while the other identifiers here are Strings. A missing parent_id reads
     * as 0, which cannot be told apart from a real 0.
     */
    @SerializedName("parent_id")
    @Expose
    private int parentId;
    /**
     * quantity is a String while minQuantity is an int, so checking one against the other needs
     * parsing first.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("shopping_cart_item_id")
    @Expose
    private String shoppingCartItemId;
    @SerializedName("sys_code_id")
    @Expose
    private String sysCodeId;

    public ShoppingCartItem() {
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getCoa() {
        return coa;
    }

    public void setCoa(String coa) {
        this.coa = coa;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDeferredCoa() {
        return deferredCoa;
    }

    public void setDeferredCoa(String deferredCoa) {
        this.deferredCoa = deferredCoa;
    }

    public String getDetectAmountSscCredit() {
        return detectAmountSscCredit;
    }

    public void setDetectAmountSscCredit(String detectAmountSscCredit) {
        this.detectAmountSscCredit = detectAmountSscCredit;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public String getExcludingGstPrice() {
        return excludingGstPrice;
    }

    public void setExcludingGstPrice(String excludingGstPrice) {
        this.excludingGstPrice = excludingGstPrice;
    }

    public String getGST() {
        return gST;
    }

    public void setGST(String gST) {
        this.gST = gST;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsParent() {
        return isParent;
    }

    public void setIsParent(String isParent) {
        this.isParent = isParent;
    }

    public String getIsTaxable() {
        return isTaxable;
    }

    public void setIsTaxable(String isTaxable) {
        this.isTaxable = isTaxable;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public boolean isMiscItems() {
        return miscItems;
    }

    public void setMiscItems(boolean miscItems) {
        this.miscItems = miscItems;
    }

    public Option getOption() {
        return option;
    }

    public void setOption(Option option) {
        this.option = option;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getShoppingCartItemId() {
        return shoppingCartItemId;
    }

    public void setShoppingCartItemId(String shoppingCartItemId) {
        this.shoppingCartItemId = shoppingCartItemId;
    }

    public String getSysCodeId() {
        return sysCodeId;
    }

    public void setSysCodeId(String sysCodeId) {
        this.sysCodeId = sysCodeId;
    }
}
