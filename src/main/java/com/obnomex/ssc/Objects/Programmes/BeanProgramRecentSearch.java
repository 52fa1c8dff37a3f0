/*
 * Describes one recent-search entry with a view type, a search type, an id and a display name, set
 * through either constructor.
 */
package com.obnomex.ssc.Objects.Programmes;

import java.io.Serializable;

public class BeanProgramRecentSearch implements Serializable {

    public static final int TYPE_ACTIVITY = 10;
    public static final int TYPE_VENUE = 11;

    /**
     * These share the values 10 and 11 with TYPE_ACTIVITY and TYPE_VENUE, so a stored int alone
     * cannot show which pair it came from; the surrounding context must tell.
     */
    public static final int TYPE_CATEGORY = 10;
    public static final int TYPE_CONTENT = 11;

    private int viewType;
    private int searchType;

    private String id;

    private String name;

    public BeanProgramRecentSearch(int viewType, int searchType, String id, String name) {
        this.viewType = viewType;
        this.searchType = searchType;
        this.id = id;
        this.name = name;
    }

    /**
     * Leaves searchType at 0 and id at null; 0 matches none of the type constants.
     */
    public BeanProgramRecentSearch(int viewType, String name) {
        this.viewType = viewType;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
