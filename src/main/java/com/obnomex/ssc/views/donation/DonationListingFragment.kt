/*
 * Shows a list of donations in a RecyclerView once a view model has loaded them, and opens a
 * detail screen for a tapped row. onViewCreated sets up the toolbar back button, registers
 * observers on the view model's loading, network, maintenance, OAuth-expiry and trigger streams,
 * then calls loadData. When trigger reports NEXT_STEP, the adapter is built from the view model's
 * donationlisting results and folder.
 */
package com.obnomex.ssc.views.donation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.Helpers.GenericFragmentSSC
import com.obnomex.ssc.R
import com.obnomex.ssc.adapter.DonationAdapter
import com.obnomex.ssc.viewmodel.donation.GetDonationViewModel

class DonationListingFragment : GenericFragmentSSC() {

    private val LAYOUT_FRAGMENT = R.layout.fragment_donation_listing;
    private lateinit var donationAdapter : DonationAdapter;
    private lateinit var getDonationViewModel : GetDonationViewModel;
    private lateinit var rootView: View;

    // Opens the detail screen for the tapped donation
    private val donationClickListener = object : DonationAdapter.ItemClickListener {
        override fun itemClick(view: View, pos: Int) {
            // The position indexes the same results list the adapter was built from; the non-null
            // assertion throws if the listing, its results or the item's id is null.
            home().setFragment(DonationDetailFragment(getDonationViewModel.donationlisting?.results?.get(pos)?.id!!));
        }
    }

    private fun initUI() {
        // Runs only after trigger reports NEXT_STEP, and builds a new adapter on each such event;
        // both results and folder must be non-null here or the assertions throw.
        donationAdapter = DonationAdapter(requireContext(), getDonationViewModel.donationlisting?.results!!, getDonationViewModel.donationlisting?.folder!!);
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = donationAdapter;
        donationAdapter.setOnItemClickListener(donationClickListener);
        donationAdapter.notifyDataSetChanged();
    }

    private fun setDonationViewModelAPIObserver() {
        // getDonationViewModel is lateinit, so it has to be assigned here before onViewCreated
        // calls loadData on it.
        getDonationViewModel = ViewModelProviders.of(this).get(GetDonationViewModel::class.java);
        getDonationViewModel.isLoading.observe(this, Observer{
            // Shows or hides the LoadingCompound with id ld in the fragment's view.
            if (it) requireView().findViewById<LoadingCompound>(R.id.ld).showLoading() else requireView().findViewById<LoadingCompound>(R.id.ld).hide()
        })

        getDonationViewModel.isNetworkAvailable.observe(this, obsNoInternet);
        getDonationViewModel.isMaintenance.observe(this, obsIsMaintenanceMode);
        getDonationViewModel.isOauthExpired.observe(this, obsOAuthExpired);
        getDonationViewModel.trigger.observe(this, androidx.lifecycle.Observer {
            if (it == GetDonationViewModel.NEXT_STEP) {
                initUI();
            }
        });
    }

    private fun setListener() {
        setBackButtonToolbarStyleOne(rootView);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        // rootView is kept for setListener, which runs from onViewCreated after this returns.
        rootView = inflater.inflate(LAYOUT_FRAGMENT, container, false);
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        setListener();
        // The view model is assigned and its observers registered before loadData, so the field is
        // initialised when loadData is called on it.
        setDonationViewModelAPIObserver();
        getDonationViewModel.loadData();
    }
}
