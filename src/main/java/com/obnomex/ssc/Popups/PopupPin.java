/*
 * Shows a full-screen, top-anchored dialog where the user types a PIN. Pressing the keyboard's
 * done action passes the typed text to the InterfacePin given to the constructor. setTitle and
 * setUseLoadingView are read only inside onCreateDialog, so they take effect only when set before
 * the dialog is shown. With the loading view on, a submit shows the spinner and locks the field
 * until the back arrow dismisses the dialog. A PIN-mode number picker can also fill the field
 * through onDialogPinSet, and resetPin clears it between tries.
 */
package com.obnomex.ssc.Popups;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder;
import com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.obnomex.libs.helpers.PinEntryEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.InterfacePin;
import com.obnomex.ssc.R;

/**
 * Dialog that collects a PIN and hands it to the InterfacePin passed to the constructor. It also
 * receives the picker result through NumberPickerDialogFragment.NumberPickerDialogPinHandler.
 */
public class PopupPin extends DialogFragment implements NumberPickerDialogFragment.NumberPickerDialogPinHandler{

    /**
     * Back arrow: clears the title so a later showing does not open with the wrong-code text,
     * hides any spinner left from a submit, then dismisses.
     */
    private View.OnClickListener ListenerClickBack = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setTitle(null);
            loadingView.setVisibility(View.GONE);
            getDialog().dismiss();
        }
    };

    private View.OnClickListener ListenerClickEditText = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Builds a picker in PIN mode with exactly six digits, min and max both 6, that
            // reports back to this dialog, so its result lands in onDialogPinSet.
            NumberPickerBuilder numberPicker = new NumberPickerBuilder();
            numberPicker.setFragmentManager(getFragmentManager());
            numberPicker.setStyleResId(R.style.BetterPickersDialogFragment);
            numberPicker.setPinMode(true);
            numberPicker.setMinLength(6);
            numberPicker.setMaxLength(6);
            numberPicker.addNumberPickerDialogHandler(PopupPin.this);
            numberPicker.show();
        }
    };

    private InterfacePin mListener;
    private LoadingCompound loadingView;
    private TextView tvTitle;
    private String title;
    /**
     * When true, a submit shows the spinner, disables the field and hides the keyboard while the
     * listener works on the PIN.
     */
    private boolean useLoadingView = false;
    private PinEntryEditText edtPin;
    private ImageView ivBack;

    /**
     * The callback is held only in a field. A fragment recreated by the system through the
     * no-argument constructor has a null mListener, and the entered PIN is then not delivered.
     */
    public PopupPin(){
        super();
    }

    public PopupPin(InterfacePin callback){
        super();
        this.mListener = callback;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View x = getActivity().getLayoutInflater().inflate(R.layout.fragment_pin,null);

        MaterialDialog.Builder mddBuilder = new MaterialDialog.Builder(getActivity());

        mddBuilder.customView(x,true);
        mddBuilder.cancelable(true);
        mddBuilder.autoDismiss(true);

        Dialog ret = mddBuilder.build();

        Window window = ret.getWindow();
        // Zero decor padding plus MATCH_PARENT width and height stretch the dialog window over the
        // whole screen, anchored at the top.
        window.getDecorView().setPadding(0,0,0,0);
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        loadingView = (LoadingCompound) x.findViewById(R.id.v_loading);
        tvTitle = (TextView) x.findViewById(R.id.tv_title);

        ivBack = (ImageView) x.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(ListenerClickBack);

        // The title's own text is never displayed. Any non-null title, for example one set after a
        // rejected PIN, puts the fixed wrong-pass-code string in the header, and a null title
        // keeps the layout's default text.
        if((getTitle()!=null)) {
	        tvTitle.setText(getString(R.string.ssc_wrong_pass_code));
        }

        edtPin = (PinEntryEditText) x.findViewById(R.id.edt_pin);
        edtPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean ret = false;

                // Only the done action submits. Returning true consumes it, while other actions
                // return false and are left to the default handling.
                if(actionId==EditorInfo.IME_ACTION_DONE) {
                    ret = true;

                    if(useLoadingView) {
                        loadingView.setVisibility(View.VISIBLE);
                        edtPin.setEnabled(false);
                        Helper.hideSoftKeyboard(getActivity());
                    }

                    // The listener is null when the fragment was made through the no-argument
                    // constructor, and then a submit only changes the loading state.
                    if(mListener!=null) {
                        mListener.enterPin(edtPin.getText().toString());
                    }
                }

                return ret;
            }
        });

        edtPin.init();

        edtPin.setCursorVisible(true);
        edtPin.requestFocus();

        return ret;
    }

    @Override
    public void onDialogPinSet(int i, String s) {
        // Fills the field with the picker's digits. Setting text does not fire the editor action,
        // so the PIN is still sent only when the user presses done.
        edtPin.setText(s);
    }

    public void resetPin() {
        // Before onCreateDialog has run, edtPin is null and the exception is swallowed, so the
        // call does nothing. Clearing does not re-enable the field or hide the spinner.
        try {
            edtPin.setText("");
        }
        catch(Exception ex) {}
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUseLoadingView(boolean useLoadingView) {
        this.useLoadingView = useLoadingView;
    }
}
