/*
 * Pairs an int image reference with a name for one option entry. It has no JSON annotations and is
 * filled through its two-argument constructor, while its setters allow later changes.
 */
package com.obnomex.ssc.Objects.Me;

public class MeOption {

    private int imageRes;
    private String optionName;

    public MeOption(int imageRes, String optionName){
        this.imageRes = imageRes;
        this.optionName = optionName;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }
}
