/*
 * Shows a settings-style list of five options and sends each tap, by its position, to a screen.
 * The layout is inflated in onCreateView and kept in v. The options are built and the adapter
 * attached in onViewCreated. A listener held as a property then maps the tapped position to the
 * about fragment, an external web link, or a WebViewFragment with a preset type. The position
 * constants only work while they match the order in which options are added to listOption.
 */
package com.obnomex.ssc.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obnomex.ssc.Helpers.GenericFragmentSSC
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.MyView.ExpandedRecyclerView
import com.obnomex.ssc.Objects.Me.MeOption
import com.obnomex.ssc.R
import com.obnomex.ssc.views.adapters.me.MeOptionListAdapter
import com.obnomex.ssc.views.fragments.me.AboutActiveSGFragment
import com.obnomex.ssc.views.fragments.me.WebViewFragment

class OthersFragment : GenericFragmentSSC(){

    /**
     * These indices follow the order of the add calls in onViewCreated, so reordering or inserting
     * an option means changing them as well.
     */
    var ABOUT_ACTIVESG = 0
        private set
    val COMPLIMENT_US = 1
    val FAQ = 2
    val TERMS_OF_USE = 3
    val VDP = 4


    private val SETTINGS_LAYOUT = R.layout.fragment_others
    lateinit var meListAdapter:MeOptionListAdapter
    /**
     * Assigned in onCreateView and read in onViewCreated for the toolbar, so it is only valid once
     * the view has been inflated.
     */
    lateinit var v:View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        v = inflater.inflate(SETTINGS_LAYOUT,container,false)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setBackButtonToolbarStyleOne(v)
        // The five entries are added in index order 0 to 4, matching the constants above.
        var listOption = ArrayList<MeOption>()
        listOption.add(MeOption(R.drawable.icon_about_activesg,resources.getString(R.string.about_activesg)))
        listOption.add(MeOption(R.drawable.icon_compliment_us,resources.getString(R.string.compliment_us)))
        listOption.add(MeOption(R.drawable.icon_faq,resources.getString(R.string.faq)))
        listOption.add(MeOption(R.drawable.icon_terms_of_use,resources.getString(R.string.terms_of_use)))
        listOption.add(MeOption(R.drawable.reportvulnerabilityicon, getString(R.string.report_vulberability)))
        meListAdapter = MeOptionListAdapter(activity,listOption)
        requireView().findViewById<ExpandedRecyclerView>(R.id.rvMeOption).adapter = meListAdapter
        // The listener is attached after the adapter is set, so taps are routed only once the list
        // is built.
        meListAdapter.setOnItemClickListener(meOptionsItemClickListener)

    }


    /**
     * Created when the fragment is constructed, after the constants, so the when branches compare
     * against their set values; a position outside 0 to 4 does nothing.
     */
    private val meOptionsItemClickListener = object : MeOptionListAdapter.ItemClickListener {
        override fun itemClick(view: View?, position: Int) {
            when(position) {
                ABOUT_ACTIVESG -> {
                    home().setFragment(AboutActiveSGFragment())
                }

                COMPLIMENT_US -> {
                    // Opens the compliment address from the api settings outside the app through
                    // Helper.intentWeb instead of pushing a fragment.
                    Helper.intentWeb(activity, api.settingCompliment)
                }

                FAQ -> {
                    var webViewFragment = WebViewFragment()
                    // Only the type is set here, with no url, before the WebViewFragment is
                    // pushed.
                    webViewFragment.type = 10
                    home().setFragment(webViewFragment)
                }

                TERMS_OF_USE -> {
                    var webViewFragment = WebViewFragment()
                    webViewFragment.type = 11
                    home().setFragment(webViewFragment)
                }

                VDP -> {
                    var webViewFragment = WebViewFragment()
                    webViewFragment.type = 17
                    home().setFragment(webViewFragment)
                }
            }
        }
    }
}
