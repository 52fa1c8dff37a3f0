/*
 * Shows a full-screen, transparent menu for one booking with three choices: start turn-by-turn
 * navigation to the booking's coordinates, share the venue details as plain text, or close the
 * menu. The caller must pass the booking in through setBeanMybook before a button is tapped,
 * because both action handlers read it. Once the view exists, onViewCreated wires the click
 * handlers and subscribes to two view models. When the invoice model fires trigger 1, its encoded
 * string goes to the PDF model and that model is run; when the PDF model fires trigger 1, a PDF
 * viewer activity is opened. The loading flags of both models show and dismiss one shared progress
 * dialog field.
 */
package com.obnomex.ssc.Fragments.booking_passes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.Objects.BeanMybook;
import com.obnomex.ssc.Objects.Venue;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.ewallet.WalletInvoiceViewModel;
import com.obnomex.ssc.viewmodel.pdf.GetPDFViewModel;

import java.util.ArrayList;
import java.util.List;

public class MenuDialogFragment extends DialogFragment {

	@BindView(R.id.btnGoto)
	MyFontButton btnGoto;

	@BindView(R.id.btnShare)
	MyFontButton btnShare;

	@BindView(R.id.btnCancel)
	MyFontButton btnCancel;

	@BindView(R.id.caontaint)
	LinearLayout caontaint;

	private WalletInvoiceViewModel walletInvoiceViewModel;
	private GetPDFViewModel getPDFViewModel;
	private ProgressDialog progressDialog;

	private BeanMybook beanMybook;

	public MenuDialogFragment() {
		// Required empty public constructor
	}

	/**
	 * Collects the package name of every installed package and looks for an exact, case-sensitive
	 * match. A null package list yields false. The method is static, so any context can be passed
	 * in.
	 */
	public static boolean isAvilible(Context ctx,String packageName) {
		List<PackageInfo> packs = ctx.getPackageManager()
				.getInstalledPackages(0);
		List<String> packNames = new ArrayList<String>();
		if (packs != null) {
			for (int i = 0; i < packs.size(); i++) {
				PackageInfo p = packs.get(i);
				packNames.add(p.packageName);
			}
		}
		return packNames.contains(packageName);
	}

	/**
	 * Treats null, the empty string and the literal text "null" in any letter case as empty, so a
	 * field that holds the word "null" is left out of the shared text.
	 */
	private boolean isEmpty(String content){
		if(TextUtils.isEmpty(content)){
			return true;
		}
		if(content.equalsIgnoreCase("null")){
			return true;
		}

		return false;
	}

