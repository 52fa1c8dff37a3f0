/*
 * Builds a centred message with two buttons in code. Sign up starts the sign-up activity with type
 * 1. The other button replaces this screen inside the login activity with FragmentUserOld.
 */
package com.obnomex.ssc.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnomex.ssc.Activities.ActivityLogin;
import com.obnomex.ssc.Activities.ActivitySignUp;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;

/**
 * The landing page's "new user" choice: sign up for an account (the sign-up screens, type 1 = a
 * new member from the landing flow) or log in with an existing one.
 */
public class FragmentUserNew extends GenericFragmentSSC {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView text = new TextView(getActivity());
        text.setText("New here? Create an account to book facilities and programmes.");
        text.setGravity(Gravity.CENTER);
        root.addView(text);
        Button signUp = new Button(getActivity());
        signUp.setText("Sign up");
        signUp.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ActivitySignUp.class);
            // Type 1 is what marks this sign-up as a new member coming from the landing flow.
            intent.putExtra("type", 1);
            startActivity(intent);
        });
        root.addView(signUp);
        Button logIn = new Button(getActivity());
        logIn.setText("I have an account");
        // The cast assumes the host is ActivityLogin; any other host throws ClassCastException
        // when the button is tapped.
        logIn.setOnClickListener(v -> ((ActivityLogin) getActivity()).setFragment(new FragmentUserOld()));
        root.addView(logIn);
        return root;
    }
}
