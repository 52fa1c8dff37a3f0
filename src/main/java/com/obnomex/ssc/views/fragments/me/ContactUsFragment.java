/*
 * Declares the toolbar and three text views that ContactUsFragment_ViewBinding assigns on bind and
 * sets to null on unbind.
 */
package com.obnomex.ssc.views.fragments.me;

import androidx.appcompat.widget.Toolbar;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyFontText;

public class ContactUsFragment extends GenericFragmentSSC {
    Toolbar toolbar;
    MyFontText mtWorkTime;
    MyFontText mtPhoneNo;
    MyFontText mtEmailUs;
}
