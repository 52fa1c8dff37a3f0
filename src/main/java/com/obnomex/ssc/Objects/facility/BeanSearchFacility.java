/*
 * Holds one row of the search landing list, either header text or a wrapped BeanRecentSearch with
 * its text, with type as the row kind; nothing here ties type to which fields are set.
 */
package com.obnomex.ssc.Objects.facility;

/**
 * A row of the search landing list: a header or a recent search.
 */
public class BeanSearchFacility {
    private int type;
    private String header;
    private String text;
    /**
     * Only the wrapped BeanRecentSearch is Serializable; this class is not, so Java serialization
     * of a whole row would throw.
     */
    private BeanRecentSearch beanRecentSearch;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public BeanRecentSearch getBeanRecentSearch() {
        return beanRecentSearch;
    }

    public void setBeanRecentSearch(BeanRecentSearch beanRecentSearch) {
        this.beanRecentSearch = beanRecentSearch;
    }
}
