/*
 * Holds one wallet: a double balance, code, display and description strings, a type string, a
 * system code id and a passcode flag, each set after construction.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

public class BeanWallet extends SimpleObject {

    /**
     * Defaults to 0.0 and is stored as given, with no rounding or checks.
     */
    double balance;
    /**
     * codeName and displayName are separate strings, and neither is derived from the other or from
     * the constructor's name.
     */
    String codeName;
    String desc;
    String displayName;
    /**
     * Read through hasPasscode() rather than a get or is accessor, and false until
     * setHasPasscode(true).
     */
    boolean hasPasscode;
    int sysCodeId;
    String type;

    public BeanWallet(int id, String name) {
        super(id, name);
    }

    public double getBalance() {
        return balance;
    }

    public String getCodeName() {
        return this.codeName;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public int getSysCodeId() {
        return sysCodeId;
    }

    public String getType() {
        return this.type;
    }

    public boolean hasPasscode() {
        return hasPasscode;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setHasPasscode(boolean hasPasscode) {
        this.hasPasscode = hasPasscode;
    }

    public void setSysCodeId(int sysCodeId) {
        this.sysCodeId = sysCodeId;
    }

    public void setType(String type) {
        this.type = type;
    }

}
