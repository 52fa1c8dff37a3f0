/*
 * Only a serialVersionUID, so serialized copies hold no field data.
 */
package com.obnomex.ssc.Objects.PersonalData;

import java.io.Serializable;

/**
 * A race of the personal-data lookup lists; no field of it is read.
 */
public class Race implements Serializable {
    private static final long serialVersionUID = 1L;
}
