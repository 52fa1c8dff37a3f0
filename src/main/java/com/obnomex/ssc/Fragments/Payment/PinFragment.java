/*
 * Holds the PIN entry field that its view binding fills in.
 */
package com.obnomex.ssc.Fragments.Payment;

import com.obnomex.libs.helpers.PinEntryEditText;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;

public class PinFragment extends GenericFragmentSSC {
    PinEntryEditText pinEntryEditText;
}
