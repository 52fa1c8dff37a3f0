/*
 * Holds the fields of one e-wallet entry as plain mutable state, on top of the id and description
 * that go to the SimpleObject parent. The constructor seeds the wallet id and display name from
 * those two arguments. Every other field stays at its Java default (null, 0.0 or false) until its
 * setter is called. No method checks or derives anything, so callers decide the order in which
 * fields are filled.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

import org.joda.time.DateTime;

public class BeanEwallet extends SimpleObject {
    private String ewalletName;
    private String codeName;
    private String ewalletDescription;
    private double value;
    private String systemCodeId;
    private String expiry_value;
    private boolean hasPasscode;
    private String ewalletId;
    private DateTime expiryAt;
    private String displayName;
    private String profileType;

    /**
     * The id and description are passed up to the parent and also copied here, so new
     * BeanEwallet(42, "Main") starts with ewalletId "42" and displayName "Main". Later calls to
     * setEwalletId or setDisplayName change only these copies, not the values handed to the
     * parent.
     */
    public BeanEwallet(int id, String description) {
        super(id, description);
        this.ewalletId = String.valueOf(id);
        this.displayName = description;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEwalletDescription() {
        return ewalletDescription;
    }

    public String getEwalletId() {
        return ewalletId;
    }

    public String getEwalletName() {
        return ewalletName;
    }

    public DateTime getExpiryAt() {
        return expiryAt;
    }

    public String getExpiry_value() {
        return expiry_value;
    }

    public String getProfileType() {
        return profileType;
    }

    public String getSystemCodeId() {
        return systemCodeId;
    }

    public double getValue() {
        return value;
    }

    public boolean isHasPasscode() {
        return hasPasscode;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEwalletDescription(String ewalletDescription) {
        this.ewalletDescription = ewalletDescription;
    }

    public void setEwalletId(String ewalletId) {
        this.ewalletId = ewalletId;
    }

    public void setEwalletName(String ewalletName) {
        this.ewalletName = ewalletName;
    }

    public void setExpiryAt(DateTime expiryAt) {
        this.expiryAt = expiryAt;
    }

    public void setExpiry_value(String expiry_value) {
        this.expiry_value = expiry_value;
    }

    public void setHasPasscode(boolean hasPasscode) {
        this.hasPasscode = hasPasscode;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public void setSystemCodeId(String systemCodeId) {
        this.systemCodeId = systemCodeId;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
