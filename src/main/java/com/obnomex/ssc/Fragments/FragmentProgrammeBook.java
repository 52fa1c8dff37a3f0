/*
 * Shows the instances of one programme from the server, lets the user select one, and then adds it
 * to the cart or starts an express payment. onCreateView inflates the layout and reads the
 * arguments, and onViewCreated wires the list, header and footer and requests the instance list
 * when mInstances is empty. PostSlotAsync fills mInstances and mCosts, and ListenerClickBook
 * toggles one instance's selection flag. The footer buttons go through ListenerClick to
 * checkTargetGroupAndMandatoryFieldAsyncTask, which checks the profile's gender and age against
 * mInfo and then calls nextStepPay. nextStepPay either opens a PopupProgConfirmation or sends the
 * cart or express request built from the selected flags. The selection flags on mInstances,
 * selectedItemProgramme and the static mInfo are the state these steps share.
 */
package com.obnomex.ssc.Fragments;

import com.obnomex.ssc.views.fragments.me.EditProfileFragment;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Activities.ActivityLogin;
import com.obnomex.ssc.Adapters.ProgrammeAdapter;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.ExpandAnimation;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Objects.BeanCost;
import com.obnomex.ssc.Objects.BeanInfoDetails;
import com.obnomex.ssc.Objects.BeanInstance;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanSession;
import com.obnomex.ssc.Objects.programmeInfoListener;
import com.obnomex.ssc.Popups.PopupProgConfirmation;
import com.obnomex.ssc.Popups.PopupProgFillDOBGenderListener;
import com.obnomex.ssc.Popups.PopupTrainerInfo;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives pull-to-refresh callbacks through onRefreshStarted and confirmation popup button
 * callbacks through the two PopupProgConfirmation methods.
 */
public class FragmentProgrammeBook extends GenericFragmentSSC implements OnRefreshListener, PopupProgConfirmation.PopupProgConfirmationListener, PopupProgFillDOBGenderListener {
	/**
	 * Instances shown in the list; this list is passed to the adapter, and each item's selected
	 * flag is the booking choice that constructJSON and getCrsInstanceID read.
	 */
	private ArrayList<BeanInstance> mInstances = new ArrayList<BeanInstance>();
	/**
	 * Price lines for the header, replaced on each successful load by extractCost.
	 */
	private ArrayList<BeanCost> mCosts = new ArrayList<>();
	
	private View rootView;
	private View viewHeader, viewFooter;
	private ListView listView;
    private LoadingCompound loadingView;
    private ProgrammeAdapter mAdapter;
	private uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout mPullToRefresh;
	private Button btnSuggest, btnPay, btnCart;
	private ImageButton btnTerms;
	private CheckBox cbProg;
	private TextView tvNoSession;
	private LinearLayout footerLayout;

	/**
	 * Index into mInstances of the last tapped book button; nextStepPay reads it, and
	 * resetSelection does not change it.
	 */
	private int selectedItemProgramme;
	private LinearLayout llHeader;

	/**
	 * Read from the "from_landing" argument; when true, the pay and cart buttons ask the user to
	 * register instead of booking.
	 */
	private boolean fromLanding = false;

    /**
     * Programme and venue ids used in requests when the fragment was built without a BeanFacility.
     */
    private int facId, venueId;
    private programmeInfoListener progInfoListener;
    private BeanFacility mProg;
    /**
     * Set from the "facility" argument in onCreateView; it is static so the static addViewExpand
     * can read the venue name, which means the most recently created fragment's value is the one
     * every instance sees.
     */
    private static BeanInfoDetails mInfo;




    /**
     * mProg stays null here, so callApi and suggestRecommendation fall back to facId and venueId.
     */
    public FragmentProgrammeBook(int facId, int venueId, programmeInfoListener progInfoListener) {
        this.facId = facId;
        this.venueId = venueId;
        this.progInfoListener = progInfoListener;
    }

    /**
     * With mProg set, its id and venue id take precedence over facId and venueId in every request.
     */
    public FragmentProgrammeBook(BeanFacility mProg, programmeInfoListener progInfoListener) {
        this.mProg = mProg;
        this.progInfoListener = progInfoListener;
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUI();
		mAdapter = new ProgrammeAdapter(getActivity(), mInstances);
		mAdapter.setListenerClick(ListenerClickBook);

		listView.addHeaderView(addViewHeader());
		listView.addFooterView(addViewFooter());
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(ListenerClickItem);
		// Must follow addViewFooter, because setPayBtn uses footerLayout and btnSuggest, which are
		// looked up there.
		setPayBtn();

		mPullToRefresh = getPullToRefresh(view,  R.id.listview,  this);

		// A retained list, for example after the view is recreated, is shown as is instead of
		// being fetched again.
		if (mInstances.isEmpty()){
			callApi(2);
		}else{
			loadingView.hide();
		}
	}
	