	private void setListener() {


		btnGoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Navigation starts only when the maps app is installed. The intent is pinned to
				// that package so that no other app answers the google.navigation URI; for
				// example, latitude 1.3 and longitude 103.8 give "google.navigation:q=1.3,103.8".
				// The dialog is dismissed in both branches.
				if (isAvilible(getContext(), "com.google.android.apps.maps")) {
					String uri = "google.navigation:q=" + beanMybook.getLatitude() + "," + beanMybook.getLongitude();
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
					intent.setPackage("com.google.android.apps.maps");
					startActivity(intent);
				}else{
					Helper.showAlert(getActivity(),"Please ensure you have installed the Google Map App or Upgrade the App.");
				}

				MenuDialogFragment.this.dismiss();
			}
		});

		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Builds one line for each venue detail in this order: name, full address,
				// contact, website. Each line ends in a newline and is skipped when empty. Each
				// field has its own try, so one failing getter does not drop the others; if every
				// read fails, the shared text is empty.
				String sendString="";

				Venue venue = beanMybook.getVenue();

				try {
					if(venue!=null){

						Venue venue1 =beanMybook.getVenue();

						// When the venue's name is empty, the booking's own venue name is used
						// instead. If reading the venue name throws, the same fallback is tried,
						// and only a failure of that fallback is logged.
						try {
							if (!isEmpty(venue1.getName()))
								sendString += "" + venue1.getName() + "\n";
							else {
								sendString += "" + beanMybook.getVenueName() + "\n";
							}
						}catch (Exception e){
							try {
								sendString += "" + beanMybook.getVenueName() + "\n";
							}catch (Exception e2){
								Helper.logException(getActivity(),e);
							}
						}

						try {
							if (!isEmpty(venue1.getAddress_full()))
								sendString += "" + venue1.getAddress_full() + "\n";
						}catch (Exception e){
							Helper.logException(getActivity(),e);
						}

						try {
							if (!isEmpty(venue1.getContact()))
								sendString += "" + venue1.getContact() + "\n";
						}catch (Exception e){
							Helper.logException(getActivity(),e);
						}


						try {
							if (!isEmpty(venue1.getWebsite_url()))
								sendString += venue1.getWebsite_url() + "\n";
						}catch (Exception e){
							Helper.logException(getActivity(),e);
						}

					}else{
						// Without a venue object, only the booking's venue name is shared.
						sendString += beanMybook.getVenueName() +"\n";
					}
				} catch (Exception e) {
					Helper.logException(getActivity(),e);
				}

				// Sends the text through a system chooser so the user picks the target app.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, sendString);
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(sendIntent, "Share Location"));

				MenuDialogFragment.this.dismiss();
			}
		});


		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MenuDialogFragment.this.dismiss();
			}
		});


		// Tapping the surrounding container closes the menu as well, not just Cancel.
		caontaint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MenuDialogFragment.this.dismiss();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Inflates the layout against the window's content view without attaching it, so the root
		// layout params are resolved. The window is then made transparent and full-screen so that
		// the layout's own background and the container's tap area fill the screen.
		Window window = getDialog().getWindow();
		View label_view = inflater.inflate(R.layout.dialog_fragment_facilities_menu, (ViewGroup) window.findViewById(android.R.id.content), false);
		ButterKnife.bind(this, label_view);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		return label_view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The invoice trigger handler reads getPDFViewModel, which the call after this one
		// assigns. This works because LiveData notifies observers only once the fragment is
		// started, and that happens after both calls.
		setListener();
		setWalletInvoiceViewModelAPIObserver();
		setGetPDFViewModelObserver();
	}



	public void setBeanMybook(BeanMybook beanMybook) {
		this.beanMybook = beanMybook;
	}

	public void setGetPDFViewModelObserver(){

		// Both models are scoped to this fragment, so they live as long as the fragment does.
		getPDFViewModel = ViewModelProviders.of(this).get(GetPDFViewModel.class);
		getPDFViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(@Nullable Boolean aBoolean) {
				// true opens a new progress dialog and stores it in the shared field; false
				// dismisses whichever dialog that field holds at that moment.
				if (aBoolean == true) {
					progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
				} else {
					progressDialog.dismiss();
				}
			}
		});

		getPDFViewModel.getTrigger().observe(this, new Observer<Integer>() {
			@Override
			public void onChanged(@Nullable Integer inte) {

				if (inte == 1) {

					if("Live".toLowerCase().contains("nondk"))
						return;


					// The viewer class is looked up by name at run time, so if it is missing, the
					// exception is logged instead of crashing the app. If a viewer is already in
					// the task, CLEAR_TOP closes the activities above it.
					try {
						Intent intent = new Intent(getActivity(), Class.forName("com.artifex.mupdfdemo.MuPDFActivity"));
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} catch (Exception e) {
						Helper.logException(getActivity(),e);
					}

				}
			}
		});

	}

	public void setWalletInvoiceViewModelAPIObserver() {
		walletInvoiceViewModel = ViewModelProviders.of(this).get(WalletInvoiceViewModel.class);
		walletInvoiceViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(@Nullable Boolean aBoolean) {
				if (aBoolean == true) {
					progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
				} else {
					progressDialog.dismiss();
				}
			}
		});
		walletInvoiceViewModel.getTrigger().observe(this, new Observer<Integer>() {
			@Override
			public void onChanged(@Nullable Integer inte) {
				// Trigger 1 means the invoice is ready. Its encoded string is copied into the PDF
				// model before run, so the PDF is built from the current invoice.
				if (inte == 1) {
					getPDFViewModel.setEncodedString(walletInvoiceViewModel.getEncodedString());
					getPDFViewModel.run();
				}
			}
		});
	}


}
