/*
 * Pairs a yearMonth string with the BeanSession objects grouped under it. The constructor stores
 * the list reference it receives, so later changes to that list show through getBeanSessionList.
 */
package com.obnomex.ssc.Objects.Programmes;

import com.obnomex.ssc.Objects.BeanSession;

import java.util.List;

public class BeanYMDate {

    private String yearMonth;
    private List<BeanSession> beanSessionList;

    public BeanYMDate(String yearMonth, List<BeanSession> beanSessionList) {
        this.yearMonth = yearMonth;
        this.beanSessionList = beanSessionList;
    }

    public List<BeanSession> getBeanSessionList() {
        return beanSessionList;
    }

    public void setBeanSessionList(List<BeanSession> beanSessionList) {
        this.beanSessionList = beanSessionList;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }
}
