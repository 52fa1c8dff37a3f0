/*
 * Runs the address page of the add-child flow: the postal code is picked, looked up, and the
 * result is saved for the other pages. Postal code and unit floor are typed through a number
 * picker dialog, and its result comes back through onDialogPinSet. For a postal code,
 * onDialogPinSet starts an AddressViewModel lookup. Its data observer fills street and house
 * block, sets isPostalCodeEnteredCorrect and re-checks the Next button. Next copies postal code,
 * unit floor and unit number into the AddChildFromViewModel shared with the parent fragment, then
 * asks the parent to change page. initUI must run before setAddressAPIObserver and any picker
 * result, because the lookup path needs both view models.
 */
package com.obnomex.ssc.views.fragments.me.addchild;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder;
import com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.AddressViewModel;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.me.AddChildFromViewModel;

public class ChildAddressFragment extends GenericFragmentSSC implements NumberPickerDialogFragment.NumberPickerDialogPinHandler {
    /**
     * Holds the binding made in onCreateView so that onDestroyView can release the view fields.
     */
    Unbinder unbinder;

    MyEdittext edtPostalCode;
    CustomTextInputLayout tiPostalCode;
    MyFontText mtStreet;
    MyFontText mtHouseBlock;
    MyEdittext edtUnitFloor;
    CustomTextInputLayout tiUnitFloor;
    MyEdittext edtUnitNo;
    CustomTextInputLayout tiUnitNo;
    MyFontButton mbNext;

    private View rootView;
    private AddressViewModel addressViewModel;
    private AddChildFromViewModel addChildFromViewModel;
    /**
     * The parent page holder. It is set by the one-argument constructor, or taken from
     * getParentFragment in initUI when the no-argument constructor was used.
     */
    private AddChildFragment addChildFragment;

    /**
     * Next stays disabled while this is false, even when the postal code field has text. It
     * becomes true when a postal code is prefilled from parent data or a lookup succeeds, and
     * false when a lookup fails.
     */
    private boolean isPostalCodeEnteredCorrect = false;

    /**
     * With this constructor addChildFragment stays null until initUI reads it from the parent
     * fragment.
     */
    public ChildAddressFragment(){}

    public ChildAddressFragment(AddChildFragment addChildFragment) {
        this.addChildFragment = addChildFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_child_address, container, false);

        // Fills the view fields through ChildAddressFragment_ViewBinding. A view missing from the
        // layout makes this throw.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field. Any view access after this point, such as the delayed task
        // in onResumePage, fails, and that failure is caught there.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        initUI();

        setListener();

        setAddressAPIObserver();

        // Sets the first button state after initUI may have prefilled a verified postal code.
        checkStateButtonNext();

