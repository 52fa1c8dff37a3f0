/*
 * Keeps only a serialVersionUID, so serialized copies carry no field data.
 */
package com.obnomex.ssc.Objects.PersonalData;

import java.io.Serializable;

/**
 * An identity document type of the personal-data lookup lists; no field of it is read.
 */
public class IdType implements Serializable {
    private static final long serialVersionUID = 1L;
}
