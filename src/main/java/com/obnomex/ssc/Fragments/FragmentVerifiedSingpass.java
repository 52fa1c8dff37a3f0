/*
 * Confirms to the user that their account is verified. The message depends on the type passed to
 * the constructor. Pressing OK sets the host's result-changed flag and reloads the first screen,
 * which makes FragmentVcardProfile fetch the profile again.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.R;

public class FragmentVerifiedSingpass extends GenericFragmentSSC {

	Button btnOK;
	TextView tvTitle;

	private int mType;

	/**
	 * Type 1 and type 2 pick the two verified messages; any other value keeps the layout's default
	 * title text.
	 */
	public FragmentVerifiedSingpass(int type) {
		mType = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_already_verified_singpass, container, false);
        ButterKnife.bind(this, rootview);
		setTitle(R.string.ssc_verify_verified);
		return rootview;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The tag is the key the shared listener checks, so OK must carry 1 to have any effect.
		btnOK.setTag(1);
		btnOK.setOnClickListener(listener);

		switch (mType) {
		case 1:
			tvTitle.setText(R.string.ssc_verify_you_are_verified_singpass);
			break;
		case 2:
			tvTitle.setText(R.string.ssc_verify_you_are_verified_counter);
			break;
		default:
			break;
		}
	}

	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The tag is unboxed from an Integer, so a view without a tag would fail here.
			int tag = (int) v.getTag();

			if (tag == 1) {
				// The flag is set before reloading, so the profile screen sees it in onViewCreated
				// and refetches.
				home().setResultChanged(true);
				home().reloadFirst();
			}
		}
	};
}
