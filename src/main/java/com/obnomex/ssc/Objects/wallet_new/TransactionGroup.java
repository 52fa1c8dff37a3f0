/*
 * Groups a list of TransacionItem entries under a name. It has no JSON bindings and is filled
 * through its setters, and list stays null until it is set.
 */
package com.obnomex.ssc.Objects.wallet_new;

import java.util.List;

public class TransactionGroup {
    private List<TransacionItem> list;
    private String name;

    public List<TransacionItem> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setList(List<TransacionItem> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }
}
