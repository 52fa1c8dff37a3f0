/*
 * Shows the direct-debit settings screen and starts linking a bank account. A press on the link
 * button asks DirectDebitInitiateViewModel to load, and the fragment then reacts only to what that
 * view model publishes. onCreateView inflates the layout and binds the views. onViewCreated then
 * wires the toolbar, the button listeners and the observers. Loading flags drive the ld overlay,
 * errors become alerts, and a trigger of 1 opens FragmentWebDirectDebit with the initiate result.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitInitiateViewModel;

public class DirectDebitSettingFragment extends GenericFragmentSSC {

    /**
     * Filled from the layout ids toolbar, ld and btnLink by
     * DirectDebitSettingFragment_ViewBinding, and set to null again on unbind.
     */
    Toolbar toolbar;
    LoadingCompound ld;
    AppCompatButton btnLink;

    AppCompatButton btnTnc;

    /**
     * Created in setInitiateDirectDebitAPIObserver and shared by the link button and every
     * observer below.
     */
    private DirectDebitInitiateViewModel directDebitInitiateViewModel;

    private Unbinder unbinder;

    private View view;

    private void initUI() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow acts like the back key on the host that home() returns.
                home().onBackPressed();
            }
        });
    }

    private void setListener() {
        btnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the initiate request, whose outcome reaches this screen only through the
                // observers, not as a return value.
                directDebitInitiateViewModel.loadData();
            }
        });

        btnTnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_direct_debit_setting, container, false);
        // Fills all four view fields; the Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // initUI and setListener both use the bound views, so they run after binding, with the
        // observers registered last.
        initUI();
        setListener();
        setInitiateDirectDebitAPIObserver();
    }

    public void setInitiateDirectDebitAPIObserver(){
        // ViewModelProviders.of(this) returns the same instance for this fragment on each call.
        directDebitInitiateViewModel = ViewModelProviders.of(this).get(DirectDebitInitiateViewModel.class);

        // The OAuth-expiry, no-network and maintenance signals go to observers inherited from the
        // base class.
        directDebitInitiateViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        directDebitInitiateViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        directDebitInitiateViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);

        // observe(this, ...) ties each observer to the fragment's lifecycle, so updates arrive
        // only while it is at least started.
        directDebitInitiateViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if(isLoading){
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        directDebitInitiateViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });

        directDebitInitiateViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                try{
                    // Only the value 1 opens the bank page; the initiate model is handed over
                    // because the web page reads its URL and callback prefix from it.
                    if(trigger == 1){
                        home().setFragment(new FragmentWebDirectDebit(directDebitInitiateViewModel.getDirectDebitInitiateModel()));
                    }
                }catch (Exception ex){
                    // A failure while switching pages is logged, not shown.
                    Helper.logException(getActivity(), ex);
                }
            }
        });
    }

}
