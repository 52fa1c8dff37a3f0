/*
 * Declares the views of the facility search screen as package-private fields for a binding class
 * in the same package to set. They cover two layouts for one-touch and regular booking, two info
 * buttons, a quick button and a search form. The form has an activity spinner, a venue text field,
 * a date field, a search button and a button to clear the date.
 */
package com.obnomex.ssc.Fragments;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnomex.ssc.Helpers.CustomSpinnerDetectShowHide;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;

/**
 * View holder fields only, assigned by FragmentFacility_ViewBinding; nothing here reads them.
 */
public class FragmentFacility extends GenericFragmentSSC {
  RelativeLayout rlOnetouch;
  RelativeLayout rlBook;
  ImageButton btnInfoOtb;
  ImageButton btnInfoFac;
  Button btnQuick;
  /**
   * LLSearch and llSearch1 are two separate fields whose names differ only in case and suffix.
   */
  LinearLayout LLSearch;
  LinearLayout llSearch1;
  CustomSpinnerDetectShowHide spActivity;
  EditText etSearchVenue;
  EditText edtDate;
  Button btnSearch;
  ImageButton btnClearDate;
}
