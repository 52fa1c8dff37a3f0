/*
 * Wraps one card entry from the listing, a Result, together with an account number, a type and two
 * flags. None of these fields is bound to a JSON key, so the object is built and filled in code
 * through its setters.
 */
package com.obnomex.ssc.Objects.wallet_new.CCListing;

public class CCAccount {

    private String ccAccountNo;
    private String ccAccountType;
    private Result ccItem;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean isAddButton = false;
    private boolean isManagedButton = false;

    public String getCcAccountNo() {
        return ccAccountNo;
    }

    public String getCcAccountType() {
        return ccAccountType;
    }

    public Result getCcItem() {
        return ccItem;
    }

    public boolean isAddButton() {
        return isAddButton;
    }

    public boolean isManagedButton() {
        return isManagedButton;
    }

    public void setAddButton(boolean addButton) {
        isAddButton = addButton;
    }

    public void setCcAccountNo(String ccAccountNo) {
        this.ccAccountNo = ccAccountNo;
    }

    public void setCcAccountType(String ccAccountType) {
        this.ccAccountType = ccAccountType;
    }

    public void setCcItem(Result ccItem) {
        this.ccItem = ccItem;
    }

    public void setManagedButton(boolean managedButton) {
        isManagedButton = managedButton;
    }
}
