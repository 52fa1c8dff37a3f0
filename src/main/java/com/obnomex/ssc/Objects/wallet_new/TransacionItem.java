/*
 * Holds one history row built by app code: header rows use headerName, and transaction rows use
 * id, name, value and walletType. Nothing enforces that split, and every field starts at 0, null
 * or false.
 */
package com.obnomex.ssc.Objects.wallet_new;

/**
 * A row of the wallet history: a month header (header true, headerName) or one transaction.
 */
public class TransacionItem {
    private int id;
    private String name;
    /**
     * A plain double; nothing here formats or rounds it for display.
     */
    private double value;
    private String headerName;
    /**
     * Defaults to false, so a row counts as a transaction unless setHeader(true) is called.
     */
    private boolean header;
    private String walletType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public String getWalletType() {
        return walletType;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }
}
