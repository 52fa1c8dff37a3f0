/*
 * Shows the user's saved credit cards in a list and routes taps on it. Two view models drive it.
 * When the listing model fires trigger 1, the fragment builds a fresh adapter over that model's
 * accounts. The token-initiation model starts when the add entry is tapped, and on its own trigger
 * 1 it opens the add-card screen, passing that same model along. Other entries open either the
 * payment-mode screen or a card detail screen, which receives the original listing and a duplicate
 * count. Both models report expired sessions, lost network and maintenance through the same
 * inherited observers.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.wallet_new.CCListing.Result;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardInitiateTokenViewModel;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardListingViewModel;

public class CreditCardListingFragment extends GenericFragmentSSC {

    /**
     * Holds the binding made in onCreateView; onDestroyView releases it, which clears the view
     * fields below.
     */
    private Unbinder unbinder;
    private View view;
    private CreditCardListingViewModel creditCardListingViewModel;
    private CreditCardInitiateTokenViewModel creditCardInitiateTokenViewModel;
    /**
     * These package-private view fields are filled by CreditCardListingFragment_ViewBinding when
     * ButterKnife binds the inflated layout, and they are null again after unbind.
     */
    Toolbar toolbar;
    LoadingCompound ld;
    RecyclerView rcv;
    LinearLayout llNoCreditCard;
    MyFontText tvNoCC1;
    MyFontText tvNoCC2;

    /**
     * Replaced by a new instance each time the listing model fires trigger 1; the item click
     * listener reads the current list back from it by position.
     */
    private CreditCardListingAdapter creditCardListingAdapter;

    /**
     * Needs the view fields bound first, so it runs after ButterKnife.bind in onViewCreated.
     */
    private void initUI(){
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });
        tvNoCC1.setTvStyle("r");
        tvNoCC2.setTvStyle("r");
    }

    private void setListener(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.new_credit_card_listing, container, false);

        // The unbinder returned here is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls toolbar, ld, rcv and the empty-state views; a second unbind on the same binding
        // throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        initUI();
        setListener();
        // Registered here as well as the listing observer, so the token model exists before any
        // list entry can be tapped and call its loadData().
        setCreditCardInitiateTokenAPIObserver();

        // Must run before the next three lines, because this is where creditCardListingViewModel
        // is first assigned; calling them earlier would throw NullPointerException.
        setCreditCardListingAPIObserver();
        // The add entry is switched off and the manage entry on before loadData() is called, so
        // both flags are in place when the load starts.
        creditCardListingViewModel.setNeedAddButton(false);
        creditCardListingViewModel.setShowManageButton(true);
        creditCardListingViewModel.loadData();
    }

    public void setCreditCardInitiateTokenAPIObserver() {
        // ViewModelProviders.of(this) scopes the model to this fragment, so the same instance is
        // returned while the fragment lives; that instance is handed to CreditCardAddFragment
        // below.
        creditCardInitiateTokenViewModel = ViewModelProviders.of(this).get(CreditCardInitiateTokenViewModel.class);
        creditCardInitiateTokenViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        creditCardInitiateTokenViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        creditCardInitiateTokenViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        creditCardInitiateTokenViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        creditCardInitiateTokenViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Token errors appear as an alert, and the list is left as it is.
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });
        creditCardInitiateTokenViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    // Only value 1 is acted on; a null Integer would throw on unboxing and be
                    // logged by the catch below.
                    if (integer == 1) {
                        CreditCardAddFragment creditCardAddFragment = new CreditCardAddFragment();
                        // The add screen gets this same model instance rather than making its own.
                        creditCardAddFragment.setCreditCardInitiateTokenViewModel(creditCardInitiateTokenViewModel);
                        home().setFragment(creditCardAddFragment);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }

    public void setCreditCardListingAPIObserver() {
        creditCardListingViewModel = ViewModelProviders.of(this).get(CreditCardListingViewModel.class);
        creditCardListingViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        creditCardListingViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        creditCardListingViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        creditCardListingViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // Every new load hides the empty-state panel, and only an error message shows
                    // it again, so a load that ends without error leaves the panel hidden.
                    llNoCreditCard.setVisibility(View.GONE);
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        creditCardListingViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Any listing error, whatever its text, is shown as the empty state rather than as
                // an alert, unlike errors from the token model.
                showNoCreditCardFound();
            }
        });
        creditCardListingViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    if (integer == 1) {
                        // A new layout manager and adapter are built on every trigger 1, replacing
                        // any earlier list.
                        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
                        creditCardListingAdapter = new CreditCardListingAdapter(getActivity(), creditCardListingViewModel.getCcAccounts());
                        creditCardListingAdapter.setOnRecyclerviewItemClickListener(new CreditCardListingAdapter.ViewHolderClicks() {
                            @Override
                            public void onItemClick(View caller, int position) {
                                // position indexes the adapter's list, which can hold the add and
                                // manage entries as well as cards; the add entry starts token
                                // initiation instead of navigating, and navigation then waits for
                                // that model's trigger.
                                if(creditCardListingAdapter.getList().get(position).isAddButton()){
                                    creditCardInitiateTokenViewModel.loadData();

                                }else{
                                    GenericFragmentSSC genericFragmentSSC = null;
                                    if(creditCardListingAdapter.getList().get(position).isManagedButton()){
                                        // The manage entry opens the payment-mode screen with its
                                        // own add entry switched off.
                                        genericFragmentSSC = new CCChangePaymentModeFragment();
                                        ((CCChangePaymentModeFragment)genericFragmentSSC).setNeedAddButton(false);
                                    }else {
                                        genericFragmentSSC = new CreditCardDetailFragment();
                                        ((CreditCardDetailFragment)genericFragmentSSC).setSelectedCCdetails(creditCardListingAdapter.getList().get(position).getCcItem());

                                        // Count how many listed cards share the selected card number
                                        int gotDuplicationHowMany = 0;
                                        // Counts over the original listing, not the adapter list,
                                        // and the selected card counts itself if present: for
                                        // original numbers "1234", "5678", "1234" and a selected
                                        // "1234", the count is 2.
                                        for(Result r : creditCardListingViewModel.getCcListingOriginal().getResults()){
                                            try{
                                                if(r.getCcnum().equalsIgnoreCase(creditCardListingAdapter.getList().get(position).getCcItem().getCcnum())){
                                                    gotDuplicationHowMany = gotDuplicationHowMany + 1;
                                                }
                                            }catch (Exception e){
                                                // An entry whose comparison throws is logged and
                                                // left uncounted, and the loop goes on with the next
                                                // entry.
                                                Helper.logException(getActivity(), e);
                                            }
                                        }

                                        ((CreditCardDetailFragment)genericFragmentSSC).setCcListing(creditCardListingViewModel.getCcListingOriginal());
                                        ((CreditCardDetailFragment)genericFragmentSSC).setGotDuplicationHowMany(gotDuplicationHowMany);
                                    }

                                    // Both branches assign a fragment before this line, so
                                    // setFragment is never handed null from here.
                                    home().setFragment(genericFragmentSSC);
                                }
                            }
                        });
                        rcv.setAdapter(creditCardListingAdapter);
                    }
                } catch (Exception e) {
                    // Any failure while building the list is only logged, and rcv keeps whatever
                    // adapter it had.
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }

    /**
     * In this class it is called only from the listing error observer, and only a new load hides
     * the panel again.
     */
    public void showNoCreditCardFound(){
        llNoCreditCard.setVisibility(View.VISIBLE);
    }
}
