/*
 * Lets the user pick sport interests from a grid loaded from the server, shows each pick as a
 * removable chip in a flow layout, and posts the choice back. On each resume, interestsChecks
 * either takes a selection handed back by the home activity or fetches the catalogue.
 * GetSportInterestAsync fills alInterest and then starts GetProfileAsyncTask, which marks the
 * profile's saved interests. alInterest backs the grid adapter and mSelection holds the chosen
 * beans; the grid, chip and search paths update both lists and the chips, then call setBtnSkip.
 * Done and Skip both post through updateInterests, whose task leaves the screen through
 * nextScreen.
 */
package com.obnomex.ssc.views.fragments;

import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Adapters.InterestAdapter;
import com.obnomex.ssc.Fragments.FragmentInterestSuggest;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.ExpandableGridView;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.Util;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.fragments.facility.FragmentFacility;

import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentInterest
	extends GenericFragmentSSC implements AdapterView.OnItemClickListener, LoadingCompound.OnStartLoadingListener {
	private ExpandableGridView	gv;
	private MyFontButton		btnDone, btnSkip;
	private AppCompatButton		btnSearch;
	private LinearLayout		LLLayer;
	private AppBarLayout		appbar;
	private MyFontText			tvMybookName, tvMybookLocation, tvMybookDate, tvMiscItemQty, tvCartFacSubvenue, tvTitle;
	
	/**
	 * Chosen interests in the order their chips were added; its emptiness picks Skip or Done, and
	 * it is what updateInterests sends.
	 */
	private ArrayList<BeanSelection>	mSelection			= new ArrayList<BeanSelection>();
	/**
	 * Catalogue list handed to mAdapter by reference, so clearing and refilling it in place and
	 * then notifying is what redraws the grid.
	 */
	private ArrayList<BeanSelection>	alInterest			= new ArrayList<BeanSelection>();
	private InterestAdapter				mAdapter;
	/**
	 * While true, createBaloon draws a chip without adding the bean to mSelection; it is set only
	 * around initBaloon in interestsChecks, where mSelection already holds the returned list.
	 */
	private boolean						fromResult			= false;
	private FlowLayout					fl;
	
	private Toolbar	toolbar;
	/**
	 * Chooses the exit in nextScreen: 1 or 2 removes the tab fragments, 222 or 223 goes back, and
	 * any other value leaves this screen open.
	 */
	private int		mType;
	private View	rootView;
	private BeanProfile mProfile;
	private LoadingCompound loadingCompound;
	
	/** The system makes the screen anew with this one; onCreate reads the type from the arguments. */
	public FragmentInterest() {
	}
	
	/**
	 * Reads the type at once and also stores the bundle, so onCreate can read the type again when
	 * the system rebuilds the fragment with the empty constructor.
	 */
	public FragmentInterest(Bundle arg) {
		mType = arg.getInt("type");
		setArguments(arg);
	}
	
	/**
	 * Must run after onCreateView has set rootView; every later method assumes these view fields
	 * are already set.
	 */
	private void initUI() {
		toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		btnDone = (MyFontButton) rootView.findViewById(R.id.btn_done);
		btnSkip = (MyFontButton) rootView.findViewById(R.id.btn_skip);
		btnSearch = (AppCompatButton) rootView.findViewById(R.id.btn_search);
		
		gv = (ExpandableGridView) rootView.findViewById(R.id.gv_interest);
		LLLayer = (LinearLayout) rootView.findViewById(R.id.LLLayer);
		appbar = (AppBarLayout) rootView.findViewById(R.id.appbar);
		tvMybookName = (MyFontText) rootView.findViewById(R.id.tv_mybook_name);
		tvMybookLocation = (MyFontText) rootView.findViewById(R.id.tv_mybook_location);
		tvMybookDate = (MyFontText) rootView.findViewById(R.id.tv_mybook_date);
		tvMiscItemQty = (MyFontText) rootView.findViewById(R.id.tv_misc_item_qty);
		tvCartFacSubvenue =(MyFontText) rootView.findViewById(R.id.tv_cart_fac_subvenue);
		tvTitle=(MyFontText) rootView.findViewById(R.id.tv_title);
		
		tvMybookName.setTvStyle("L");
		tvMybookLocation.setTvStyle("r");
		tvMybookDate.setTvStyle("r");
		tvMiscItemQty.setTvStyle("r");
		tvCartFacSubvenue.setTvStyle("r");
		tvTitle.setTvStyle("r");
		btnSkip.setTvStyle("bn");
		btnDone.setTvStyle("bn");
		
		fl = (FlowLayout) rootView.findViewById(R.id.fl);
		loadingCompound=(LoadingCompound) rootView.findViewById(R.id.loading_compound);

	}
	
	/**
	 * Duplicates are found by id, not by object, so a profile bean with id 5 is skipped when a
	 * catalogue bean with id 5 is already chosen.
	 */
	public void addBaloon(BeanSelection interest) {
		for (BeanSelection bean : mSelection) {
			if (bean.getId() == interest.getId())
				return;
		}
		createBaloon(interest);
		
	}
	
	public void createBaloon(BeanSelection interest) {
		// The chip is tagged with the interest id so removeBaloon can find it again by id.
		final View v = getActivity().getLayoutInflater().inflate(R.layout.cell_selection_baloon, null);
		Button btn = (Button) v.findViewById(R.id.btn);
		btn.setText(interest.getName());
		btn.setOnClickListener(new ListenerClickRemove(v, interest));
		
		interest.setSelected(true);
		v.setTag(interest.getId());
		fl.addView(v);
		// Under fromResult the bean already sits in mSelection, so adding it again would put it
		// there twice.
		if (!fromResult) mSelection.add(interest);
	}
	
	/**
	 * Appends to alInterest, so callers clear it first; beans with an empty name are dropped, and
	 * a JSON error stops the loop, keeping the beans read so far and showing an error.
	 */
	public void extractInterest(JSONArray array) {
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				BeanSelection bean = Converter.toBeanTypeActivityAll(obj);
				if (bean.getName().compareToIgnoreCase("") != 0) alInterest.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			HelperUtils.showUnknownResponseError(getActivity());
		}
	}
	
	/**
	 * Draws chips in two passes: first for adapter items flagged selected that isSameId does not
	 * match, then for every bean in mSelection, and finally refreshes the grid and buttons.
	 */
	public void initBaloon() {
		for (int a = 0; a < mAdapter.getCount(); a++) {
			BeanSelection b = mAdapter.getItem(a);
			if (!isSameId(b) && b.isSelected()) {
				createBaloon(b);
			}
		}
		for (int a = 0, n = mSelection.size(); a < n; a++) {
			createBaloon(mSelection.get(a));
		}
		
		mAdapter.notifyDataSetChanged();
		setBtnSkip();
	}
	
	public void interestsChecks() {
		try {
			// A changed result means the home activity holds a list chosen elsewhere; its shallow
			// clone becomes mSelection, so this screen has its own list while the beans stay
			// shared.
			boolean isChanged = home().isResultChanged();
			if (isChanged) {
				loadingCompound.hide();
				loadingCompound.hide();
				LLLayer.setVisibility(View.GONE);
				mSelection = (ArrayList<BeanSelection>) ((ActivityHome) getActivity()).getResultList().clone();
				// Marks each catalogue bean whose id appears in the result, comparing every pair
				// of entries.
				for (int i = 0; i < mSelection.size(); i++) {
					for (int j = 0; j < alInterest.size(); j++) {
						if (mSelection.get(i).getId() == alInterest.get(j).getId()) alInterest.get(j)
								.setSelected(true);
					}
				}
				
				mAdapter.notifyDataSetChanged();
				gv.invalidate();
				// fromResult stays true only while initBaloon runs, so those chips do not add the
				// result beans to mSelection a second time.
				fromResult = true;
				initBaloon();
				fromResult = false;
			} else {
				// Without a result the catalogue is fetched; the same request is reissued by
				// onStartLoading when the user retries.
				GetSportInterestAsync task = new GetSportInterestAsync();
				task.setUrl(getApi().getFacilityTypeActivityAll());
				Helper.applyOauthToken(task, this);
				task.execute();
			}
			
		} catch (Exception e) {
			Helper.logException(getActivity(), e);
		}
	}
	
	/**
	 * Returns true as soon as any bean in mSelection has the same id or is itself unselected; with
	 * an empty mSelection it returns false.
	 */
	public boolean isSameId(BeanSelection interest) {
		for (BeanSelection bean : mSelection) {
			if (interest.getId() == bean.getId() || !bean.isSelected()) return true;
		}
		return false;
	}
	
	public void nextScreen() {
		if (mType == 1 || mType == 2) {
			home().removeFragmentInFragment(R.id.tabcontent1, FragmentFacility.TAG_FACILITY_FRAGMENT_SPORT_INTEREST);
			home().removeFragmentInFragment(R.id.tabcontent2, ProgrammesFragment.TAG_PROGRAMMES_FRAGMENT_SPORT_INTEREST);
		} else if (mType == 222 || mType == 223)
			home().onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) mType = getArguments().getInt("type");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_interest, container, false);
		try {
			
			// The drawer icon is tinted white, tint failures are ignored, and any other failure is
			// logged so the view is still returned.
			Drawable d = getActivity().getResources().getDrawable(R.drawable.ic_drawer);
			try {
				d.setColorFilter(getActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
			} catch (Exception e) {}
			Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
			toolbar.setNavigationIcon(d);
			toolbar.setNavigationContentDescription("close screen");
		} catch (Exception e) {
			Helper.logException(getActivity(), e);
		}
		setHasOptionsMenu(false);
		return rootView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Flips the tapped bean's selected flag, then adds or removes its chip according to the
		// new state.
		boolean ori = alInterest.get(position).isSelected();
		alInterest.get(position).setSelected(!ori);
		if (alInterest.get(position).isSelected()) {
			addBaloon(mAdapter.getItem(position));
		} else {
			removeBaloon(mAdapter.getItem(position));
		}
		mAdapter.notifyDataSetChanged();
		gv.invalidate();
		setBtnSkip();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Every resume reruns interestsChecks, so coming back either applies a changed result or
		// reloads the catalogue and profile.
		interestsChecks();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The bottom navigation is hidden while this screen is started and shown again in onStop.
		home().hideNavigationBottom();
	}
	
	@Override
	public void onStartLoading() {
		GetSportInterestAsync task = new GetSportInterestAsync();
		task.setUrl(getApi().getFacilityTypeActivityAll());
		Helper.applyOauthToken(task, this);
		task.execute();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		home().showNavigationBottom();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUI();
		
		// Clears the icon set in onCreateView, while the navigation listener still goes back.
		toolbar.setNavigationIcon(null);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				home().onBackPressed();
			}
		});
		
		// The adapter wraps alInterest while it is still empty; GetSportInterestAsync fills it
		// later.
		mAdapter = new InterestAdapter(getActivity(), alInterest);
		loadingCompound.setRetryEnabled(true);
		loadingCompound.showLoading();
		LLLayer.setVisibility(View.GONE);
		
		appbar.setVisibility(View.GONE);
		gv.setAdapter(mAdapter);
		gv.setExpanded(true);
		gv.setOnItemClickListener(this);
		// The tags 1 and 2 route Search and Done through the switch in ListenerClick.
		btnDone.setTag(2);
		btnDone.setOnClickListener(ListenerClick);
		btnSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateInterests();
			}
		});
		
		btnSearch.setTag(1);
		btnSearch.setOnClickListener(ListenerClick);
		
		setBtnSkip();
		
		fromResult = false;
	}
	
	/**
	 * Removes its own chip, drops the bean from mSelection by equality, and clears the flag on
	 * each catalogue bean with the same id, since the chip bean may be a different object, for
	 * example one from the profile.
	 */
	public class ListenerClickRemove implements View.OnClickListener {
		private View			v;
		private BeanSelection	interest;
		
		public ListenerClickRemove(View v, BeanSelection interest) {
			this.v = v;
			this.interest = interest;
		}
		
		@Override
		public void onClick(View v) {
			fl.removeView(this.v);
			interest.setSelected(false);
			mSelection.remove(interest);
			for (BeanSelection bean : alInterest) {
				if (bean.getId() == interest.getId()) bean.setSelected(interest.isSelected());
			}
			mAdapter.notifyDataSetChanged();
			gv.invalidate();
			setBtnSkip();
		}
	}

	public View.OnClickListener	ListenerClick	= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tags set in onViewCreated: 1 opens the search screen, 2 submits the selection.
			int tag = (int) v.getTag();
			switch (tag) {
			case 1:
				// This screen stays resumed below the search (it sits in a tab's container), so the
				// pick is shown here at once rather than on a resume.
				((ActivityHome) getActivity()).setFragment(new FragmentInterestSuggest(mSelection).setOnPick(interest -> {
					for (BeanSelection bean : alInterest) if (bean.getId() == interest.getId()) bean.setSelected(true);
					addBaloon(interest);
					mAdapter.notifyDataSetChanged();
					setBtnSkip();
				}));
				break;
			case 2:
				updateInterests();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Finds the chip whose tag equals the id and removes the same index from mSelection, so it
	 * assumes chip i matches entry i of mSelection; if no chip matches, nothing changes.
	 */
	public void removeBaloon(BeanSelection interest) {
		for (int i = 0; i < fl.getChildCount(); i++) {
			if ((Integer) fl.getChildAt(i).getTag() == interest.getId()) {
				fl.removeViewAt(i);
				mSelection.remove(i);
				break;
			}
		}
	}
	
	/**
	 * Skip shows only with nothing chosen, Done only with at least one choice.
	 */
	public void setBtnSkip() {
		if (mSelection.isEmpty()) {
			btnSkip.setVisibility(View.VISIBLE);
			btnDone.setVisibility(View.GONE);
		} else {
			btnSkip.setVisibility(View.GONE);
			btnDone.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The id list is used only to test for an empty selection; the posted values come from
	 * Util.interestListToCSV over mSelection with the arguments 110 and 120.
	 */
	public void updateInterests() {
		ArrayList<String> list = new ArrayList<String>();
		for (BeanSelection bean : mSelection)
			list.add(String.valueOf(bean.getId()));
		
		UpdateUserInterestsAsynTask updateUserInterestsAsynTask = new UpdateUserInterestsAsynTask();
		updateUserInterestsAsynTask.setUrl(getApi().postUpdateUserInterest());
		
		Helper.applyOauthToken(updateUserInterestsAsynTask, this);
		
		// With nothing chosen, both parameters are sent as the literal text "null".
		String interestIds = "null";
		String OtherInterests = "null";
		
		if ((list.size()) != 0) {
			interestIds  = Util.interestListToCSV(mSelection, 110);
			OtherInterests = Util.interestListToCSV(mSelection, 120);
		}
		
		updateUserInterestsAsynTask.setPostParams("sports_interest", interestIds);
		updateUserInterestsAsynTask.setPostParams("sports_interest_other", OtherInterests);
		
		updateUserInterestsAsynTask.execute();
	}
	
	/**
	 * Posts the selection while a cancelable progress dialog shows, then marks interests as done
	 * and leaves the screen.
	 */
	private class UpdateUserInterestsAsynTask extends ApiTask {
		private ProgressDialog	mDialog;
		
		@Override
		protected void	onPostExecute(ApiResponse mApiResponse) {
			
			// Runs the same steps whatever response arrives: dismiss, clear the show-interest
			// flag, refresh the main screen, then exit by mType.
			mDialog.dismiss();
			
			Preference.getInstance(getActivity()).setShowInterest(false);
			
			home().refreshSuperMainScreen();
			nextScreen();
			
		}
		
		@Override
		protected void	onPreExecute() {
			
			mDialog = new ProgressDialog(getActivity());
			mDialog.setMessage(getString(R.string.ssc_loading));
			mDialog.setCancelable(true);
			mDialog.show();
			
		}
	}
	
	/**
	 * Started only after the catalogue has loaded, so the profile's interest ids can be matched
	 * against alInterest.
	 */
	public class GetProfileAsyncTask extends ApiTask {

		@Override
		protected void onPostExecute(ApiResponse mApiResponse) {

			/*Invalid OAuth Token handling*/
			if (!Helper.isValidOauth(this, mApiResponse, getActivity()))
				return;

			loadingCompound.hide();
			appbar.setVisibility(View.VISIBLE);
			LLLayer.setVisibility(View.GONE);

			// Only status 1022 updates the selection; any other code leaves the screen state as it
			// was.
			JSONObject response = HelperUtils.handleResponse(mApiResponse, loadingCompound);
			if (response != null) {
				try {
					if (response.getInt("status_code") == 1022) {
						JSONObject loginInfo = response.getJSONObject("results");
						JSONObject imageFolder = response.getJSONObject("folder");

						mProfile = Converter.toBeanProfile(loginInfo, FolderHelper.getFolderPath(getActivity(), imageFolder));
						// store the profile's verification status
						Preference.getInstance(getActivity()).setVerifyId(mProfile.getVerifyType());

						// For each profile interest, catalogue beans with the same id have their
						// flag flipped rather than forced true, and a chip is added; unmatched
						// profile interests still get a chip, for example a profile id 7 absent
						// from the catalogue.
						for (int i = 0; i < mProfile.getInterests().size(); i++) {
							boolean isClick = false;

							for (int a = 0; a < alInterest.size(); a++) {
								if (mProfile.getInterests().get(i).getId() == alInterest.get(a).getId()) {
									boolean ori = alInterest.get(a).isSelected();
									alInterest.get(a).setSelected(!ori);
									addBaloon(mProfile.getInterests().get(i));
									isClick = true;
								}
							}

							if (!isClick)
								addBaloon(mProfile.getInterests().get(i));
						}

						// add other interests baloons to UI
						if (!HelperUtils.isEmpty(mProfile.getSportsInterestOther()) &&
								mProfile.getSportsInterestOther().compareToIgnoreCase("null") != 0) {
							// Splits on commas with any whitespace around them, so "Golf , Chess"
							// gives "Golf" and "Chess".
							List<String> otherItems = Arrays.asList(
									mProfile.getSportsInterestOther().split("\\s*,\\s*"));
							for (int i =0; i < otherItems.size(); i++) {
								// An id of -1 marks a free-text interest that is not in the
								// catalogue. createBaloon is called directly because addBaloon's
								// id check would let only the first -1 entry through; an entry of
								// the same name already selected (by an earlier load) is skipped.
								BeanSelection beanOtherInterest = new BeanSelection(-1, otherItems.get(i));
								boolean isShown = false;
								for (BeanSelection bean : mSelection)
									if (bean.getId() == -1 && bean.getName().equals(beanOtherInterest.getName())) isShown = true;
								if (!isShown) createBaloon(beanOtherInterest);
							}
						}

						mAdapter.notifyDataSetChanged();
						setBtnSkip();
						home().hideNavigationBottom();
					}
				} catch (JSONException e) {
					loadingCompound.showError();
					LLLayer.setVisibility(View.GONE);
					e.printStackTrace();
				}
			}

			/* interests already chosen: move on to the next screen when interests are still to be shown */
			if (!mSelection.isEmpty()){
				try {
					if (Preference.getInstance(getActivity()).isShowInterest()) {
						nextScreen();
					}
				} catch (Exception e) {
					Helper.logException(getActivity(), e);
				}
			}
		}

		@Override
		protected void onPreExecute() {

		}
	}
	
	/**
	 * Loads the interest catalogue, then chains the profile request; without a response it stops
	 * with an error.
	 */
	public class GetSportInterestAsync extends ApiTask {
		
		@Override
		protected void	onPostExecute(ApiResponse mApiResponse) {
			/*Invalid OAuth Token handling*/
			if (!Helper.isValidOauth(this, mApiResponse, getActivity()))
				return;

			LLLayer.setVisibility(View.GONE);
			JSONObject response = HelperUtils.handleResponse(mApiResponse, false, getActivity());
			if (response != null) {
				Converter.toBeanInterests(response);
				// Cleared before extractInterest so a reload on resume does not append the
				// catalogue twice.
				alInterest.clear();
				try {
					extractInterest(response.getJSONArray("results"));
					
				} catch (JSONException e) {
					Helper.logException(getActivity(), e);
				}
				mAdapter.notifyDataSetChanged();
				gv.invalidate();
				
				ApiTask task = new GetProfileAsyncTask();
				task.setUrl(getApi().getProfileInformation());
				Helper.applyOauthToken(task, FragmentInterest.this);
				// Caching is turned off so the profile's saved interests are read fresh on each
				// load.
				task.setCache(false);
				task.execute();
			} else {
				// On a failed response the loader is hidden, an error is shown and the profile is
				// not fetched.
				loadingCompound.hide();
				HelperUtils.showUnknownResponseError(getActivity());
			}
			
		}
		
		@Override
		protected void	onPreExecute() {
		}
	}

}
