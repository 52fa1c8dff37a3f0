/*
 * Reads only link from the options JSON; other keys there are not mapped.
 */
package com.obnomex.ssc.Objects.My_Health;

/**
 * The options JSON of a today activity; link is the address it opens.
 */
public class Options {
    private String link;

    public String getLink() {
        return link;
    }
}