        // The focus listener is owned by the parent, and the cast requires the parent fragment to
        // be an AddChildFragment.
        edtPostalCode.setOnFocusChangeListener(((AddChildFragment) getParentFragment()).allFieldOnFocusListener);
    }

    private void initUI() {
        if (addChildFragment == null) {
            addChildFragment = (AddChildFragment) getParentFragment();
        }
        // Scoping the view model to the parent fragment gives every page of the flow the same
        // instance, so values set here are visible to the sibling pages.
        addChildFromViewModel = ViewModelProviders.of(addChildFragment).get(AddChildFromViewModel.class);

        // The typeface path comes from a string resource and is read from the app's assets.
        Typeface myTypeFace = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.ssc_font_button));

        tiPostalCode.setTypeface(myTypeFace);
        tiUnitFloor.setTypeface(myTypeFace);
        tiUnitNo.setTypeface(myTypeFace);

        // Tags identify which field a picker result belongs to: 2 = postal code, 3 = unit floor
        edtPostalCode.setTag(2);
        edtPostalCode.setOnClickListener(clickListener);

        edtUnitFloor.setTag(3);
        edtUnitFloor.setOnClickListener(clickListener);

        edtPostalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including setText calls from prefill and from the picker,
                // re-evaluates whether Next may be enabled.
                checkStateButtonNext();
            }
        });

        // The flag is set before setText so that the watcher's re-check already sees a verified
        // code and enables Next. Each field is filled only when its saved value is non-empty. An
        // exception, for example from missing parent data, is logged and leaves the remaining
        // fields blank.
        try {
            if (!HelperUtils.isEmpty(addChildFromViewModel.getParentData().getPostalCode())) {
                isPostalCodeEnteredCorrect = true;
                edtPostalCode.setText(addChildFromViewModel.getParentData().getPostalCode());
            } if (!HelperUtils.isEmpty(addChildFromViewModel.getParentData().getStreet())) {
                mtStreet.setText(addChildFromViewModel.getParentData().getStreet());
            } if (!HelperUtils.isEmpty(addChildFromViewModel.getParentData().getHouseBlock())) {
                mtHouseBlock.setText(addChildFromViewModel.getParentData().getHouseBlock());
            } if (!HelperUtils.isEmpty(addChildFromViewModel.getParentData().getUnitFloor())) {
                edtUnitFloor.setText(addChildFromViewModel.getParentData().getUnitFloor());
            } if (!HelperUtils.isEmpty(addChildFromViewModel.getParentData().getUnitNo())) {
                edtUnitNo.setText(addChildFromViewModel.getParentData().getUnitNo());
            }
        } catch (Exception e) { Helper.logException(getActivity(), e); }
    }

    private void setListener() {
        mbNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean valid = true;

                // The postal code is the only required field. Unit floor and unit number pass as
                // empty strings when left blank.
                if (HelperUtils.isEmpty(edtPostalCode)) {
                    tiPostalCode.setError("Please enter your postal code");
                    valid = false;
                }

                if (valid) {
                    // Values go into the shared view model before changeNextPage so that the next
                    // page can read them.
                    addChildFromViewModel.getPostalCode().setValue(edtPostalCode.getText().toString());
                    addChildFromViewModel.getUnitFloor().setValue(edtUnitFloor.getText().toString());
                    addChildFromViewModel.getUnitNo().setValue(edtUnitNo.getText().toString());

                    addChildFragment.changeNextPage();
                }
            }
        });
    }

    /**
     * After a 500 ms delay, a down/up touch pair at (0,0) is sent to an empty postal code field.
     * Any exception, such as the views having been unbound in the meantime, is logged.
     */
    public void onResumePage() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    // Simulate a tap so the postal code picker opens when the field is still empty
                    if (HelperUtils.isEmpty(edtPostalCode)) {
                        edtPostalCode.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                        edtPostalCode.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        }, 500);
    }

    public void onChangePage() {
        try {
            // Clears any postal code error shown on this page.
            tiPostalCode.setErrorEnabled(false);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    public void checkStateButtonNext() {
        // Both conditions must hold. A prefilled "123456" with the flag set enables Next. After a
        // failed lookup the text remains but the flag is false, so Next stays disabled.
        if (HelperUtils.isEmpty(edtPostalCode) || !isPostalCodeEnteredCorrect) {
            mbNext.setEnabled(false);
            mbNext.setBackgroundResource(R.drawable.layer_color_disable_highlight_rounded_button);

        } else {
            mbNext.setEnabled(true);
            mbNext.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
        }
    }

    public void setAddressAPIObserver() {
        // This view model is scoped to this fragment, not to the parent, so lookup results are
        // observed only by this page.
        addressViewModel = ViewModelProviders.of(this).get(AddressViewModel.class);

        // Observers are tied to the view lifecycle, so they are removed when the view is destroyed
        // and added again on the next onViewCreated.
        addressViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });
        // Network, maintenance and expired-login states are handled by observers supplied by the
        // base fragment.
        addressViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        addressViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        addressViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        addressViewModel.getData().observe(getViewLifecycleOwner(), new Observer<BeanProfile>() {
            @Override
            public void onChanged(BeanProfile beanProfile) {
                // A null profile means the lookup found no address. The flag is cleared and the
                // button is re-checked.
                if (beanProfile == null) {
                    tiPostalCode.setError("Sorry, we cannot locate you with this postal code");
                    // Keeps the field usable so that another postal code can be picked.
                    edtPostalCode.setEnabled(true);

                    isPostalCodeEnteredCorrect = false;
                    checkStateButtonNext();
                } else {
                    isPostalCodeEnteredCorrect = true;
                    tiPostalCode.setErrorEnabled(false);

                    // Street, building and house block go to the shared view model for later
                    // pages. Unit floor and unit number are written only when Next is pressed.
                    addChildFromViewModel.getStreetName().setValue(beanProfile.getStreet());
                    addChildFromViewModel.getBuildingName().setValue(beanProfile.getBuilding());
                    addChildFromViewModel.getHouseBlock().setValue(beanProfile.getHouseBlock());

                    mtStreet.setText(beanProfile.getStreet());
                    // Building and block are shown joined by one space. For example, building
                    // "Tower A" and block "12" shows as "Tower A 12".
                    mtHouseBlock.setText(beanProfile.getBuilding() + " " + beanProfile.getHouseBlock());

                    checkStateButtonNext();
                }
            }
        });
    }

    /**
     * posTag is the reference set from the clicked view's tag in clickListener. Tags other than 2
     * and 3 are ignored.
     */
    @Override
    public void onDialogPinSet(int posTag, String Pin) {

        switch (posTag) {
            case 2: {
                // setText fires the text watcher before the lookup starts. The lookup runs only
                // for a non-empty pin. An empty pin shows a required-field message instead.
                edtPostalCode.setText(Pin);
                if (!HelperUtils.isEmpty(edtPostalCode)) {
                    addressViewModel.loadData(edtPostalCode.getText().toString());
                } else {
                    HelperUtils.showRequired(getActivity(), R.string.ssc_postal);
                }
                break;
            }
            case 3: {
                // The unit floor only fills the field; it starts no lookup and does not change the
                // Next state.
                edtUnitFloor.setText(Pin);
                break;
            }
        }

    }

    /**
     * Opens a picker prefilled with the field's current text, in string mode with decimal and sign
     * hidden. Postal code is capped at 6 characters and unit floor at 2. Any other tag returns
     * without a dialog.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NumberPickerBuilder addressPopup = null;
            // The cast requires the clicked view's tag to be an Integer. Only the two fields
            // tagged in initUI use this listener.
            switch ((Integer) v.getTag()) {
                case 2: {
                    addressPopup = popupPicker(ChildAddressFragment.this, edtPostalCode.getText().toString());
                    addressPopup.setDecimalVisibility(View.GONE);
                    addressPopup.setPlusMinusVisibility(View.GONE);
                    addressPopup.setStringMode(true);
                    addressPopup.setMaxLength(6);

                    break;
                }
                case 3: {
                    addressPopup = popupPicker(ChildAddressFragment.this, edtUnitFloor.getText().toString());
                    addressPopup.setDecimalVisibility(View.GONE);
                    addressPopup.setPlusMinusVisibility(View.GONE);
                    addressPopup.setStringMode(true);
                    addressPopup.setMaxLength(2);
                    break;
                }
                default:
                    return;
            }
            // The reference is passed back as posTag in onDialogPinSet, which decides which field
            // receives the result.
            addressPopup.setReference((Integer) v.getTag());
            addressPopup.show();
        }
    };

}
