/*
 * Provides a PIN page that checks the current PIN before the tab fragment moves on. A
 * six-character entry, or a press on Next, sends the PIN to TouchIdActiveWalletViewModel. On
 * success the PIN is written into the change-PIN view model shared with the tab fragment, the
 * pager advances and the field is cleared. On error, an inline message appears and is hidden again
 * by the next edit.
 */
package com.obnomex.ssc.views.fragments.me.activewalletpin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.PinEntryEditText;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.me.ActiveWalletChangePinViewModel;
import com.obnomex.ssc.viewmodel.me.TouchIdActiveWalletViewModel;

public class CurrentActiveWalletPinFragment extends GenericFragmentSSC {

    Unbinder unbinder;
    @BindView(R.id.edtCurrentPin)
    PinEntryEditText edtCurrentPin;
    @BindView(R.id.mtForgotPIN)
    MyFontText mtForgotPIN;
    @BindView(R.id.btnNext)
    MyFontButton btnNext;
    @BindView(R.id.tvErrorMsg)
    MyFontText tvErrorMsg;

    private View v;
    /**
     * Fetched through the tab fragment, so it is the same instance the tab fragment observes and
     * later submits.
     */
    private ActiveWalletChangePinViewModel activeWalletChangePinViewModel;

    /**
     * Set by the two-argument constructor or, failing that, found as the parent fragment in
     * initUI; forgot-PIN and navigation calls go to it.
     */
    private ActiveWalletPinTabFragment activeWalletPinTabFragment;
    /**
     * Scoped to this page, unlike the change-PIN view model, so each page instance gets its own
     * verification state.
     */
    private TouchIdActiveWalletViewModel touchIdActiveWalletViewModel;

    /**
     * Only the tab fragment is kept from the arguments.
     */
    public CurrentActiveWalletPinFragment(int type, ActiveWalletPinTabFragment activeWalletPinTabFragment){
        this.activeWalletPinTabFragment = activeWalletPinTabFragment;
    }

    public CurrentActiveWalletPinFragment(){
    }

    private void initUI(){
        // When no tab fragment was passed in, it falls back to the parent fragment if that
        // fragment is an ActiveWalletPinTabFragment.
        if(activeWalletPinTabFragment == null && getParentFragment() instanceof ActiveWalletPinTabFragment){
            activeWalletPinTabFragment = (ActiveWalletPinTabFragment) getParentFragment();
        }
        // Must run after the tab fragment is resolved, because the view model is looked up through
        // it.
        activeWalletChangePinViewModel = ViewModelProviders.of(activeWalletPinTabFragment).get(ActiveWalletChangePinViewModel.class);
        edtCurrentPin.requestFocus();
        // Focuses the PIN field and opens the keyboard so entry can start right away.
        Helper.showSoftKeyBoardEditText(getActivity(), edtCurrentPin);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         v = inflater.inflate(R.layout.fragment_current_active_wallet_pin, container, false);

         unbinder = ButterKnife.bind(this,v);

        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        initUI();
        setListener();
        // Assigns touchIdActiveWalletViewModel; the listeners added just before only use it when a
        // PIN is entered or Next is clicked.
        setTouchIdActiveWalletAPIObserver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setListener(){
        edtCurrentPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the error from the last failed check.
                tvErrorMsg.setVisibility(View.GONE);
            }
        });

        edtCurrentPin.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence charSequence) {
                // Exactly six characters start verification and enable Next; any other length
                // disables Next and sends nothing.
                if(charSequence.length() == 6){
                    touchIdActiveWalletViewModel.loadData(edtCurrentPin.getText().toString());
                    btnNext.setEnabled(true);
                }else{
                    btnNext.setEnabled(false);
                }
            }
        });

        mtForgotPIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activeWalletPinTabFragment.showForgotPinDialog();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next sends the field's current text for verification again.
                touchIdActiveWalletViewModel.loadData(edtCurrentPin.getText().toString());
            }
        });
    }

    private void setTouchIdActiveWalletAPIObserver(){
        touchIdActiveWalletViewModel = ViewModelProviders.of(this).get(TouchIdActiveWalletViewModel.class);
        touchIdActiveWalletViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    home().ld.showLoading();
                }else{
                    home().ld.hideLoading();
                }
            }
        });

        touchIdActiveWalletViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);

        touchIdActiveWalletViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        touchIdActiveWalletViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                try{
                    if(errorMessageModel != null){
                        // Any non-null error shows the same fixed message, whatever the error
                        // holds.
                        tvErrorMsg.setText("You have entered an incorrect ActiveWallet PIN.");
                        tvErrorMsg.setVisibility(View.VISIBLE);
                    }
                }catch (Exception ex){
                    // If setting the message fails, the error line is hidden instead.
                    tvErrorMsg.setVisibility(View.GONE);
                }
            }
        });

        touchIdActiveWalletViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    // Stores the verified PIN in the shared view model before advancing, so later
                    // pages can read it.
                    activeWalletChangePinViewModel.getCurrentPin().setValue(edtCurrentPin.getText().toString());
                    activeWalletPinTabFragment.changeNextPage();
                    // Clearing the field prepares the page for another visit, and the text watcher
                    // hides any error.
                    edtCurrentPin.setText("");
                }
            }
        });
    }

}
