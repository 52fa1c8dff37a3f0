/*
 * Asks for a fingerprint and, on success, reads the stored six-digit PIN and passes it on as if
 * typed. The PIN goes to a PopupEwallet, a ShoppingCartPaymentFragment or an InterfacePin, checked
 * in that order. Callers set the target and the activity through setters before showing, and
 * setRetainInstance keeps these fields across configuration changes. Sensor listening starts in
 * onResume with a freshly initialised cipher and stops in onPause. When the sensor cannot be used,
 * the stored Touch ID settings are removed and the dialog closes.
 */
package com.obnomex.ssc.Popups;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obnomex.ssc.Helpers.FingerPrintHelper;
import com.obnomex.ssc.Helpers.FingerPrintUIHelper;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.InterfacePin;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartPaymentFragment;

public class PopupTouchID extends DialogFragment implements FingerPrintUIHelper.Callback
{
    private FingerPrintUIHelper mFingerprintUIHelper;
    private View rootView;
    private InterfacePin interfacePin;
    private TextView tvCancel;
    private View vLine;
    private androidx.fragment.app.FragmentActivity activity;
    private PopupEwallet popupEwallet;
    private ShoppingCartPaymentFragment shoppingCartPaymentFragment;
    /**
     * Counts onError calls for the life of this instance; it is only ever incremented, never
     * reset.
     */
    private int failed_attempt = 0;

    public void setPopupEwallet(PopupEwallet popupEwallet) {
        this.popupEwallet = popupEwallet;
    }

    public void setShoppingCartPaymentFragment(ShoppingCartPaymentFragment shoppingCartPaymentFragment){
        this.shoppingCartPaymentFragment = shoppingCartPaymentFragment;
    }

    @Override
    public void onAuthenticated() {
        dismiss();
        String pin = UserInfoManager.getInstance(getActivity()).get6DigitPin();
        if(popupEwallet!=null){
            popupEwallet.enterPin(pin);
        }else if(shoppingCartPaymentFragment!=null){
            shoppingCartPaymentFragment.enterPin(pin);
        }else if(interfacePin!=null){
        		interfacePin.enterPin(pin);
        }
    }

    @Override
    public void onCancel() {
        dismiss();


        if(popupEwallet!=null){
            popupEwallet.showPinPopup();
        }else if(shoppingCartPaymentFragment!=null){
            shoppingCartPaymentFragment.onShowPinPopup();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and the targets given through the setters, across activity
        // recreation instead of rebuilding it empty.
        setRetainInstance(true);
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_login_with_touchid,
                container, false);
        vLine = rootView.findViewById(R.id.v_line);
        vLine.setVisibility(View.VISIBLE);
        tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                onCancel();
            }
        });
        // activity comes from setActivity and must be set before the view is made. Any exception
        // in this block takes the same path as an unavailable sensor: both the general and the
        // e-wallet Touch ID settings are cleared and the dialog closes.
        try{
            FingerprintManager fingerPrintManager =  
            		activity.getSystemService(FingerprintManager.class);  

            mFingerprintUIHelper = new FingerPrintUIHelper(getActivity(), fingerPrintManager, this);

            if(!mFingerprintUIHelper.isFingerPrintAuthAvailable())
            {
                UserInfoManager.getInstance(getActivity()).removeTouchID();
                UserInfoManager.getInstance(getActivity()).removeTouchIDForEwallet();
                dismiss();
            }

        }
        catch (Exception e)
        {
            UserInfoManager.getInstance(getActivity()).removeTouchID();
            UserInfoManager.getInstance(getActivity()).removeTouchIDForEwallet();
            dismiss();
        }
        return rootView;
    }

    @Override
    public void onError() {
        failed_attempt++;
        // The error dialog appears only after more than 9999 errors; below that, a failure only
        // adds to the count.
        if(failed_attempt>9999){
            dismiss();
            mFingerprintUIHelper.stopListening();
            AlertDialog dialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setView(R.layout.error_dialog_for_touchid)
                    .setCancelable(false)
                    .setNeutralButton(getActivity().getString(R.string.ssc_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            }).setPositiveButton(R.string.ssc_enter_password, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The enter-password button moves to the e-wallet PIN popup, while the
                            // neutral cancel button only closes the error dialog.
                            popupEwallet.showPinPopup();
                        }
                    }).create();
            if(!dialog.isShowing()) {
                dialog.show();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listening is stopped whenever the fragment pauses. Any exception is logged and ignored
        // so the pause itself completes.
        try{
            if(mFingerprintUIHelper!=null)
                mFingerprintUIHelper.stopListening();
        }
        catch (Exception ex){Helper.logException(null, ex);}
    }

    @Override
    public void onResume() {
        super.onResume();
        try{

            if(mFingerprintUIHelper!=null){
                // Keys and the cipher are set up again on every resume, so each listening session
                // gets a freshly initialised cipher wrapped in a CryptoObject. A failure is logged
                // and leaves listening off.
                FingerPrintHelper helper = new FingerPrintHelper(getActivity());
                helper.initKeys();
                helper.initCipher(helper.defaultCipher, "SSC_OBNOMEX_MMS");

                mFingerprintUIHelper.startListening(new FingerprintManager.CryptoObject(helper.defaultCipher));
            }

        }
        catch (Exception ex){Helper.logException(null, ex);}
    }

    public void setFragmentSSC(GenericFragmentSSC fragmentSSC) {
    }

    public void setInterfacePin(InterfacePin interfacePin) {
        this.interfacePin = interfacePin;
    }

    public void setActivity(androidx.fragment.app.FragmentActivity activity) {
        this.activity = activity;
    }

}
