/*
 * Second step of setting or changing the active wallet PIN: the user types the PIN again, and the
 * fragment checks it against the new PIN held in a view model it shares with its tab fragment. The
 * type chosen at construction picks which view model and which labels apply. The submit button is
 * enabled only when the entry is six characters long. On submit, a match writes the confirmed PIN
 * back and asks the tab fragment to load data; a mismatch shows a dialog. Views are bound in
 * onCreateView and released in onDestroyView, so they can only be used between those calls.
 */
package com.obnomex.ssc.views.fragments.me.activewalletpin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.PinEntryEditText;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.me.ActiveWalletChangePinViewModel;
import com.obnomex.ssc.viewmodel.me.ActiveWalletSetPinViewModel;

public class ReEnterActiveWalletPinFragment extends GenericFragmentSSC {

    private View v;
    /**
     * Read in initUI to choose the labels and again in the submit handler to choose which view
     * model to compare against.
     */
    private int type;
    private ActiveWalletChangePinViewModel activeWalletChangePinViewModel;
    private ActiveWalletSetPinViewModel activeWalletSetPinViewModel;
    private ActiveWalletPinTabFragment activeWalletPinTabFragment;
    /**
     * Returned by the bind in onCreateView and used in onDestroyView to clear the four view fields
     * below.
     */
    Unbinder unbinder;
    MyFontText mtSub;
    MyFontText mtPinDes;
    PinEntryEditText edtReEnterPin;
    MyFontButton btnSubmit;
    /**
     * The type and tab fragment come through this constructor; a fragment the system recreates
     * with the no-arg constructor takes the tab fragment from its parent in initUI.
     */
    public ReEnterActiveWalletPinFragment(int type, ActiveWalletPinTabFragment activeWalletPinTabFragment) {
        this.type = type;
        this.activeWalletPinTabFragment = activeWalletPinTabFragment;
    }

    public ReEnterActiveWalletPinFragment() {
    }

    /**
     * Must run after the views are bound, because it focuses and labels them.
     */
    private void initUI() {
        if (activeWalletPinTabFragment == null && getParentFragment() instanceof ActiveWalletPinTabFragment) {
            activeWalletPinTabFragment = (ActiveWalletPinTabFragment) getParentFragment();
        }
        // Both view models are scoped to the tab fragment, so this fragment gets the same
        // instances as any other fragment that asks with that owner. That is how the PIN entered
        // on the previous step is read here.
        activeWalletSetPinViewModel = ViewModelProviders.of(activeWalletPinTabFragment).get(ActiveWalletSetPinViewModel.class);
        activeWalletChangePinViewModel = ViewModelProviders.of(activeWalletPinTabFragment).get(ActiveWalletChangePinViewModel.class);

        edtReEnterPin.requestFocus();

        // Type 10 confirms a newly set PIN; other types confirm a changed PIN
        if(type == 10){
            mtSub.setText(getResources().getString(R.string.re_enter_your_activewallet_pin));
            mtPinDes.setText(getResources().getString(R.string.activewallet_pin));
        }
        else {
            mtSub.setText(getResources().getString(R.string.re_enter_new_activewallet_pin));
            mtPinDes.setText(getResources().getString(R.string.new_activewallet_pin));
        }
    }


    private void setListener() {
        edtReEnterPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try{
                    // Exactly six characters enables submit. Five or seven leave it disabled, and
                    // deleting back from six disables it again.
                    if(edtReEnterPin.getText().toString().length() == 6){
                        btnSubmit.setEnabled(true);
                    }
                    else{
                        btnSubmit.setEnabled(false);
                    }

                }catch (Exception e){
                    // Any exception is logged rather than thrown out of the text callback.
                    Helper.logException(getActivity(), e);
                }
            }
        });

        // Applies the same six-character rule when the PIN widget reports a completed entry.
        edtReEnterPin.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                if (str.length() == 6) {
                    btnSubmit.setEnabled(true);
                }
                else{
                    btnSubmit.setEnabled(false);
                }
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 10) {
                    // compareToIgnoreCase returns 0 only for strings that are equal apart from
                    // letter case. For example, a stored 123456 and an entered 123456 match, while
                    // 123457 does not.
                    if (activeWalletSetPinViewModel.getNewPin().getValue().compareToIgnoreCase(edtReEnterPin.getText().toString()) == 0) {
                        // On a match the entered text is written back to the same LiveData before
                        // loadData is called, so observers of the new PIN see the confirmed value.
                        activeWalletSetPinViewModel.getNewPin().setValue(edtReEnterPin.getText().toString());
                        activeWalletPinTabFragment.loadData();
                    }
                    else
                    {
                        showErrorDialog();
                    }
                }
                else {
                    if (activeWalletChangePinViewModel.getNewPin().getValue().compareToIgnoreCase(edtReEnterPin.getText().toString()) == 0) {
                        activeWalletChangePinViewModel.getNewPin().setValue(edtReEnterPin.getText().toString());
                        activeWalletPinTabFragment.loadData();
                    }
                    else
                    {
                        showErrorDialog();
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_re_enter_active_wallet_pin, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the fields again on the view passed in, before initUI and setListener read them;
        // the unbinder from this bind is not kept.
        ButterKnife.bind(this, view);
        initUI();
        setListener();
    }

    /**
     * Shows a centred dialog with a fixed mismatch message; its only action, OK, dismisses it and
     * leaves the entered PIN as it is.
     */
    public void showErrorDialog() {
        final Dialog dialog = new Dialog(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

        View dialog_layout = inflater.inflate(R.layout.dialog_set_change_activewallet_pin_success_layout, null);

        final MyFontText tvTitle = (MyFontText) dialog_layout.findViewById(R.id.tvTitle);
        final MyFontText tvMessage = (MyFontText) dialog_layout.findViewById(R.id.tvMessage);
        final Button btnOk = (MyFontButton) dialog_layout.findViewById(R.id.btnOk);
        // The title is hidden and also cleared below, so only the message shows.
        tvTitle.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvMessage.getLayoutParams();
        // Helper.dpToPx converts 50 dp into pixels for the fixed message height.
        int heightDp = Helper.dpToPx(getActivity(), 50);
        params.height = heightDp;
        tvMessage.setLayoutParams(params);
        dialog.setContentView(dialog_layout);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Dialog width is 93% of the screen width, truncated: a 1080-pixel screen gives 1004.4,
        // stored as 1004. The height follows the content.
        lp.width = (int) (width * 0.93);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        tvTitle.setText("");
        tvMessage.setText("You have entered a different PIN. Please try again");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
