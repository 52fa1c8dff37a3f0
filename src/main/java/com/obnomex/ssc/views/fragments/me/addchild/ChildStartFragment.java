/*
 * Runs the first page of an add-child flow hosted by an AddChildFragment, collecting a full name,
 * mobile number and email. onViewCreated binds the views and prefills mobile and email from the
 * parent data in an AddChildFromViewModel kept by the host fragment. It then wires text watchers
 * that re-evaluate the Next button and registers observers on a CheckAccountViewModel. Pressing
 * Next, or a SUCCESS_CHECKING trigger, copies the three values into the shared view model and
 * calls changeNextPage on the host. onChangePage clears field errors, and onResumePage focuses an
 * empty name field after a delay.
 */
package com.obnomex.ssc.views.fragments.me.addchild;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.CheckAccountViewModel;
import com.obnomex.ssc.viewmodel.me.AddChildFromViewModel;

public class ChildStartFragment extends GenericFragmentSSC {
    private View rootView;
    /**
     * Holds the Unbinder from the bind in onCreateView, which onDestroyView releases.
     */
    Unbinder unbinder;
    /**
     * Obtained from the host fragment's ViewModel store, not this fragment's, so the values
     * written here live as long as the host and are shared with anything else scoped to it.
     */
    private AddChildFromViewModel addChildFromViewModel;
    /**
     * Scoped to this fragment; setCheckAccountAPIObserver observes its loading, error and trigger
     * data.
     */
    private CheckAccountViewModel checkAccountViewModel;
    /**
     * Host fragment that receives changeNextPage and supplies the focus listener; may stay null
     * until initUI runs.
     */
    private AddChildFragment addChildFragment;

    /**
     * These view fields are assigned by ChildStartFragment_ViewBinding and set back to null when
     * it unbinds.
     */
    CustomTextInputLayout tiFullName;
    ClearableEditText edtFullName;
    CustomTextInputLayout tiMobileNo;
    ClearableEditText edtMobileNo;
    CustomTextInputLayout tiEmail;
    ClearableEditText edtEmail;

    MyFontButton mbNext;

    public ChildStartFragment() {

    }

    /**
     * initUI and the Next button use addChildFragment; an instance built with the no-argument
     * constructor takes it from the parent fragment in initUI.
     */
    public ChildStartFragment(AddChildFragment addChildFragment) {
        this.addChildFragment = addChildFragment;
    }

