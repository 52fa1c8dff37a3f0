/*
 * Shows the first sign-up step, which asks for a full name, can prefill it from MyInfo data, and
 * then passes the name and any MyInfo on to SignUpFormFragment. The name field's text listener
 * decides whether the Next button is enabled. The ButterKnife binding wires clicks on btnNext,
 * LLMyInfo and LLMyInfo2 to onClickNext and the two retrieve handlers. Retrieval goes through
 * FreeCreditsInfoActivityObserver: goToWebSingpass opens FragmentSingpass, onLoginSingpassSuccess
 * passes the authorisation code to callRetrieveMyInfo, and onRetrieveMyInfoSuccess reads the
 * result from the observer's view model. The myInfo field is the shared state: while it is set,
 * the retrieve label reads CLEAR FORM and a tap clears the data instead of starting a new request.
 */
package com.obnomex.ssc.views.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.FragmentSingpass;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Objects.myinfo.MyInfo;
import com.obnomex.ssc.R;
import com.obnomex.ssc.observer.signup.FreeCreditsInfoActivityObserver;
import com.obnomex.ssc.viewmodel.singpass.GetSingpassRequestViewModel;
import com.obnomex.ssc.viewmodel.singpass.RetrieveMyInfoViewModel;
import com.obnomex.ssc.views.fragments.TermsAgreement2;

public class SignupFragment extends GenericFragmentSSC implements FreeCreditsInfoActivityObserver.ThisInterface, FreeCreditsInfoActivityObserver.ThisInterface2 {

    /**
     * Created in onViewCreated, so the retrieve handlers and callbacks that use it assume the view
     * has already been created.
     */
    private FreeCreditsInfoActivityObserver freeCreditsInfoActivityObserver;