	/**
	 * btnPay and btnCart come from the root layout rather than the footer cell; addViewFooter only
	 * attaches their tags and listeners.
	 */
	private void initUI(){
		listView = (ListView) rootView.findViewById(R.id.listview);
		loadingView = (LoadingCompound) rootView.findViewById(R.id.lc);
		btnPay = (Button)  rootView.findViewById(R.id.btn_pay);
		btnCart = (Button) rootView.findViewById(R.id.btn_cart);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_programme_list_new, container, false);
		setHasOptionsMenu(true);
		// Requires arguments to be set before the view is created, since the bundle is read
		// without a null check.
		mInfo = getArguments().getParcelable("facility");
		fromLanding = getArguments().getBoolean("from_landing");
		if (!fromLanding) {
			home().setResultChanged(false);
		}
		return rootView;
	}


	@Override
	public void onRefreshStarted(View view) {
		callApi(2);
	}


	/**
	 * 1 adds the selected instance to the cart, 3 does the same with is_express "Y", and 2 loads
	 * the instance list; any other value sends nothing.
	 */
	public void callApi(int what) {
			switch (what) {
				case 1:
				case 3:
					ApiTask task = new PostAddBookAsync(what);
					task.setAct(getActivity());
					task.setUrl(getApi().postProgrammeBookAdd());
					Helper.applyOauthToken(task, FragmentProgrammeBook.this);
					task.setPostParams("shopping_cart_channel_code", "public_user");
					task.setPostParams("crs_profile_id", mProg != null ? mProg.getId() : facId);
					task.setPostParams("is_express", (what == 3 ? "Y" : "N"));
					// constructJSON returns null when nothing is selected, in which case no cart
					// request is sent and no dialog appears.
					JSONArray json = constructJSON();
					if (json != null) {
						task.setPostParams("list_instance_id", json.toString());
						task.execute();
					}
					break;
				case 2:
					ApiTask task2 = new PostSlotAsync();
					task2.setAct(getActivity());
					task2.setUrl(getApi().getProgInfo());
					Helper.applyOauthToken(task2, FragmentProgrammeBook.this);
					// The constructor taking a BeanFacility supplies the ids from it; the other
					// constructor supplies the facility and venue ids directly.
					if (mProg != null){
						task2.setPostParams("crs_profile_id", mProg.getId());
						task2.setPostParams("venue_id", mProg.getVenueId());
					}else{
						task2.setPostParams("crs_profile_id", facId);
						task2.setPostParams("venue_id", venueId);
					}

					task2.execute();
					break;
			}
	}

	
	/**
	 * Example: instance 11 selected and instance 12 not gives [{"crs_instance_id":11}]; it returns
	 * null when nothing is selected or a JSONException occurs.
	 */
	public JSONArray constructJSON(){
		JSONArray jsonList = new JSONArray();
		JSONObject json;
		try {
			for (BeanInstance session : mInstances) {
				if(session.isSelected()) {
					json = new JSONObject();
					json.put("crs_instance_id", session.getId());
					jsonList.put(json);
				}
			}
			if(jsonList.length()>0){
				return jsonList;
			}else{
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	
	/**
	 * The footer cell is inflated once and reused, but its views and listeners are looked up and
	 * attached again on every call; tags 101 to 104 select the branch in ListenerClick.
	 */
	public View addViewFooter(){
		if (viewFooter == null) {
			viewFooter = getActivity().getLayoutInflater().inflate(R.layout.cell_programme_footer, null);
		}
		//checkbox
		footerLayout = (LinearLayout) viewFooter.findViewById(R.id.footer_ll);
		cbProg = (CheckBox) viewFooter.findViewById(R.id.chk_enroll);
		cbProg.setVisibility(View.GONE);
		//button
		btnSuggest = (Button) viewFooter.findViewById(R.id.btn_suggest);
		btnSuggest.setTag(101);
		btnSuggest.setOnClickListener(ListenerClick);
		btnSuggest.setVisibility(View.VISIBLE);



		btnCart.setTag(103);
		btnCart.setOnClickListener(ListenerClick);
		//hide cart button when coming from the landing screen or as a guest
		if(fromLanding || home().isGuest()){
			btnCart.setVisibility(View.GONE);
		}
		btnPay.setTag(102);
		btnPay.setOnClickListener(ListenerClick);

		btnTerms = (ImageButton) viewFooter.findViewById(R.id.btn_terms);
		btnTerms.setTag(104);
		btnTerms.setOnClickListener(ListenerClick);
		
		return viewFooter;
	}


	/**
	 * Cost rows are built only while llHeader is empty, so a later refresh with different costs
	 * keeps the first rows. A cost named "All" (any case) shows only its price, and any other cost
	 * shows its name followed by the price. The R.string.ssc_prog_cost label is inserted at index
	 * 0, above the price rows.
	 */
	public View addViewHeader(){
		if (viewHeader == null) {
			viewHeader = getActivity().getLayoutInflater().inflate(R.layout.cell_expand_header, null);
			llHeader = (LinearLayout) viewHeader.findViewById(R.id.ll_header);
			tvNoSession = (TextView) viewHeader.findViewById(R.id.tv_no_session);

		}
		if (!mCosts.isEmpty() && llHeader.getChildCount() <=0){
			for (BeanCost cost: mCosts)
			{
				TextView tv;
				tv = new TextView(getActivity());
				tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				tv.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
				tv.setTextColor(getActivity().getResources().getColor(R.color.white));
				tv.setText(cost.getName().compareToIgnoreCase("All") == 0 ? HelperUtils.formatCurrency(cost.getPrice()) :
						(cost.getName() +" "+ HelperUtils.formatCurrency(cost.getPrice())));
				llHeader.addView(tv);
			}
			if (llHeader.getChildCount() > 0){
				TextView tv;
				tv = new TextView(getActivity());
				tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				tv.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
				tv.setTextColor(getResources().getColor(R.color.Gray));
				tv.setText(R.string.ssc_prog_cost);
				llHeader.addView(tv, 0);
			}
		}
		return viewHeader;
	}


	/**
	 * Selection flags are copied before resetSelection so the tapped item can toggle its previous
	 * state, keeping at most one instance selected. Example: with item 2 selected, tapping 2
	 * clears it, while tapping 3 clears 2 and selects 3. The tag is used directly as an index into
	 * mInstances.
	 */
	public android.view.View.OnClickListener ListenerClickBook = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			ArrayList<Object> list = new ArrayList<Object>();
			for(int i=0; i<mInstances.size(); i++){
				list.add(mInstances.get(i).isSelected());
			}
			resetSelection();
				int tag = (Integer) arg0.getTag();
					selectedItemProgramme = tag;
					// A full instance whose waiting list is also full, or an instance with
					// isWaitingList set, returns here with every selection already cleared, and
					// setPayBtn is not rerun.
					if(mInstances.get(selectedItemProgramme).isFull() &&
							mInstances.get(selectedItemProgramme).isWaitingListFull()){
							return;
					}else if(mInstances.get(selectedItemProgramme).isWaitingList()){
							return;
					}else{
						if ((Boolean)list.get(tag))
							mInstances.get(tag).setSelected(false);
						else
							mInstances.get(tag).setSelected(true);
					}
			mAdapter.notifyDataSetChanged();
			setPayBtn();
		}
	};
	
	
	/**
	 * Shows the cart button as soon as one selected instance is found and hides it otherwise,
	 * including for an empty list. footerLayout is only ever made visible here, and btnPay is not
	 * touched.
	 */
	public void setPayBtn(){
		for (BeanInstance instance : mInstances) {
			if (instance.isSelected()) {
				footerLayout.setVisibility(View.VISIBLE);
				btnCart.setVisibility(View.VISIBLE);
				break;
			}else{
				btnCart.setVisibility(View.GONE);
			}
		}
		if (mInstances.isEmpty()) {
			btnCart.setVisibility(View.GONE);
		}
		btnSuggest.setVisibility(View.VISIBLE);
	}
	
	public void resetSelection(){
		for (BeanInstance instance : mInstances) {
			instance.setSelected(false);
		}
		mAdapter.notifyDataSetChanged();
	}
	

	/**
	 * Dispatches on the tags set in addViewFooter: 101 suggest, 102 pay, 103 cart, 104 terms.
	 */
	public android.view.View.OnClickListener ListenerClick = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch ((Integer)arg0.getTag()) {
			case 101:
				suggestRecommendation();
				break;
			case 102:
			case 103:
				if(fromLanding){
					HelperUtils.confirm(getActivity(), "", getString(R.string.want_to_register), new HelperUtils.ConfirmListener() {
						@Override
						public void onYes() {
							//hide the action bar if it is showing
							try {
								if (home().getSupportActionBar() != null) {
									if (home().getSupportActionBar().isShowing()) {
										home().getSupportActionBar().hide();
									}
								}
							} catch (Exception e) {
								Helper.logException(getActivity(), e);
							}
							Intent intent = new Intent(getActivity(), ActivityLogin.class);
							startActivity(intent);
							getActivity().finish();
						}
					});
				}else {
					// The clicked tag is carried through the profile check into nextStepPay, where
					// it decides between cart (103) and express pay (102).
					checkTargetGroupAndMandatoryFieldAsyncTask task = new checkTargetGroupAndMandatoryFieldAsyncTask((Integer) arg0.getTag());
					task.setUrl(getApi().getProfileInformation());
					Helper.applyOauthToken(task, FragmentProgrammeBook.this);
					task.setCache(false);
					task.execute();
				}
				break;
			case 104:
				displayTerms();
				break;
			}
		}
	};



    /**
     * Fetches the user's profile with caching off, stores its verify type, and checks gender and
     * age against mInfo before booking continues.
     */
    public class checkTargetGroupAndMandatoryFieldAsyncTask extends ApiTask {

        private ProgressDialog mDialog;
        private int Tag;
        public checkTargetGroupAndMandatoryFieldAsyncTask(int Tag){
            this.Tag = Tag;
        }

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
        }

        @Override
        protected void onPostExecute(ApiResponse result) {

            // The progress dialog is dismissed before the token check, so it never stays visible.
            mDialog.dismiss();
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }
            JSONObject json = HelperUtils.handleResponse(result, true, getActivity());
            if (json != null) {
                try {
                    int statusCode = json.getInt("status_code");

                    // Only status_code 1022 continues; any other code ends here with no message
                    // after the dialog is dismissed.
                    if (statusCode == 1022) {

                        JSONObject results = json.getJSONObject("results");
                        JSONObject folders = json.getJSONObject("folder");

                        BeanProfile beanProfile = Converter.toBeanProfile(results,
                                com.obnomex.libs.helpers.FolderHelper.getFolderPath(getActivity(), folders));

                        int verifyID = beanProfile.getVerifyType();

                        Preference.getInstance(getActivity()).setVerifyId(verifyID);
                        // A profile missing gender or date of birth skips both target-group checks
                        // and goes straight to nextStepPay.
                        if (!HelperUtils.isEmpty(beanProfile.getGender()) && beanProfile.getDob() != null)
                        {
                            // The gender check is skipped when the programme's participant gender
                            // equals the R.string.ssc_gender_both text, compared ignoring case.
                            if (mInfo.getGender_participant().compareToIgnoreCase(getActivity().getResources().getString(R.string.ssc_gender_both)) != 0){
                                if (mInfo.getGender_participant().compareToIgnoreCase(beanProfile.getGender()) != 0){
                                    showDialogNotTargetGroup();
                                }else{

                                    int age = getUserAge(beanProfile.getDob(), new Date());
                                    // Age limits apply only when min and max are not both zero,
                                    // and both bounds are inclusive. Example: with min 13 and max
                                    // 17, an age of 17 passes and 18 shows the target-group alert.
                                    // A single zero bound is still applied as written.
                                    if ((mInfo.getAge_min() == 0 && mInfo.getAge_max() == 0) || ((age >= mInfo.getAge_min()) && (age <= mInfo.getAge_max()))){

                                    }else{
                                        showDialogNotTargetGroup();
                                        return;
                                    }

                                    if ((mInfo.getAge_min() == 0) && (mInfo.getAge_max() == 0)){
                                        nextStepPay(Tag);
                                    }else{
                                        nextStepPay(Tag);
                                    }
                                }
                            }else{
                                int age = getUserAge(beanProfile.getDob(), new Date());
                                if ((mInfo.getAge_min() == 0 && mInfo.getAge_max() == 0) || ((age >= mInfo.getAge_min()) && (age <= mInfo.getAge_max()))){

                                }else{
                                    showDialogNotTargetGroup();
                                    return;
                                }

                                if ((mInfo.getAge_min() == 0) && (mInfo.getAge_max() == 0)){
                                    nextStepPay(Tag);
                                }else{
                                    int verifyAge = getUserAge(beanProfile.getDob(), new Date());
                                    if ((verifyAge >= mInfo.getAge_min()) && (verifyAge <= mInfo.getAge_max())){
                                        nextStepPay(Tag);
                                    }else{
                                        showDialogNotTargetGroup();
                                        return;
                                    }
                                }
                            }
                        }else{
                            nextStepPay(Tag);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

				

	/**
	 * code 3 opens the e-wallet popup, and code 1 reports the cart result or one of two email
	 * prompts; the selection is cleared after either path except the email prompts.
	 */
	public class PostAddBookAsync extends ApiTask{ 
		private ProgressDialog mDialog;
		private int code;
		public PostAddBookAsync (int code){
			this.code = code;
		}
		
		@Override
		protected void onPreExecute() {
			mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));		
		}
		
		@Override
		protected void onPostExecute(ApiResponse result) {
			mDialog.dismiss();
			if (!Helper.isValidOauth(this, result, getActivity())) {
		        return;
		     }
			JSONObject json = HelperUtils.handleResponse(result, true, getActivity());
			if (json != null) {
				try {
					if(code == 3){
						popupEwallet(true);
					}else if(code ==1 ){

						// The email prompts return before resetSelection, so the selection
						// survives and confirmEmailAlert can rebuild the same list with
						// constructJSON.
						if (result.getStatusCode() == 400){
							if (json.getInt("status_code") == 3057 || json.getString("status_code") == "3057"){
								updateEmailAlert(json.getString("message"), getActivity());
								return;
							} else if(json.getInt("status_code") == 3066 || json.getString("status_code") == "3066") {
								confirmEmailAlert(json.getString("message"), getActivity());
								return;
							}
						}
						home().displayRedirectMessage(
								json.getString("message"),
								Converter.toBeanCartAdd(json.getJSONObject("results")), false);
					}
					resetSelection();
				} catch (JSONException e) {
					getActivity().setProgressBarIndeterminateVisibility(false);
					loadingView.showError();
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * OK opens EditProfileFragment in the home activity, and Cancel only closes the dialog.
	 */
	private void updateEmailAlert(String message, final Context context){

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {
						home().setFragment(new EditProfileFragment());
					}
				});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * OK resends the cart request for the still-selected instance with is_correct_email "Y",
	 * "Update Email" opens the profile editor, and Cancel closes the dialog.
	 */
	private void confirmEmailAlert(String message, final Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {

						ApiTask task = new PostAddBookAsync(1);
						task.setUrl(getApi().postProgrammeBookAdd());
						Helper.applyOauthToken(task, context);
						task.setPostParams("shopping_cart_channel_code", "public_user");
						task.setPostParams("crs_profile_id", mProg != null ? mProg.getId() : facId);

						task.setPostParams("is_express", "N");
						task.setPostParams("is_correct_email", "Y");

						JSONArray json = constructJSON();
						if (json != null) {
							task.setPostParams("list_instance_id", json.toString());
							task.execute();
						}

					}
				});
		builder.setNeutralButton("Update Email",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						home().setFragment(new EditProfileFragment());
					}
				});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}




	/**
	 * Shows no dialog of its own, because progress is shown by loadingView and the pull-to-refresh
	 * indicator, both ended here.
	 */
	public class PostSlotAsync extends ApiTask{ 
	
		@Override
		protected void onPreExecute() {
		
		}
		
		@Override
		protected void onPostExecute(ApiResponse result) {
			if (!Helper.isValidOauth(this, result, getActivity())) {
		        return;
		    }
			mPullToRefresh.setRefreshComplete();
			loadingView.hide();
			JSONObject json = HelperUtils.handleResponse(result, loadingView);
			if (json != null) {
				try {
					JSONObject results = json.getJSONObject("results");
					// When program_instance_list is null, only the no-session text is shown and
					// mInstances keeps its previous contents.
					if(!results.isNull("program_instance_list")) {
						JSONArray list = results.getJSONArray("program_instance_list");
						extractProgramme(list);
					}else{
						tvNoSession.setVisibility(View.VISIBLE);
					}
					if (!results.isNull("program_cost")){
						JSONArray list = results.getJSONArray("program_cost");
						extractCost(list);
					}

					// The order matters here: the header is rebuilt from the fresh costs, then the
					// buttons are updated from the fresh instances, and then the adapter is told
					// the list changed.
					addViewHeader();
					setPayBtn();
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					loadingView.showError();
					e.printStackTrace();
				}
			}
		}
	}

	

	/**
	 * Replaces mCosts with the converted entries and skips null conversions; a JSONException keeps
	 * whatever was parsed before it.
	 */
	public void extractCost(JSONArray array) {
		JSONObject act;
		try {
			mCosts.clear();
			for (int i = 0; i < array.length(); i++) {
				act = array.getJSONObject(i);
				BeanCost beanCost = Converter.toBeanCost(act);
				if (beanCost != null) {
					mCosts.add(beanCost);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each converted instance gets its expandable detail view built by addViewExpand before it is
	 * added, so ListenerClickItem can attach it later.
	 */
	public void extractProgramme(JSONArray array) {
		JSONObject act;
		try {
			mInstances.clear();
			for (int i = 0; i < array.length(); i++) {
				act = array.getJSONObject(i);
				BeanInstance session = Converter.toBeanInstance(act);
				if (session != null) {
					mInstances.add(addViewExpand(getActivity(), session, false));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	
	
	/**
	 * Adds the selected instance to the waiting list and shows the title-bar spinner while the
	 * request runs.
	 */
	public class AddToWaitingListAsync extends ApiTask{
		@Override
		protected void onPreExecute() {
			getActivity().setProgressBarIndeterminateVisibility(true);
		}
		@Override
		protected void onPostExecute(ApiResponse result) {
			if (!Helper.isValidOauth(this, result, getActivity())) {
		        return;
			}
			getActivity().setProgressBarIndeterminateVisibility(false);
			JSONObject json  = HelperUtils.handleResponse(result, true, getActivity());
			// Success requires is_success to equal "TRUE" ignoring case; a null response or any
			// other value shows the generic unknown-response error.
			if (json != null && Converter.toBeanAddToWaitingList(json).getIs_success().compareToIgnoreCase("TRUE") == 0){
				Helper.showAlert(getActivity(), getActivity().getResources().getString(R.string.ssc_update),
						getActivity().getResources().getString(R.string.ssc_added_to_waiting_list));
				home().onBackPressed();
			}
			else
				HelperUtils.showUnknownResponseError(getActivity());
		}
	}
	
	/**
	 * Type 0 is the already-booked popup; closing it opens suggestions, and other types do
	 * nothing.
	 */
	@Override
	public void OCloseBtn_PopupProgConfirm_Clicked(int type) {
		switch (type) {
		case 0:
			suggestRecommendation();
			break;

		default:
			break;
		}
	}


	/**
	 * Type 0 navigates to the vcard section, type 1 joins the waiting list for the selected
	 * instance, and type 2 does nothing.
	 */
	@Override
	public void OKBtn_PopupProgConfirm_Clicked(int type) {
		if (type == 0){
			home().navigateAutoFromTo(home().getTitle(R.string.ssc_vcard), "navigate_program_booking");
		} else if (type == 1){
			ApiTask task = new AddToWaitingListAsync();
			task.setUrl(getApi().postProgrammeAddWaitingList());
			Helper.applyOauthToken(task, FragmentProgrammeBook.this);	
			task.setPostParams("crs_instance_id", getCrsInstanceID());
			task.setCache(false);
			task.execute();
		}
	}
	

	/**
	 * Returns the id of the first selected instance, which is the only one because
	 * ListenerClickBook clears the others, or null when none is selected.
	 */
	public String getCrsInstanceID() {
		try {
			for (BeanInstance session : mInstances) {
				if(session.isSelected()) {
					return String.valueOf(session.getId());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	

	public void showDialogNotTargetGroup(){
		Helper.showAlert(getActivity(), getActivity().getResources().getString(R.string.ssc_prog_target_group),
				getActivity().getResources().getString(R.string.ssc_prog_validation_target_group));
	}
	
	/**
	 * Type 0 is already booked, 1 offers the waiting list, and 2 reports an existing waiting-list
	 * place and also notifies progInfoListener; the same type comes back through the popup
	 * callbacks.
	 */
	public void showPopUpConfirmation(int type){
		PopupProgConfirmation dialog;
		switch (type){
			case 0:
				dialog = new PopupProgConfirmation(getActivity().getResources().getString(R.string.ssc_prog_already_booked),
						getActivity().getResources().getString(R.string.ssc_prog_validation_booked),
						0, this);
				dialog.show(getFragmentManager(), "dialog");
				break;
			case 1:
				dialog = new PopupProgConfirmation(getActivity().getResources().getString(R.string.ssc_prog_waiting_list),
						getActivity().getResources().getString(R.string.ssc_prog_validation_place_in_waiting_list),
						1, this);
				dialog.show(getFragmentManager(), "dialog");
				break;
			case 2:
				dialog = new PopupProgConfirmation(
						getActivity().getResources().getString(R.string.ssc_prog_waiting_list),
						getActivity().getResources().getString(R.string.ssc_prog_validation_added_waiting_list),
						2, this);
				dialog.show(getFragmentManager(), "dialog");
				progInfoListener.addWaitingListAndFav();
				break;
		}
	}

	@SuppressLint("SimpleDateFormat")
	public int getUserAge(DateTime birthDateTime, Date currentDate){
		DateTime fromDate = null;
		DateTime toDate = null;
		if(currentDate != null){
			fromDate = new DateTime(currentDate);
		}
		if(birthDateTime != null){
			toDate = new DateTime(birthDateTime);
		}
		Period age = new Period(toDate, fromDate);

		return age.getYears();
	}

	/**
	 * Position 0 is the list header, so position-1 indexes mInstances.
	 */
	public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener() {		 
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,
				long id) {
			if (position != 0) {
				LinearLayout viewToAnimate = (LinearLayout) view
						.findViewById(R.id.ll_programme_expand);

				// Discounted instances use the second expand button, which also carries the
				// promotion icon on the right.
				if (mInstances.get(position-1).getDiscounted_price() > 0.00){
					// Each compound-drawable slot is compared with ic_expand and the icons are
					// swapped between ic_expand and ic_collapse; empty slots are null and throw
					// inside the try, where they are ignored.
					for (int i = 0; i < ((Button)view.findViewById(R.id.Expand_2nd_Btn)).getCompoundDrawables().length; i++) {
						Drawable dr = ((Button)view.findViewById(R.id.Expand_2nd_Btn)).getCompoundDrawables()[i];
						try{
							if (dr.getConstantState() == getActivity().getResources()
									.getDrawable(R.drawable.ic_expand).getConstantState()) {
								((Button)view.findViewById(R.id.Expand_2nd_Btn)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collapse, 0, R.drawable.ic_ssc_promotion, 0);
							} else {
								((Button)view.findViewById(R.id.Expand_2nd_Btn)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand, 0, R.drawable.ic_ssc_promotion, 0);
							}
						}catch (Exception e){}
					}
				}else{
					for (int i = 0; i < ((Button)view.findViewById(R.id.Expand_Btn)).getCompoundDrawables().length; i++) {
						Drawable dr = ((Button)view.findViewById(R.id.Expand_Btn)).getCompoundDrawables()[i];

						try{
							if (dr.getConstantState() == getActivity().getResources()
									.getDrawable(R.drawable.ic_expand).getConstantState()) {
								((Button)view.findViewById(R.id.Expand_Btn)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collapse, 0, 0, 0);
							} else {
								((Button)view.findViewById(R.id.Expand_Btn)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand, 0, 0, 0);
							}
						}catch (Exception e){}
					}
				}
				// The instance's prebuilt child view replaces any previous content of the expand
				// area.
				try{
					if(viewToAnimate.getChildCount() >= 1){
						viewToAnimate.removeAllViews();
					}
					viewToAnimate.addView(mInstances.get(position-1).getChildView(), 0);
				}catch (Exception e){
					// the child view is still attached elsewhere; detach it before re-adding
					((ViewGroup)mInstances.get(position-1).getChildView().getParent()).removeAllViews();
					viewToAnimate.addView(mInstances.get(position-1).getChildView());
				}


				// Any exception in this block, such as a null contact or trainer list, is
				// swallowed so that the row still expands with whatever visibility was set before
				// it.
				try {
					ImageButton ibProfile = (ImageButton) view.findViewById(R.id.btn_courseInfo);
					ImageButton ibEmail = (ImageButton) view.findViewById(R.id.btn_courseEmail);
					ImageButton ibTrainer = (ImageButton) view.findViewById(R.id.btn_trainerInfo);

					if (mInstances.get(position-1).getTrainerInfo() == null){
						ibProfile.setVisibility(View.GONE);
						ibEmail.setVisibility(View.GONE);
						ibTrainer.setVisibility(View.GONE);
					}else{
						ibProfile.setVisibility(View.VISIBLE);
						ibEmail.setVisibility(View.VISIBLE);
						ibTrainer.setVisibility(View.VISIBLE);
					}

					ibProfile.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Helper.intentCall(getActivity(), mInstances.get(position-1).getContact().getContact_person_mobile());

						}
					});
					// The contact checks override the visibility set from the trainer info for the
					// call and email buttons.
					if (mInstances.get(position-1).getContact().getContact_person_mobile() != null){
						ibProfile.setVisibility(View.VISIBLE);
					}else{
						ibProfile.setVisibility(View.GONE);
					}
					ibEmail.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Helper.intentEmail(getActivity(), mInstances.get(position-1).getContact().getContact_person_email(),"");
						}

					});
					if (mInstances.get(position-1).getContact().getContact_person_email() != null){
						ibEmail.setVisibility(View.VISIBLE);
					}else{
						ibEmail.setVisibility(View.GONE);
					}
					ibTrainer.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// Only the first trainer's name is shown in the popup.
								if (!mInstances.get(position-1).getTrainerInfo().isEmpty()){
									ArrayList<BeanPairs> popdata = new ArrayList<>();
									popdata.add(new BeanPairs(0, mInstances.get(position-1).getTrainerInfo().get(0).getName(), home().getString(R.string.ssc_prog_trainer_name)));
									PopupTrainerInfo popupTrainer = new PopupTrainerInfo(popdata);
									popupTrainer.show(getChildFragmentManager(), "dialog");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					if (!mInstances.get(position-1).getTrainerInfo().isEmpty()){
						ibTrainer.setVisibility(View.VISIBLE);
					}else{
						ibTrainer.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}

					ExpandAnimation expandAni = new ExpandAnimation(viewToAnimate,
							200);
					viewToAnimate.startAnimation(expandAni);
			}
		}
	};

	/**
	 * Builds the detail view that ListenerClickItem attaches: a registration line plus one dated
	 * line per session with both start and end dates. Each line is inserted at index 2, so later
	 * sessions appear above earlier ones, and the numbers count down from the list size. Example:
	 * sessions A, B and C display as "1." for C, "2." for B and "3." for A; if one session lacks
	 * dates, the labels start at 3 anyway. isReg removes the last child.
	 */
	public static BeanInstance addViewExpand(Context context, BeanInstance session, boolean isReg){
		View v = ((Activity)context).getLayoutInflater().inflate(R.layout.cell_expand, null);
		LinearLayout expand = (LinearLayout) v.findViewById(R.id.ll_expand);
		TextView tvReg = (TextView) v.findViewById(R.id.tv_registration);
		int index = 2;	
		int daysLength = session.getList().size();
		String com = "";
		try {
			// A null or failing participant flag falls back to the text with participant and seat
			// counts; without mInfo the venue text stays empty.
			if (session.getIsShowNoParticipant().compareToIgnoreCase("Y") == 0){
				if (mInfo != null)
					com = String.format(context.getString(R.string.ssc_prog_participant_venues_text), mInfo.getVenue_name(),session.getNo_of_participant(), session.getTotal_seats());
			}
			else{
				if (mInfo != null)
					com = String.format(context.getString(R.string.ssc_prog_participant_venues_text2), mInfo.getVenue_name());
			}
		} catch (Exception e) {
			if (mInfo != null)
				com = String.format(context.getString(R.string.ssc_prog_participant_venues_text), mInfo.getVenue_name(), session.getNo_of_participant(),session.getTotal_seats());
		}

		if(session.getDateRegistration() != null){
			tvReg.setText(context.getString(R.string.ssc_prog_registration_text)+" "+session.getDateRegistration().toString("dd MMM yyyy") + com);
			tvReg.setVisibility(View.VISIBLE);
		}else{
			tvReg.setVisibility(View.GONE);
		}
            for (BeanSession date : session.getList()) {
                if (date.getDateStart() != null && date.getDateEnd() != null) {
					TextView tvDate = new TextView(context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins((int)context.getResources().getDimension(R.dimen.margin_med), 0, (int)context.getResources().getDimension(R.dimen.margin_med), 0);
					tvDate.setLayoutParams(params);
					tvDate.setTextColor(Color.WHITE);

					tvDate.setText(daysLength + ". "
							+ date.getDateStart().toString("EEE, dd MMM yyyy") + "    "
							+ date.getTimeStart().toString("h:mm") + " - "+ date.getTimeEnd().toString("h:mm a"));
					expand.addView(tvDate, index);
					daysLength--;
				}
			}
		if(isReg)
			expand.removeViewAt(expand.getChildCount()-1);
		session.setChildView(expand);
		return session;
	}


	/**
	 * Opens FragmentSearchResult with an "object" bundle (activity id, type 2) and an "action"
	 * bundle. With mInfo present, "action" carries the programme name; without it, the id comes
	 * from facId and "action" is empty. Only the mInfo branch with fromLanding hosts the result in
	 * ActivityLogin; all other cases use ActivityHome.
	 */
	public void suggestRecommendation(){
		FragmentSearchResult frag;
		Bundle bundle ;
		if (mInfo != null) {
			bundle = new Bundle();
			bundle.putString("activity_id", Integer.toString(mInfo.getActivity_id()));
			bundle.putInt("type", 2);
			Bundle bundle1 = new Bundle();
			bundle1.putString("activity_id", mInfo.getName());
			Bundle bundle2 = new Bundle();
			bundle2.putBundle("object", bundle);
			bundle2.putBundle("action", bundle1);
			frag = new FragmentSearchResult();
			frag.setArguments(bundle2);
			if (fromLanding) {
				frag.setFromLanding(fromLanding);
				((ActivityLogin) getActivity()).setFragment(frag);
				return;
			}
		}else
		{
			bundle = new Bundle();
			bundle.putString("activity_id", Integer.toString(facId));
			bundle.putInt("type", 2);
			Bundle bundle1 = new Bundle();
			Bundle bundle2 = new Bundle();
			bundle2.putBundle("object", bundle);
			bundle2.putBundle("action", bundle1);
			frag = new FragmentSearchResult();
			frag.setArguments(bundle2);
		}
		((ActivityHome)getActivity()).setFragment(frag);
	}

	/**
	 * The instance comes from selectedItemProgramme, and Tag only chooses the final request: 103
	 * adds to the cart through callApi(1) and 102 pays express through callApi(3). The
	 * already-booked check runs first, then the full-with-waiting-list cases, and any other tag
	 * sends nothing.
	 */
	public void nextStepPay(int Tag){
		if (mInstances.get(selectedItemProgramme).isBook()){
			showPopUpConfirmation(0);
		}else if (mInstances.get(selectedItemProgramme).isFull() &&
				!mInstances.get(selectedItemProgramme).isWaitingListFull() &&
				mInstances.get(selectedItemProgramme).isWaitingList()){
			showPopUpConfirmation(2);
		}else if (mInstances.get(selectedItemProgramme).isFull() &&
				!mInstances.get(selectedItemProgramme).isWaitingListFull() &&
				!mInstances.get(selectedItemProgramme).isWaitingList()){
			showPopUpConfirmation(1);
		}else {
			if (Tag == 103)
				callApi(1);
			else if (Tag == 102)
				callApi(3);
		}
	}

}
