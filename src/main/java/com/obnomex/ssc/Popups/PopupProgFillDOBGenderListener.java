/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.obnomex.ssc.Popups;

public interface PopupProgFillDOBGenderListener
{
}
