/*
 * Simple menu entry pairing a name with an int logo id and an optional header.
 */
package com.obnomex.ssc.Objects;

public class FooterMenu {

    private String name;
    private String header;
    private int logoId;

    /**
     * Header is not set here, so it stays null until setHeader is called.
     */
    public FooterMenu(String name, int logoId){
        this.name = name;
        this.logoId = logoId;
    }
    public String getHeader() {
        return header;
    }

    public int getLogoId() {
        return logoId;
    }

    public String getName() {
        return name;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
