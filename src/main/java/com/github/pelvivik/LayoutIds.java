package com.github.pelvivik;

/**
 * Resource ids for layouts, kept as plain int constants.
 */
public final class LayoutIds {
    public static final int each_page = com.obnomex.ssc.R.layout.each_page;
}
