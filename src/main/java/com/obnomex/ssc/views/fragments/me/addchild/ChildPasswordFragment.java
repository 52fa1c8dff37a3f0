/*
 * Collects and confirms a password on one page of the add-child flow hosted by AddChildFragment.
 * After ButterKnife binds the views, initUI finds the parent and its shared AddChildFromViewModel.
 * setListener then wires watchers that re-validate the fields on each edit and recompute through
 * checkStateButtonNext whether Next is enabled. Pressing Next writes the password into the view
 * model and asks the parent to move to the following page. Two public hooks, onChangePage and
 * onResumePage, hide error messages and, after a short delay, focus an empty password field with
 * the keyboard.
 */
package com.obnomex.ssc.views.fragments.me.addchild;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.me.AddChildFromViewModel;

public class ChildPasswordFragment extends GenericFragmentSSC {

    private View v;
    private AddChildFragment addChildFragment;
    CustomTextInputLayout tiPassword;
    MyEdittext edtPassword;
    CustomTextInputLayout tiReTypePassword;
    MyEdittext edtReTypePassword;
    MyFontButton mbNext;

    Unbinder unbinder;
    private AddChildFromViewModel addChildFromViewModel;

    public ChildPasswordFragment() {
    }

    /**
     * The parent reference is used by initUI and the Next handler; an instance built with the
     * no-arg constructor takes it from the parent fragment in initUI.
     */
    public ChildPasswordFragment(AddChildFragment addChildFragment) {
        this.addChildFragment = addChildFragment;
    }

    private void  initUI() {
        if (addChildFragment == null) {
            // A fragment re-created through the no-arg constructor recovers the reference here;
            // the parent must be an AddChildFragment or the cast throws.
            addChildFragment = (AddChildFragment) getParentFragment();
        }
        // Scoped to the parent fragment, so every page that asks for it with the same parent gets
        // the same instance and sees values set here.
        addChildFromViewModel = ViewModelProviders.of(addChildFragment).get(AddChildFromViewModel.class);

        // The typeface is loaded from an asset whose path is held in a string resource, then
        // applied to both input layouts.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
                getResources().getString(R.string.ssc_font_button));
        tiPassword.setTypeface(font);
        tiReTypePassword.setTypeface(font);
    }

    private void setListener() {
        edtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((AddChildFragment) getParentFragment()).allFieldOnFocusListener.onFocusChange(v, hasFocus);

                // Any exception from the hint or keyboard calls is logged rather than propagated,
                // so a focus change can't crash the page.
                try {
                    if (hasFocus) {
                        // The hint shows only while the field is focused and is cleared on blur.
                        edtPassword.setHint("enter password");
                        Helper.showSoftKeyBoardEditText(getActivity(), edtPassword);
                    } else {
                        edtPassword.setHint("");
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is validated on every edit, so the error stays until the
                // password passes the format check and disappears as soon as it does.
                if (!Helper.isValidAlphaNumericWithAtLeastOneUppercasePassword(edtPassword.getText().toString())) {
                    tiPassword.setError(getString(R.string.your_password_should_be_8_and_aplha));
                } else {
                    tiPassword.setError(null);
                }
                // Next depends on both fields, so it is re-evaluated after every change to either;
                // e.g. editing the password so it no longer equals the re-typed one disables Next
                // at once.
                checkStateButtonNext();
            }
        });
        edtReTypePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is case-sensitive, so "Abcdefg1" and "abcdefg1" do not match.
                if (!edtPassword.getText().toString().equals(s.toString())) {
                    tiReTypePassword.setError("Sorry, your password does not match the above password.");
                } else {
                    tiReTypePassword.setError(null);
                }
                checkStateButtonNext();
            }
        });
        mbNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This check compares trimmed text, while the enable logic in checkStateButtonNext
                // compares the exact text.
                if (!edtPassword.getText().toString().trim().equals(edtReTypePassword.getText().toString().trim())) {
                    tiReTypePassword.setError("Sorry, your password does not match the above password.");
                    return;
                }
                // The untrimmed password is stored before the page change, so whatever runs on the
                // next page already sees the value.
                addChildFromViewModel.getPassword().setValue(edtPassword.getText().toString());
                addChildFragment.changeNextPage();
            }
        });
    }

    /**
     * Next is enabled only when both fields are filled, the password passes the format rule, and
     * the two match exactly; the first failing check decides.
     */
    public void checkStateButtonNext() {
        // Starts as enabled; any failing check below turns it off.
        boolean enableNext = true;
        if (HelperUtils.isEmpty(edtPassword)) {
            enableNext = false;
        } else {
            if (HelperUtils.isEmpty(edtReTypePassword)) {
                enableNext = false;
            } else {
                if (!Helper.isValidAlphaNumericWithAtLeastOneUppercasePassword(edtPassword.getText().toString())) {
                    enableNext = false;
                } else {
                    if (!edtPassword.getText().toString().equals(edtReTypePassword.getText().toString())) {
                        enableNext  = false;
                    }
                }
            }
        }
        // The enabled flag and the background drawable are always set together, so the button's
        // look matches whether it accepts clicks.
        if (enableNext) {
            mbNext.setEnabled(true);
            mbNext.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
        } else {
            mbNext.setEnabled(false);
            mbNext.setBackgroundResource(R.drawable.layer_color_disable_highlight_rounded_button);
        }
    }

    public void onChangePage() {
        try {
            // Turning error display off hides any messages still showing; if the views are not
            // bound, the resulting exception is logged instead of thrown.
            tiPassword.setErrorEnabled(false);
            tiReTypePassword.setErrorEnabled(false);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_child_password, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references once the view hierarchy is torn down; a second unbind
        // on the same binding throws.
        unbinder.unbind();
    }

    public void onResumePage() {
        // The Handler uses the calling thread's looper, so the runnable runs there 500 ms later;
        // getActivity() can be null by then, and that case ends in the logged exception.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Only an empty password field gets focus and a forced keyboard, so a page
                    // that already holds a password is left as it is.
                    if (HelperUtils.isEmpty(edtPassword)) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        edtPassword.requestFocus();
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        };
        handler.postDelayed(runnable, 500);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // initUI must run before setListener, since the listeners use the parent and view model it
        // resolves; the final checkStateButtonNext sets Next's starting state, e.g. disabled while
        // both fields are empty.
        initUI();
        setListener();
        checkStateButtonNext();

        edtReTypePassword.setOnFocusChangeListener(((AddChildFragment) getParentFragment()).allFieldOnFocusListener);
    }
}