    /**
     * Must run after binding, because it styles and fills the bound views. With the no-argument
     * constructor it falls back to the parent fragment, and the cast throws if the parent is
     * another type.
     */
    private void initUI(){
        if (addChildFragment == null) {
            addChildFragment = (AddChildFragment) getParentFragment();
        }
        addChildFromViewModel = ViewModelProviders
                .of(addChildFragment)
                .get(AddChildFromViewModel.class);

        // The input layouts get the button font and the edit texts the regular font, both loaded
        // from assets named by string resources.
        Typeface tfButton = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.ssc_font_button));
        Typeface tfNormal = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.ssc_font_ubuntu_r));
        tiFullName.setTypeface(tfButton);
        tiMobileNo.setTypeface(tfButton);
        tiEmail.setTypeface(tfButton);
        edtFullName.setTypeface(tfNormal);
        edtMobileNo.setTypeface(tfNormal);
        edtEmail.setTypeface(tfNormal);

        // Each prefill has its own try, so a failure reading the mobile number, such as null
        // parent data, is logged and the email prefill still runs.
        try {
            if (!HelperUtils.isEmpty(addChildFromViewModel.getParentData().getContactMobile())){
                edtMobileNo.setText(addChildFromViewModel.getParentData().getContactMobile());
                edtMobileNo.setImgClearButton(getResources().getDrawable(R.drawable.icon_dot_clear_grey));
                edtMobileNo.setEnabled(true);
                edtMobileNo.requestLayout();

                try{
                    // Separate the digits so screen readers read the number digit by digit
                    StringBuilder formattedString = new StringBuilder();
                    for (int i = 0; i < addChildFromViewModel.getParentData().getContactMobile().length(); i++){
                        formattedString.append(addChildFromViewModel.getParentData().getContactMobile().charAt(i)).append("\u00A0");
                    }

                    edtMobileNo.setContentDescription(formattedString);

                    // Replaces the accessibility node text with "*Mobile number " plus the spaced
                    // digits, so accessibility services get that instead of the raw field text.
                    View.AccessibilityDelegate ad = new View.AccessibilityDelegate() {
                        @Override
                        public void onInitializeAccessibilityNodeInfo(View host,
                                                                      AccessibilityNodeInfo info) {
                            super.onInitializeAccessibilityNodeInfo(host, info);
                            info.setText("*Mobile number " + formattedString);
                        }
                    };
                    edtMobileNo.setAccessibilityDelegate(ad);
                }catch (Exception e2){
                    Helper.logException(null, e2);
                }
            }
        }catch (Exception e){
            Helper.logException(getActivity(), e);
        }

        // Same prefill as the mobile number, but without the accessibility handling.
        try {
            if (!HelperUtils.isEmpty(addChildFromViewModel.getParentData().getEmail())){
                edtEmail.setText(addChildFromViewModel.getParentData().getEmail());
                edtEmail.setImgClearButton(getResources().getDrawable(R.drawable.icon_dot_clear_grey));
                edtEmail.setEnabled(true);
                edtEmail.requestLayout();
            }
        }catch (Exception e){
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Each of the three watchers calls checkStateButtonNext after every edit, so the button state
     * follows the text.
     */
    private void setListener(){
        edtFullName.setHintWhenTxtInputALsoHaveHint("enter full name");
        edtFullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable editable) {
                checkStateButtonNext();
            }
        });

        edtMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable editable) {
                checkStateButtonNext();
            }
        });

        edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable editable) {
                checkStateButtonNext();
            }
        });

        // Checks name, then mobile, then email, and shows an error only for the first empty field
        // before returning. With both name and email empty, only the name error appears.
        mbNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HelperUtils.isEmpty(edtFullName.getText().toString())){
                    tiFullName.setError("Please enter Full Name.");
                    return;
                }else if(HelperUtils.isEmpty(edtMobileNo.getText().toString())){
                    tiMobileNo.setError("Please enter Mobile No.");
                    return;
                }else if(HelperUtils.isEmpty(edtEmail.getText().toString())){
                    tiEmail.setError("Please enter Email.");
                    return;
                }

                // The values go into the shared view model before the host is asked to change
                // page.
                Helper.hideSoftKeyboard(getActivity());
                addChildFromViewModel.getFullName().setValue(edtFullName.getText().toString());
                addChildFromViewModel.getMobileNo().setValue(edtMobileNo.getText().toString());
                addChildFromViewModel.getEmail().setValue(edtEmail.getText().toString());
                addChildFragment.changeNextPage();
            }
        });
    }

    /**
     * Enables Next only when both name and mobile are non-empty by HelperUtils.isEmpty; email is
     * not checked here. So with name and mobile filled but email empty, the button is enabled, and
     * the click handler then shows the email error.
     */
    public void checkStateButtonNext(){
        boolean enabled = true;

        if (HelperUtils.isEmpty(edtFullName)){
            enabled = false;
        }

        if (HelperUtils.isEmpty(edtMobileNo)){
            enabled = false;
        }

        if (enabled){
            mbNext.setEnabled(true);
            mbNext.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
        }else{
            mbNext.setEnabled(false);
            mbNext.setBackgroundResource(R.drawable.layer_color_disable_highlight_rounded_button);
        }
    }

    /**
     * Turns off error display on all three layouts; the try logs the failure if the views are no
     * longer bound.
     */
    public void onChangePage(){
        try {
            tiEmail.setErrorEnabled(false);
            tiFullName.setErrorEnabled(false);
            tiMobileNo.setErrorEnabled(false);
        }catch (Exception e){
            Helper.logException(getActivity(), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with attachToRoot false; the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_child_start, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; a second call throws IllegalStateException, as the binding class
        // shows.
        unbinder.unbind();
    }

    /**
     * After 500 ms, if the name field is empty, it forces the soft keyboard open and focuses that
     * field. The try logs failures such as the fragment having lost its activity or views before
     * the delayed run.
     */
    public void onResumePage(){
        // new Handler() uses the calling thread's Looper, so this must be called on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                try {
                    if (HelperUtils.isEmpty(edtFullName)) {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        edtFullName.requestFocus();
                    }
                }catch (Exception e){
                    Helper.logException(getActivity(), e);
                }
            }
        }, 500 );
    }

    /**
     * Order matters: views are bound before initUI, initUI resolves addChildFragment before the
     * listeners use it, and checkStateButtonNext runs last so the button reflects any prefilled
     * values.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initUI();
        setListener();
        setCheckAccountAPIObserver();
        checkStateButtonNext();
        // Casts the parent fragment directly, so the parent must be an AddChildFragment even when
        // one was passed to the constructor. Only the name and mobile fields get this focus
        // listener.
        edtFullName.setOnFocusChangeListener2(((AddChildFragment)getParentFragment()).allFieldOnFocusListener);
        edtMobileNo.setOnFocusChangeListener2(((AddChildFragment)getParentFragment()).allFieldOnFocusListener);
        edtMobileNo.setupClearButton();
        edtEmail.setupClearButton();
        edtFullName.setupClearButton();
    }

    /**
     * The observers are tied to the view lifecycle owner, so they stop receiving updates when the
     * view is destroyed.
     */
    public void setCheckAccountAPIObserver(){
        checkAccountViewModel = ViewModelProviders.of(this).get(CheckAccountViewModel.class);

        checkAccountViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
           // Kept in the observer so that a later false can dismiss the dialog shown by an earlier
           // true.
           private ProgressDialog mDialog;

            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading){
                    mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
                }else if (mDialog != null){
                    mDialog.dismiss();
                }
            }
        });

        checkAccountViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                if (errorMessageModel != null){
                    // A message containing "mobile" in any case, for example "Invalid Mobile",
                    // becomes an inline error on the mobile field; any other message is shown as
                    // an alert.
                    if (errorMessageModel.getMessage().toLowerCase().contains("mobile")){
                        tiMobileNo.setError("invalid entry");
                    }else{
                        Helper.showAlert(getActivity(), errorMessageModel.getMessage());
                    }
                }
            }
        });

        checkAccountViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only SUCCESS_CHECKING acts, repeating the same copy-and-advance steps as the
                // Next button; other values are ignored.
                if (integer.intValue() == CheckAccountViewModel.SUCCESS_CHECKING){
                    addChildFromViewModel.getFullName().setValue(edtFullName.getText().toString());
                    addChildFromViewModel.getMobileNo().setValue(edtMobileNo.getText().toString());
                    addChildFromViewModel.getEmail().setValue(edtEmail.getText().toString());
                    addChildFragment.changeNextPage();
                }
            }
        });
    }
}
