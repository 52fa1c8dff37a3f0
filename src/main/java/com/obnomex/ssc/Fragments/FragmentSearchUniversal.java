/*
 * Declares one text field, one button and eight spinners, with no behaviour of its own beyond what
 * GenericFragmentSSC gives it.
 */
package com.obnomex.ssc.Fragments;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;

public class FragmentSearchUniversal extends GenericFragmentSSC {


    EditText edtSearch;
    Button btnSearch;

    Spinner spSport;
    Spinner spProg;
    Spinner spZone;
    Spinner spVenue;
    Spinner spStudio;
    Spinner spTarget;

    Spinner spSrc;
    Spinner spCategory;


}