    LoadingCompound ld;
    /**
     * Either passed in through setMyInfo before the view is built or filled in by
     * onRetrieveMyInfoSuccess. Null means no retrieved data, and both retrieve handlers use that
     * to choose between clearing and requesting.
     */
    private MyInfo myInfo;
    ProgressDialog progressDialog;
    AppCompatButton btnNext;
    ClearableEditText edtFullName;
    Toolbar toolbar;
    TextInputLayout tiFullName;
    private View rootView;
    /**
     * The keyboard's Done action triggers the Next button exactly as a tap would. Only Done is
     * reported as consumed; other actions return false and get the platform's default handling.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            boolean isAccept = false;
            switch (i) {
                case EditorInfo.IME_ACTION_DONE:
                    isAccept = true;
                    btnNext.performClick();
                    break;
            }
            return isAccept ? true : false;
        }
    };

    TextView tvTitle, tvMyInfo, tvRetrieve, tvContentTitle, tvCompulsoryField;
    LinearLayout ll1;

    ImageView ivMyInfo2;

    /**
     * Gaining focus switches the window to show the keyboard and resize the layout, and reveals
     * the compulsory-field hint. Losing focus switches to pan mode, so the layout is no longer
     * resized around the keyboard.
     */
    View.OnFocusChangeListener allFieldOnFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            Window window = getActivity().getWindow();
            if(b) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                showCompulsoryText();
            }
            else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    };

    /**
     * Only ever sets these two views to visible; nothing in this class hides them again.
     */
    public void showCompulsoryText() {

        tvCompulsoryField.setVisibility(View.VISIBLE);
        vBorder4.setVisibility(View.VISIBLE);

    }

    LinearLayout LLMyInfo;
    /**
     * Keeps the enabled flag and the background drawable in step, so the highlighted look appears
     * only when the button can actually be tapped.
     */
    public void checkStateButtonNext(boolean isActive){
        if (isActive){
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
        }else {
            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.drawable.layer_color_disable_highlight_rounded_button);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        // Binding here fills every view field, so all of them are null until this returns;
        // onViewCreated relies on that order.
        rootView = inflater.inflate(R.layout.activity_signup, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackButtonToolbarStyleOne(rootView);
        // Starts disabled because the field may be empty; the after-text listener below enables it
        // as soon as text appears.
        checkStateButtonNext(false);

        edtFullName.setupClearButton();

        // Non-empty text enables Next and empty text disables it. Empty text also removes the
        // error set by onClickNext. For example, after the empty-name error the user types A: Next
        // turns on but the error stays; clearing the field then removes the error.
        edtFullName.setAfterTextListener(new ClearableEditText.AfterTextListener() {
            @Override
            public void afterTextChange(String s) {
                if (!HelperUtils.isEmpty(s)) {
                    checkStateButtonNext(true);
                }else {
                    checkStateButtonNext(false);
                }
                if (HelperUtils.isEmpty(s)){
                    tiFullName.setErrorEnabled(false);
                }
            }
        });

        edtFullName.setOnTouchListener2(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Touching the name field needs no extra action.
            }
        });
        edtFullName.setOnEditorActionListener(editorActionListener);
        edtFullName.setOnFocusChangeListener2(allFieldOnFocusListener);

        // Cached in a static field, so the font asset is loaded only once and reused by later
        // instances of this fragment.
        if (Statics.typefaceBebasNeueu == null) {
            Statics.typefaceBebasNeueu = Typeface.createFromAsset(getActivity().getAssets(), "BebasNeue.otf");
        }
        tvTitle.setTypeface(Statics.typefaceBebasNeueu);
        tvMyInfo.setTypeface(Statics.typefaceBebasNeueu);
        tvRetrieve.setTypeface(Statics.typefaceBebasNeueu);
        tvContentTitle.setTypeface(Statics.typefaceBebasNeueu);
        tvCompulsoryField.setTypeface(Statics.typefaceBebasNeueu);
        tiFullName.setTypeface(Statics.typefaceBebasNeueu);
        btnNext.setTypeface(Statics.typefaceBebasNeueu);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });

        // MyInfo passed in beforehand prefills the name and locks the field. A blank name, or any
        // exception while reading it (such as a null results object), falls back to an editable
        // field with the MyInfo icon shown.
        if (myInfo != null) {
            tvRetrieve.setText("CLEAR FORM");
            try {
                ivMyInfo2.setVisibility(View.GONE);
                if (!HelperUtils.isEmpty(myInfo.getResults().getName())) {
                    edtFullName.setText(myInfo.getResults().getName());
                    edtFullName.setEnabled(false);
                    edtFullName.setupClearButton();
                } else {
                    notFromMyInfo();
                }
            }catch (Exception e){
                notFromMyInfo();
            }
        } else {
            tvRetrieve.setText("RETRIEVE");
            notFromMyInfo();
        }

        // Both view models are scoped to this fragment. The fragment's lifecycle and the fragment
        // itself, as the callback for both interfaces, are handed to the observer.
        freeCreditsInfoActivityObserver = new FreeCreditsInfoActivityObserver(
                ViewModelProviders.of(this).get(GetSingpassRequestViewModel.class),
                ViewModelProviders.of(this).get(RetrieveMyInfoViewModel.class),
                getLifecycle(), this
        );


        // After 500 ms, if the name is still empty, the keyboard is forced open and the field
        // takes focus. The try block logs instead of crashing if, for example, the fragment has
        // detached by then and getActivity() returns null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (HelperUtils.isEmpty(edtFullName)) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        edtFullName.requestFocus();
                    }
                }catch (Exception e){
                    Helper.logException(getActivity(),e);
                }
            }
        },500);

        showCompulsoryText();
    }

    /**
     * Returns the field to manual entry without clearing any text it already holds.
     */
    public void notFromMyInfo(){
        ivMyInfo2.setVisibility(View.VISIBLE);
        edtFullName.setEnabled(true);
    }

    View vBorder4;


    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume because the focus listener switches the window to pan mode
        // whenever the field loses focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void showLoading() {
        ld.showLoading();
    }

    @Override
    public void hideLoading() {
        ld.hide();
    }

    @Override
    public void showDialogLoading(String title) {
        // Each call creates a new dialog and replaces the field, so hideDialogLoading dismisses
        // only the most recent one.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(title);
        progressDialog.show();
    }

    @Override
    public void hideDialogLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRequestSingpassFailed(String error) {
        Helper.showAlert(getActivity(), error);
    }

    @Override
    public void goToWebSingpass(int authMode, String url) {
        // Registers this fragment as FragmentSingpass's ThisInterface2 callback and hides the
        // keyboard that may still be open on the name field.
        FragmentSingpass f = new FragmentSingpass();
        f.setUrl(url);
        f.setThisInterface2(this);
        f.setFragmentVerifySingpass(null);
        f.setType(authMode);
        home().setFragment(f);
        Helper.hideSoftKeyboardEditText(getActivity(), edtFullName);

    }

    @Override
    public void onLoginSingpassSuccess(String authorisationCode) {
        freeCreditsInfoActivityObserver.callRetrieveMyInfo(authorisationCode);

    }

    @Override
    public void onRetrieveMyInfoSuccess() {
        // Switches the layout to the retrieved state: the retrieve image and the LLMyInfo row are
        // shown, and the title block and icons are hidden.
        LLMyInfo2.setVisibility(View.GONE);
        ivImgRetrieved.setVisibility(View.VISIBLE);
        LLMyInfo.setVisibility(View.VISIBLE);
        ll1.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        ivMyInfo2.setVisibility(View.GONE);
        tvRetrieve.setText("CLEAR FORM");

        ivMyInfo2.setVisibility(View.GONE);

        // The data is read from the observer's view model instead of being passed in. Only a
        // non-empty name is copied and locked; a failure while reading it is logged and the
        // retrieved layout stays as it is.
        myInfo = freeCreditsInfoActivityObserver.getRetrieveMyInfoViewModel().getMyInfo();

        try {
            if (!HelperUtils.isEmpty(myInfo.getResults().getName())) {
                edtFullName.setText(myInfo.getResults().getName());
                edtFullName.setEnabled(false);
                edtFullName.setupClearButton();
            }
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        edtFullName.setOnFocusChangeListener2(allFieldOnFocusListener);
    }

    @Override
    public void onRetrieveMyInfoFailed(String error) {
        Helper.showAlert(getActivity(), error);
    }


    void onClickNext() {

        // Only a non-empty name moves the flow on. The typed name and the current myInfo (which
        // may be null) go to SignUpFormFragment, and TermsAgreement2.clearFields runs after the
        // new fragment has been set.
        if (!HelperUtils.isEmpty(edtFullName)) {
            Helper.hideSoftKeyboard(getActivity());
            tiFullName.setError("");

            SignUpFormFragment f = new SignUpFormFragment();
            f.setFullname(edtFullName.getText().toString());
            f.setMyInfo(myInfo);
            home().setFragment(f);
            TermsAgreement2.clearFields();
        }else {
            tiFullName.setError("Please type in your full name.");
        }
    }

    void onRetrieveMyInfoClick() {
        // When data is present, a tap acts as Clear form: myInfo is dropped, every view returns to
        // its pre-retrieval state, and the name is emptied and unlocked. Without data, the tap
        // starts the request flow.
        if (myInfo != null) {
            myInfo = null;
            LLMyInfo2.setVisibility(View.VISIBLE);
            ivImgRetrieved.setVisibility(View.GONE);
            LLMyInfo.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            ivMyInfo2.setVisibility(View.VISIBLE);
            tvRetrieve.setText("RETRIEVE");
            edtFullName.setEnabled(true);

            edtFullName.setText("");

            edtFullName.setupClearButton();

        } else {
            freeCreditsInfoActivityObserver.callRequestSingpassToGetMyInfo();
        }
    }

    void onRetrieveMyInfoClick2() {
        // Makes the same clear-or-request choice as onRetrieveMyInfoClick, but clearing resets
        // only the icon, the label and the field, and leaves the other layout views as they are.
        if (myInfo != null) {
            myInfo = null;
            ivMyInfo2.setVisibility(View.VISIBLE);
            tvRetrieve.setText("RETRIEVE");
            edtFullName.setEnabled(true);

            edtFullName.setText("");

            edtFullName.setupClearButton();

        } else {
            freeCreditsInfoActivityObserver.callRequestSingpassToGetMyInfo();
        }
    }


    ImageView LLMyInfo2;

    ImageView ivImgRetrieved;

    /**
     * Must be called before the view is created for onViewCreated to prefill from it. A later call
     * only changes what onClickNext passes on and which branch the retrieve handlers take.
     */
    public void setMyInfo(MyInfo myInfo) {
        this.myInfo = myInfo;
    }

    ScrollView sv;
}
