/*
 * Takes the new PIN for either setting or changing the ActiveWallet PIN and passes it to the tab
 * fragment through the view model that matches the type. Next is enabled only once six digits are
 * entered. Pressing it stores the PIN, clears the field and asks the tab fragment to move to the
 * next page.
 */
package com.obnomex.ssc.views.fragments.me.activewalletpin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.libs.helpers.PinEntryEditText;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.me.ActiveWalletChangePinViewModel;
import com.obnomex.ssc.viewmodel.me.ActiveWalletSetPinViewModel;

/**
 * The new-PIN page of the ActiveWallet PIN flow: the 6-digit PIN goes to the shared view model of
 * the tab fragment (type 10 = first PIN, else a change) and the pager moves on to the re-entry.
 */
public class ActiveWalletPinFragment extends GenericFragmentSSC {

    private int type;
    private ActiveWalletPinTabFragment activeWalletPinTabFragment;
    private PinEntryEditText edtPin;
    private MyFontButton btnNext;

    public ActiveWalletPinFragment(int type, ActiveWalletPinTabFragment activeWalletPinTabFragment) {
        this.type = type;
        this.activeWalletPinTabFragment = activeWalletPinTabFragment;
    }

    /**
     * Leaves type at 0, which takes the change path; the tab fragment is then taken from the
     * parent in onViewCreated.
     */
    public ActiveWalletPinFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_re_enter_active_wallet_pin, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to the parent when no tab fragment was passed in, as happens when the
        // framework recreates this fragment through the empty constructor.
        if (activeWalletPinTabFragment == null && getParentFragment() instanceof ActiveWalletPinTabFragment) {
            activeWalletPinTabFragment = (ActiveWalletPinTabFragment) getParentFragment();
        }
        edtPin = view.findViewById(R.id.edtReEnterPin);
        btnNext = view.findViewById(R.id.btnSubmit);
        ((MyFontText) view.findViewById(R.id.mtSub)).setText(type == 10 ? R.string.set_activewallet_pin : R.string.change_activewallet_pin);
        ((MyFontText) view.findViewById(R.id.mtPinDes)).setText(type == 10 ? R.string.activewallet_pin : R.string.new_activewallet_pin);
        btnNext.setText("Next");
        btnNext.setEnabled(false);
        edtPin.requestFocus();
        Helper.showSoftKeyBoardEditText(getActivity(), edtPin);
        // Re-evaluated on every completed entry, so a PIN shorter than six digits leaves Next off.
        edtPin.setOnPinEnteredListener(str -> btnNext.setEnabled(str.length() == 6));
        btnNext.setOnClickListener(v -> {
            String pin = edtPin.getText().toString();
            // Rechecked here because the text can change after the listener last enabled the
            // button.
            if (pin.length() != 6) return;
            if (type == 10) {
                // Both view models are scoped to the tab fragment, so the following page reads the
                // same instance.
                ViewModelProviders.of(activeWalletPinTabFragment).get(ActiveWalletSetPinViewModel.class).getNewPin().setValue(pin);
            } else {
                ViewModelProviders.of(activeWalletPinTabFragment).get(ActiveWalletChangePinViewModel.class).getNewPin().setValue(pin);
            }
            // Cleared so that coming back to this page shows an empty entry.
            edtPin.setText("");
            activeWalletPinTabFragment.changeNextPage();
        });
    }
}
