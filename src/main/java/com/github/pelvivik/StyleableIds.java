package com.github.pelvivik;

/**
 * Styleable attribute arrays and indexes, as plain constants.
 */
public final class StyleableIds {
    public static final int[] PDFViewPager = com.obnomex.ssc.R.styleable.PDFViewPager;
    public static final int PDFViewPager_swipe_orientation = com.obnomex.ssc.R.styleable.PDFViewPager_swipe_orientation;
}
