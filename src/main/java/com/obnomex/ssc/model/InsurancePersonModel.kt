/*
 * Holds a person's name, applicant details and a selection flag.
 */
package com.obnomex.ssc.model

import com.obnomex.ssc.model.insurance.detail.Applicants

class InsurancePersonModel {
    var personName:String = ""
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var applicant: Applicants
    var selected:Boolean = false
}
