package com.obnomex.ssc.views.donation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.obnomex.libs.helpers.ImageHelper
import com.obnomex.ssc.Helpers.GenericFragmentSSC
import com.obnomex.ssc.R

/**
 * The image URL is passed in by DonationDetailFragment as the folder prefix plus the file name,
 * and kept in the arguments.
 */
class DonationImageFragment(private var url:String):GenericFragmentSSC() {

    /** The system makes the page anew with this one; onCreate reads the URL from the arguments. */
    constructor() : this("")

    init {
        arguments = Bundle().apply { putString("url", url) }
    }

    private val layoutFragment= R.layout.fragment_donation_image
    private var v:View?=null
    private fun initUI() {
        ImageHelper.loadImage(activity, url, requireView().findViewById<ImageView>(R.id.imgView))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString("url") ?: url
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        v = inflater.inflate(layoutFragment,container,false)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The image is set again on every resume, in addition to the load in onViewCreated.
        initUI()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the inflated view, so this must not run before onCreateView returns.
        initUI()
    }

}
