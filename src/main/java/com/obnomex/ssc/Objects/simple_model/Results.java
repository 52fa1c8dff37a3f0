package com.obnomex.ssc.Objects.simple_model;

/**
 * The results object of a plain status response; the app reads none of it.
 */
public class Results {
}
