/*
 * Shows one saved card and lets the user delete it after confirming in a dialog. The caller
 * supplies the selected card, the full listing and a duplicate count through the setters before
 * the view is created; onViewCreated then fills the card number, date text and Visa or Mastercard
 * branding, or shows "No Data found" and hides the delete icon when no card was given. On
 * confirmation, a count of 1 removes the card by its id with a normal load, while a higher count
 * also hands the listing and count to the remove view model and loads without the callback. The
 * remove model's loading, error and trigger LiveData then drive the loading view, alerts and back
 * navigation.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.wallet_new.CCListing.CCListing;
import com.obnomex.ssc.Objects.wallet_new.CCListing.Result;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardRemoveViewModel;

public class CreditCardDetailFragment extends GenericFragmentSSC {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ld)
    LoadingCompound ld;
    @BindView(R.id.tvCreditCardNo)
    TextView tvCreditCardNo;
    @BindView(R.id.tvCreditCardDate)
    TextView tvCreditCardDate;
    @BindView(R.id.tvCCAccountType)
    TextView tvCCAccountType;
    @BindView(R.id.ivCreditCard)
    ImageView ivCreditCard;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    /**
     * Defaults to 1, the single-card path; setGotDuplicationHowMany can raise it to select the
     * other removal path in the confirmation handler.
     */
    private int gotDuplicationHowMany = 1;

    private View view;
    private Unbinder unbinder;

    private CCListing ccListing;
    private Result selectedCCdetails;
    private CreditCardRemoveViewModel creditCardRemoveViewModel;

    /**
     * Only the toolbar closes the screen here; the right-hand image is wired in setListener as the
     * delete action.
     */
    private void initUI() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });
    }

    private void setListener() {
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remove credit card
                DialogMessFragment yesNoDialog2 = new DialogMessFragment();
                yesNoDialog2.setTitle("DELETE CREDIT CARD");
                yesNoDialog2.setTxSub("Are you sure you want to remove?<br/> This action is irrecoverable.");
                FragmentManager fm2 = getChildFragmentManager();
                yesNoDialog2.show(fm2, "dialog");
                yesNoDialog2.setLeftButtonTx(getString(R.string.cancel));
                yesNoDialog2.setRightButtonTx(getString(R.string.ok));
                yesNoDialog2.setChangeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing happens without a selected card. For example with a count of 3,
                        // the model gets the card id, the listing, the card number and 3, and
                        // loadDataNoCallback is used instead of loadData.
                        if (selectedCCdetails != null) {
                            if (gotDuplicationHowMany == 1) {
                                creditCardRemoveViewModel.setParamCCID(selectedCCdetails.getCcid());
                                creditCardRemoveViewModel.loadData();
                            } else {
                                creditCardRemoveViewModel.setParamCCID(selectedCCdetails.getCcid());
                                creditCardRemoveViewModel.setCcListing(ccListing);
                                creditCardRemoveViewModel.setHowmanyCallBeforeActualCallback(selectedCCdetails.getCcnum(), gotDuplicationHowMany);
                                creditCardRemoveViewModel.loadDataNoCallback();
                            }
                        }
                    }
                });

            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_credit_card_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The setters must have been called before this runs, because the card text and branding are
     * read only here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initUI();
        setListener();
        setCreditCardInitiateTokenAPIObserver();

        if (selectedCCdetails != null) {
            // Any type other than "v", compared ignoring case, is shown as Mastercard.
            if (selectedCCdetails.getCctype().equalsIgnoreCase("v")) {
                tvCCAccountType.setText("VISA");
                ivCreditCard.setImageResource(R.drawable.ssc_visa_logo);
            } else {
                tvCCAccountType.setText("Mastercard");
                ivCreditCard.setImageResource(R.drawable.ssc_mastercard_logo);
            }

            tvCreditCardNo.setText(selectedCCdetails.getCcnum());
            tvCreditCardDate.setText(selectedCCdetails.getCcdate());
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
            // The loading view doubles as the empty state by showing a message.
            ld.showLoading();
            ld.showMessage("", "No Data found");
        }
    }

    public void setCcListing(CCListing ccListing) {
        this.ccListing = ccListing;
    }

    public void setGotDuplicationHowMany(int gotDuplicationHowMany) {
        this.gotDuplicationHowMany = gotDuplicationHowMany;
    }

    public void setSelectedCCdetails(Result selectedCCdetails) {
        this.selectedCCdetails = selectedCCdetails;
    }

    /**
     * Creates the remove model scoped to this fragment and observes it; it must run before the
     * confirm handler can use the model.
     */
    public void setCreditCardInitiateTokenAPIObserver() {
        //Api callback
        creditCardRemoveViewModel = ViewModelProviders.of(this).get(CreditCardRemoveViewModel.class);
        creditCardRemoveViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                if (b) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        creditCardRemoveViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        creditCardRemoveViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        creditCardRemoveViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        creditCardRemoveViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Errors only show an alert; hiding the loading view is left to the loading
                // observer.
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });
        creditCardRemoveViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    // Only value 1 navigates back; other values are ignored, and exceptions are
                    // logged.
                    if (integer == 1) {
                        home().onBackPressed();
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }
}
