/*
 * Holds one recent search: an id, an int type and the search text, all set by app code before the
 * object is kept.
 */
package com.obnomex.ssc.Objects.facility;

import java.io.Serializable;

/**
 * A search the user made, kept in preferences for the recent-search list.
 */
public class BeanRecentSearch implements Serializable {
    private String id;
    private int type;
    private String recentSearch;

    /**
     * Changing this makes recent searches already stored fail to load.
     */
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRecentSearch() {
        return recentSearch;
    }

    public void setRecentSearch(String recentSearch) {
        this.recentSearch = recentSearch;
    }
}
