/*
 * Declares an empty class with no fields or methods, so instances carry no state.
 */
package com.obnomex.ssc.Objects.My_Health;

public class SyncModel {
}
