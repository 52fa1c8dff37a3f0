/*
 * Holds one pass record as a plain data holder. The id and name go to SimpleObject, and an int
 * type is stored at construction. The remaining strings, counts and flags are filled one setter at
 * a time. No method derives a value from another field: each getter returns what its setter last
 * stored, and unset fields keep Java defaults (null, 0, false) unless they have an initializer.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

public class BeanPass extends SimpleObject {
    String colorCode;
    private String colorSchemel;
    String descLong;

    String descShort;
    /**
     * expiredAt and expired_date are separate fields with separate accessors, and writing one
     * leaves the other unchanged.
     */
    private String expiredAt;


    public boolean isCheckedInPass() {
        return isCheckedInPass;
    }

    public void setCheckedInPass(boolean checkedInPass) {
        isCheckedInPass = checkedInPass;
    }

    boolean isCheckedInPass;

    private String expired_date;

    public boolean isHasQrcode() {
        return hasQrcode;
    }

    public void setHasQrcode(boolean hasQrcode) {
        this.hasQrcode = hasQrcode;
    }

    boolean hasQrcode;

    public Boolean getReachedMax() {
        return isReachedMax;
    }

    public void setReachedMax(Boolean reachedMax) {
        isReachedMax = reachedMax;
    }

    /**
     * Boxed Boolean initialised to false, so getReachedMax returns false for a new pass. After
     * setReachedMax(null) it returns null, and unboxing that into a boolean throws
     * NullPointerException.
     */
    Boolean isReachedMax = false;

    /**
     * name1 and name2 are stored apart from nameOne, nameTwo and nameThree, and no setter copies
     * values between the two groups.
     */
    private String name1;
    private String name2;

    private String nameOne;
    private String nameThree;
    private String nameTwo;
    private String passType;
    private String passTypeName;
    /**
     * Price is kept as a String and is never parsed or checked here.
     */
    String price;
    int qty;
    String title;
    /**
     * Written by both setIsTitle and setTitle(boolean), while the title text lives separately in
     * title.
     */
    boolean isTitle;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    int type;
    int venueTagId;


    /**
     * Type goes through setType, so a later setType call can replace the value given here.
     */
    public BeanPass(int id, String name, int type) {
        super(id, name);
        setType(type);
    }

    public String getColorCode() {
        return this.colorCode;
    }

    public String getColorSchemel() {
        return this.colorSchemel;
    }

    public String getDescLong() {
        return this.descLong;
    }

    public String getDescShort() {
        return this.descShort;
    }

    public String getExpiredAt() {
        return this.expiredAt;
    }

    public String getExpired_date() {
        return this.expired_date;
    }

    public String getName1() {
        return this.name1;
    }

    public String getName2() {
        return this.name2;
    }

    public String getNameOne() {
        return this.nameOne;
    }

    public String getNameThree() {
        return this.nameThree;
    }

    public String getNameTwo() {
        return this.nameTwo;
    }

    public String getPassType() {
        return this.passType;
    }

    public String getPassTypeName() {
        return this.passTypeName;
    }

    public String getPrice() {
        return this.price;
    }

    public int getQty() {
        return this.qty;
    }

    public String getTitle() {
        return this.title;
    }
    public boolean isTitle() {
        return this.isTitle;
    }

    public int getVenueTagId() {
        return this.venueTagId;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setColorSchemel(String colorSchemel) {
        this.colorSchemel = colorSchemel;
    }

    public void setDescLong(String descLong) {
        this.descLong = descLong;
    }

    public void setDescShort(String descShort) {
        this.descShort = descShort;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setExpired_date(String expired_date) {
        this.expired_date = expired_date;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public void setNameOne(String nameOne) {
        this.nameOne = nameOne;
    }

    public void setNameThree(String nameThree) {
        this.nameThree = nameThree;
    }

    public void setNameTwo(String nameTwo) {
        this.nameTwo = nameTwo;
    }

    public void setPassType(String passType) {
        this.passType = passType;
    }

    public void setPassTypeName(String passTypeName) {
        this.passTypeName = passTypeName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    /**
     * Overloaded with setTitle(boolean): a String argument sets the title text and a boolean sets
     * the isTitle flag. For example, setTitle("Gym") changes getTitle() and setTitle(true) changes
     * isTitle().
     */
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }


    public void setVenueTagId(int venueTagId) {
        this.venueTagId = venueTagId;
    }

    public boolean isUsedPass() {
        return isUsedPass;
    }

    public void setUsedPass(boolean usedPass) {
        isUsedPass = usedPass;
    }
    /**
     * isUsedPass and isHeader both start false and change only through their own setters.
     */
    private boolean isUsedPass = false;


    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    private boolean isHeader = false;

}
