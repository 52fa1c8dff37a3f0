/*
 * Shows the result screen after a merchant payment: the amount paid, an optional merchant name and
 * rebate line, and the wallet balances fetched from the server. When the view is created it asks
 * for the e-wallet listing; the reply either sends the user to PIN setup or fills the balance rows
 * through setContent. The receipt button runs two requests in a chain: an invoice request, then a
 * request for the receipt as base64, which is written to receipt.pdf in the cache directory and
 * opened. The invoice id, scheme flag and paid amount live in the arguments bundle, and the two
 * setters add the merchant name and checkout to it, so onCreate can restore every value.
 */
package com.obnomex.ssc.Fragments.merchant;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.FragmentViewPagerPurchasedPass;
import com.obnomex.ssc.Fragments.wallet_new.TopUpMyCashFragment;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanEwallet;
import com.obnomex.ssc.Objects.Checkout.CheckOut;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.fragments.me.activewalletpin.ActiveWalletPinTabFragment;

import com.obnomex.libs.objects.ApiResponse;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuccessfulFragment extends GenericFragmentSSC {
	/**
	 * mWalletCash comes from the first entry of the listing and mWalletActive from the second;
	 * mWalletActive stays null when the listing has only one entry, and setContent then hides the
	 * active rows.
	 */
	private BeanEwallet mWalletCash, mWalletActive;
	private int invoiceId;
	/**
	 * When isGiftCardFromOcbc is true, the passcode check on the first wallet is skipped.
	 */
	private boolean isGiftCardFromOcbc = false, gotScheme = false;
	private String merchantName;
	private Button btnTopup;
	private ImageView ivTopup;
	private double paidAmount;
	private View view;
	private CheckOut checkOut;
	private TextView tvCash, tvCashBalance, tvAmountPaid, tvMerchantName,
			tvActive, tvActiveBalance, tvRebateAmountInfo;
	private LinearLayout LLMerchantContainer;

	/** The system makes the screen anew with this one; onCreate reads the payment from the arguments. */
	public SuccessfulFragment() {
	}

	/**
	 * Each value is stored both in a field and in the arguments bundle. The bundle created here is
	 * also what setMerchantName and setCheckOut write into.
	 */
	public SuccessfulFragment(int invoiceId, boolean gotScheme, double paidAmount) {
		this.invoiceId = invoiceId;
		this.gotScheme = gotScheme;
		this.paidAmount = paidAmount;
		Bundle args = new Bundle();
		args.putInt("invoice_id", invoiceId);
		args.putBoolean("got_scheme", gotScheme);
		args.putDouble("paid_amount", paidAmount);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// merchant_name and check_out are only present if the setters were called, so otherwise
		// merchantName and checkOut are read back as null.
		if (getArguments() != null) {
			invoiceId = getArguments().getInt("invoice_id");
			gotScheme = getArguments().getBoolean("got_scheme");
			paidAmount = getArguments().getDouble("paid_amount");
			merchantName = getArguments().getString("merchant_name");
			checkOut = (CheckOut) getArguments().getSerializable("check_out");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_merchant_successful, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The listing reply is handled later by GetEwalletlistingAsyncTask, and its setContent
		// uses the text views looked up below.
		callApi(32);
		((Button) view.findViewById(R.id.btnClose))
				.setOnClickListener(ListenerClickClose);
		((Button) view.findViewById(R.id.btnReceipt))
				.setOnClickListener(ListenerClickReceipt);
		((Button) view.findViewById(R.id.btnViewPurchasedPasses))
				.setOnClickListener(ListenerClickViewPurchasedPass);
		tvCash = (TextView) view.findViewById(R.id.fragment_paynow_voucher_tvCashVoucher);
		tvCashBalance = (TextView) view.findViewById(R.id.fragment_paynow_voucher_tvCashVoucherValue);
		tvAmountPaid = (TextView)view.findViewById(R.id.fragment_merchant_successful_tvAmount);
		tvMerchantName = (TextView) view.findViewById(R.id.fragment_merchant_successful_tvMerchantName);
		tvActive = (TextView) view.findViewById(R.id.fragment_paynow_voucher_tvActive);
		tvActiveBalance = (TextView) view.findViewById(R.id.fragment_paynow_voucher_tvActiveValue);
		LLMerchantContainer = (LinearLayout) view.findViewById(R.id.fragment_merchant_successful_LL_merchanNameContainer);
		
		tvAmountPaid.setText(HelperUtils.formatCurrency(paidAmount));
		
		// With a merchant name, the merchant row is shown and the purchased-passes button is
		// hidden.
		if(!HelperUtils.isEmpty(merchantName)) {
			tvMerchantName.setText(merchantName);
			LLMerchantContainer.setVisibility(View.VISIBLE);
			((Button) view.findViewById(R.id.btnViewPurchasedPasses)).setVisibility(View.GONE);
		}
		
		tvRebateAmountInfo = (TextView) view.findViewById(R.id.fragment_merchant_successful_tv_rebateAmountInfo);
		try {
			// checkOut must be set through setCheckOut before the view is created; any failure,
			// including a null checkOut or a non-numeric rebate, leaves the rebate text hidden.
			if(Double.parseDouble(checkOut.getResults().getRebateAmount()) > 0) {
				tvRebateAmountInfo.setText("You have received ActiveSG $" + checkOut.getResults().getRebateAmount() +" from this transaction");
				tvRebateAmountInfo.setVisibility(View.VISIBLE);			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		btnTopup = (Button) view.findViewById(R.id.btnTopup);
		ivTopup = (ImageView) view.findViewById(R.id.ivTopup);
		
		// This only relabels the purchased-passes button, so it has no visible effect when a
		// merchant name has already hidden it.
		if (gotScheme) {
			((Button) view.findViewById(R.id.btnViewPurchasedPasses)).setText(((ActivityHome)getActivity()).getString(R.string.ssc_view_my_purchased_scheme));
		}
	}

	public OnClickListener ListenerClickClose = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Close leaves the screen as a back press would.
			home().onBackPressed();
		}
	};

	public OnClickListener ListenerClickViewPurchasedPass = new OnClickListener() {

		@Override
		public void onClick(View v) {
			((ActivityHome) getActivity())
					.setFragment(new FragmentViewPagerPurchasedPass());
		}
	};
	public OnClickListener ListenerClickReceipt = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Starts the receipt chain: the invoice request first, then the PDF request inside its
			// reply.
			callApi(31);

		}
	};

	/**
	 * Runs only from the listing reply. It wires both top-up controls to the same
	 * TopUpMyCashFragment and then fills the balance rows; each id check always matches, because
	 * each listener is attached only to its own view.
	 */
	public void setContent() {
		btnTopup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == btnTopup.getId()) {
					home().setFragment(new TopUpMyCashFragment());
				}

			}
		});
		
		ivTopup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == ivTopup.getId()) {
					home().setFragment(new TopUpMyCashFragment());
				}

			}
		});

		// Cash Voucher
		tvCash.setText(mWalletCash.getDisplayName());
		tvCashBalance.setText(HelperUtils
				.formatCurrency(mWalletCash.getValue()));
		
		// Active Voucher
		if (mWalletActive != null) {
			try {
				String expiryValue = null;
				try {
					expiryValue = mWalletActive.getExpiry_value();
				} catch (Exception e) {
				}
				// Both branches show the same balance and differ only in the label. An expiry such
				// as "0", or an empty one, gives the plain display name; any other value adds "
				// ($" after it. If anything in this block throws, the catch falls back to the
				// plain label.
				if (!HelperUtils.isEmpty(expiryValue)
						&& (expiryValue.compareToIgnoreCase("0") != 0)) {
					tvActive.setText(mWalletActive.getDisplayName() + " ($");
					tvActiveBalance.setText(HelperUtils
							.formatCurrency(mWalletActive.getValue()));
				} else {
					tvActive.setText(mWalletActive.getDisplayName());
					tvActiveBalance.setText(HelperUtils
							.formatCurrency(mWalletActive.getValue()));
				}
			} catch (Exception e) {
				tvActive.setText(mWalletActive.getDisplayName());
				tvActiveBalance.setText(HelperUtils
						.formatCurrency(mWalletActive.getValue()));
			}
		} else {
			tvActive.setVisibility(View.GONE);
			tvActiveBalance.setVisibility(View.GONE);
		}
	}

	/**
	 * getArguments() must already return a bundle, which the three-argument constructor provides;
	 * storing the name there lets onCreate restore it.
	 */
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
		getArguments().putString("merchant_name", merchantName);
	}

	/**
	 * Put into the arguments so that onCreate restores it and onViewCreated can read its rebate
	 * amount.
	 */
	public void setCheckOut(CheckOut checkOut) {
		this.checkOut = checkOut;
		getArguments().putSerializable("check_out", checkOut);
	}

	/**
	 * First step of the receipt chain. The body of the invoice reply is only checked for being
	 * non-null; on success a second request posts the same invoiceId to the receipt-PDF endpoint.
	 */
	public class GetInvoiceAsync extends ApiTask {
		private ProgressDialog mDialog;

		@Override
		protected void onPreExecute() {
			mDialog = ProgressDialog.show(getActivity(), "",
					getString(R.string.obnomex__loading));
		}

		@Override
		protected void onPostExecute(ApiResponse response) {
			// The dialog is dismissed before the token check and the parsing, so it never stays on
			// screen and the receipt request below shows its own dialog.
			mDialog.dismiss();
			if (!Helper.isValidOauth(this, response, getActivity())) {
				return;
			}

			JSONObject jObj = HelperUtils.handleResponse(response, true,
					getActivity());
			if (jObj != null) {
				try {
					ApiTask async = new GetInvoiceIdAsync();
					async.setUrl(Api.getInstance(getActivity())
							.postGetReceiptPDF());
					Helper.applyOauthToken(async, getActivity());
					async.setPostParams("invoice_id", invoiceId);
					async.execute();

				} catch (Exception e) {
					HelperUtils.showUnknownResponseError(getActivity());
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Second step: the "results" string is base64 PDF data, which is decoded into receipt.pdf in
	 * the cache directory.
	 */
	public class GetInvoiceIdAsync extends ApiTask {
		private ProgressDialog mDialog;

		@Override
		protected void onPreExecute() {
			mDialog = ProgressDialog.show(getActivity(), "",
					getString(R.string.obnomex__loading));
		}

		@Override
		protected void onPostExecute(ApiResponse response) {
			mDialog.dismiss();
			if (!Helper.isValidOauth(this, response, getActivity())) {
				return;
			}
			JSONObject jObj = HelperUtils.handleResponse(response, true,
					getActivity());
			if (jObj != null) {
				try {
					String base64 = jObj.getString("results");
					try {
						// Removes any earlier receipt; a failure here is ignored, and the stream
						// below opens with append set to false in any case.
						File f = new File(getActivity().getCacheDir()
								.getAbsolutePath() + "/receipt" + ".pdf");
						f.delete();
					} catch (Exception i) {

					}
					try {
						File f = new File(getActivity().getCacheDir()
								.getAbsolutePath() + "/receipt" + ".pdf");
						byte[] pdfAsBytes = Base64.decode(base64, Base64.DEFAULT);
						FileOutputStream os;
						os = new FileOutputStream(f, false);
						os.write(pdfAsBytes);
						os.flush();
						os.close();
						openPdf();
					} catch (Exception i) {
						i.printStackTrace();
						openPdf();
					}

				} catch (JSONException e) {
					HelperUtils.showUnknownResponseError(getActivity());
					e.printStackTrace();
				}
			}
		}
	}

	private void openPdf() {
		Helper.openPDFReceipt(getActivity());
	}

	/**
	 * Action 31 requests the invoice and action 32 requests the wallet listing with caching turned
	 * off; any other code starts nothing. The invoice task receives the token with the activity as
	 * its argument, and the listing task with this fragment.
	 */
	public void callApi(int actionType) {
		ApiTask async = null;
		switch (actionType) {
		case 31:
			async = new GetInvoiceAsync();
			async.setUrl(Api.getInstance(getActivity()).getInvoice());
			Helper.applyOauthToken(async, getActivity());
			async.setPostParams("invoice_id", invoiceId);
			break;
		case 32:
			async = new GetEwalletlistingAsyncTask();
			async.setUrl(Api.getInstance(getActivity()).getEwalletListing());
			Helper.applyOauthToken(async, this);
			async.setCache(false);
			break;

		default:
			break;
		}
		if (async != null) {
			async.execute();
		}
	}

	/**
	 * No progress dialog is shown for the listing, since onPreExecute does nothing.
	 */
	public class GetEwalletlistingAsyncTask extends ApiTask {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(ApiResponse response) {
			if (!Helper.isValidOauth(this, response, getActivity())) {
				return;
			}
			JSONObject json = HelperUtils.handleResponse(response, true,
					getActivity());
			if (json != null) {
				try {
					int statusCode = json.getInt("status_code");
					// Only status code 1049 is acted on; for any other code the screen keeps its
					// initial balance text.
					if (statusCode == 1049) {
						JSONArray walletList = json.getJSONObject("results")
								.getJSONArray("results");
						if (isGiftCardFromOcbc) {

						} else {
							// If the first wallet has no passcode, this screen is popped and the
							// PIN setup tab is opened with 10; the return skips setContent.
							if (!walletList.getJSONObject(0).getBoolean(
									"has_passcode")) {
								((ActivityHome) getActivity()).popBackstack();
								home().setFragment(new ActiveWalletPinTabFragment(10));
								return;
							}
						}
						// For example, with two entries the cash wallet is entry 0 and the active
						// wallet is entry 1; with one entry only the cash wallet is set. An empty
						// array throws JSONException, which the catch below absorbs, so nothing is
						// filled.
						if (json.getJSONObject("results")
								.getJSONArray("results").length() > 1) {
							mWalletCash = Converter.toBeanEwallet(json
									.getJSONObject("results")
									.getJSONArray("results").getJSONObject(0));
							mWalletActive = Converter.toBeanEwallet(json
									.getJSONObject("results")
									.getJSONArray("results").getJSONObject(1));
						} else {
							mWalletCash = Converter.toBeanEwallet(json
									.getJSONObject("results")
									.getJSONArray("results").getJSONObject(0));
						}
						setContent();
					}
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}
		}
	}

}
