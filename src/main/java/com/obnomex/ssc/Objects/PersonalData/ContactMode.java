/*
 * Keeps only a serialVersionUID, so its serialized copies carry no field data.
 */
package com.obnomex.ssc.Objects.PersonalData;

import java.io.Serializable;

/**
 * A contact mode of the personal-data lookup lists; no field of it is read.
 */
public class ContactMode implements Serializable {
    private static final long serialVersionUID = 1L;
}
