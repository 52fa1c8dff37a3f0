/*
 * Holds one typed group of location rows for the QR location list; PlayQRList results carry a list
 * of these.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

/**
 * A group of locations of one type.
 */
public class LocationsBean {
    private String type;
    private List<ValuesBean> values;

    public String getType() {
        return type;
    }

    public List<ValuesBean> getValues() {
        return values;
    }
}
