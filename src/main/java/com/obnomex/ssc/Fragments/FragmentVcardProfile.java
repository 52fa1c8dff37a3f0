/*
 * Shows the signed-in user's profile card: a header with name and picture, then a list of contact
 * rows and four shortcut rows. When the view is created, the profile is fetched if none is held
 * yet or if the host reports a changed result. GetProfileAsyncTask stores the parsed profile in
 * mProfile and calls setContent. setContent rebuilds mPairs from that profile and refreshes the
 * adapter. Tapping a shortcut row swaps in the matching fragment through home().setFragment, and
 * the edit menu item opens the profile editor.
 */
package com.obnomex.ssc.Fragments;

import com.obnomex.ssc.views.fragments.me.EditProfileFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.PairsAdapter;
import com.obnomex.ssc.Fragments.wallet_new.ActiveWalletFragment;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.ListenerInfo;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentVcardProfile extends GenericFragmentSSC {

	/**
	 * These four views are assigned by ButterKnife.bind in onCreateView, so they are null before
	 * that call and must not be touched earlier.
	 */
	ListView lv;
	RelativeLayout rlMember;
	ImageButton btnInfo;
	LoadingCompound ld;

	private TextView tvName;
	private ImageView imgProf;

	/**
	 * The same list is handed to PairsAdapter and is rebuilt in place by setContent. Row order
	 * here is the order the item click handler indexes into.
	 */
	private ArrayList<BeanPairs> mPairs = new ArrayList<>();
	/**
	 * Stays null until the first successful fetch. Because it is an instance field, it survives
	 * view recreation and lets onViewCreated skip the network call.
	 */
	private BeanProfile mProfile;

	private PairsAdapter mAdapter;

	/**
	 * Results arrive in GetProfileAsyncTask.onPostExecute, which fills mProfile and redraws.
	 * Caching is turned off for this request.
	 */
	public void callApi() {
		ApiTask task = new GetProfileAsyncTask();
		task.setAct(getActivity());
		task.setUrl(getApi().getProfileInformation());
		Helper.applyOauthToken(task,this);
		task.setCache(false);
		task.execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_vcard_profile, container,
				false);
        ButterKnife.bind(this, rootView);
		Helper.setupToolBar(home(), rootView);
		setHasOptionsMenu(true);
		setTitle(R.string.ssc_title_vcard);
		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_edit:
			home().setFragment(new EditProfileFragment());
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_edit, menu);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The action bar can be absent, so the drawer icon is only set when it exists.
		if (home().getSupportActionBar() != null) {
			home().getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_drawer));
		}
		
		rlMember.setOnClickListener(ListenerClick);
		
		btnInfo.setOnClickListener(new ListenerInfo(getActivity(), 601));

		// The header is added before setAdapter, which older ListView versions require. setHeader
		// must also run before setContent, because it assigns tvName and imgProf.
		mAdapter = new PairsAdapter(getActivity(), mPairs);
		lv.addHeaderView(setHeader());
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(ListenerItemClick);

		// The flag is cleared right after the request starts, so one change triggers one refetch.
		// FragmentVerifiedSingpass sets it to true before reloading.
		if (mProfile == null || home().isResultChanged()) {
			callApi();
			home().setResultChanged(false);
		} else {
			// With a profile already held, no request runs, so the loader is hidden here instead
			// of by the task.
			ld.hide();
		}

		// On a first load mProfile is still null, so this returns at once; the task calls it again
		// once data arrives.
		setContent();

	}

	/**
	 * Does nothing while mProfile is null. Otherwise it redraws the header and replaces every row,
	 * so calling it twice does not duplicate entries.
	 */
	public void setContent() {
		if (mProfile == null) {
			return;
		}

		tvName.setText(mProfile.getName());

		if (!HelperUtils.isEmpty(mProfile.getProfilePicture())) {
			imgProf.setVisibility(View.VISIBLE);
			loadImageRounded(mProfile.getProfilePicture(), imgProf);
		} else {
			imgProf.setVisibility(View.GONE);
		}

		rlMember.setVisibility(View.GONE);

		// Clearing first keeps repeated calls from appending a second copy of every row.
		mPairs.clear();

		String strInterests = "";
		// Every name is followed by ", ". For example, interests Golf and Tennis give "Golf,
		// Tennis, ".
		for (int i = 0; i < mProfile.getInterests().size(); i++) {
			strInterests += mProfile.getInterests().get(i).getName() + ", ";
		}

		// The literal text "null", in any case, is treated as no value.
		if (!HelperUtils.isEmpty(mProfile.getSportsInterestOther()) && mProfile.getSportsInterestOther().compareToIgnoreCase("null") != 0)
			strInterests += mProfile.getSportsInterestOther();

		// Trimming only affects the test. The real string still ends in ", ", so cutting two
		// characters turns "Golf, Tennis, " into "Golf, Tennis".
		if (strInterests.trim().endsWith(",")){
			strInterests = strInterests.substring(0, strInterests.length() - 2);
		}

		// The placeholder means the interest row below is added even when the user has no
		// interests.
		if (HelperUtils.isEmpty(strInterests))
			strInterests = "-";

		// Contact rows use id 0, which the click handler ignores. Mobile and email rows appear
		// only when those values are non-empty.
		if (!HelperUtils.isEmpty(mProfile.getContactMobile()))
			mPairs.add(new BeanPairs(0, mProfile.getContactMobile(), getString(R.string.ssc_mobile)));

		if (!HelperUtils.isEmpty(mProfile.getEmail()))
			mPairs.add(new BeanPairs(0, mProfile.getEmail(), getString(R.string.ssc_email)));

		if (!HelperUtils.isEmpty(strInterests))
			mPairs.add(new BeanPairs(0, strInterests, getString(R.string.ssc_vcard_interest)));

		{
			// Ids 1 to 4 are the keys that ListenerItemClick switches on to pick a destination
			// fragment.
			BeanPairs pair = new BeanPairs(1, getString(R.string.ssc_vcard_wallet));
			pair.setImgRes(R.drawable.ic_wallet);
			mPairs.add(pair);
		}

		BeanPairs booking = new BeanPairs(2, getString(R.string.ssc_vcard_booking));
		booking.setImgRes(R.drawable.ic_onetouch);
		mPairs.add(booking);

		// Pass Purchased
		BeanPairs passBean = new BeanPairs(3, getString(R.string.ssc_title_pass_purchased));
		passBean.setImgRes(R.drawable.ic_pass);
		mPairs.add(passBean);

		// Competition
		BeanPairs competitionBean = new BeanPairs(4, getString(R.string.ssc_vcard_competition));
		competitionBean.setImgRes(R.drawable.ic_competition_blue);
		mPairs.add(competitionBean);

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Inflated without a parent. The two views it looks up are the ones setContent later fills.
	 */
	public View setHeader() {
		View header = getActivity().getLayoutInflater().inflate(R.layout.cell_vcard_header, null);
		tvName = (TextView) header.findViewById(R.id.tvName);
		imgProf = (ImageView) header.findViewById(R.id.imgProf);
		return header;
	}

	public AdapterView.OnItemClickListener ListenerItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// the list header takes position 0
			position = position - 1;
			if (position < 0)
				return;
			
			// Rows with id 0 (mobile, email, interests) fall through to default and do nothing.
			switch (mPairs.get(position).getId()) {
			case 1:// wallet
				home().setFragment(new ActiveWalletFragment());
				break;
			case 2: // Booking
				home().setFragment(new FragmentMyBook());
				break;
			case 3: // Pass Purchased
				home().setFragment(new FragmentPassPurchased());
				break;
			case 4: // Competitions
				home().setFragment(new FragmentMyCompetition());
				break;

			default:
				break;
			}
		}
	};

	
	public View.OnClickListener ListenerClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	
	
	// for profile api get
	public class GetProfileAsyncTask extends ApiTask {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(ApiResponse result) {
			// Stops early when Helper.isValidOauth returns false, before the loader is touched.
			if(!Helper.isValidOauth(this, result, getActivity()))
				return;
			ld.hide();

			// Processing continues only when a JSON object comes back.
			JSONObject json = HelperUtils.handleResponse(result, ld);

			if (json != null) {
				try {

					// Only status 1022 updates the profile. Any other code leaves the screen as it
					// was, with the loader already hidden.
					if (json.getInt("status_code") == 1022) {

						JSONObject results = json.getJSONObject("results");
						try {
							JSONObject jsonPictures = json.getJSONObject("folder");
							// If "folder" is missing or parsing fails, an error is shown and
							// mProfile keeps its previous value.
							mProfile = Converter.toBeanProfile(results, FolderHelper.getFolderPath(getActivity(), jsonPictures));
						} catch (Exception e) {
							ld.showError();
							e.printStackTrace();
							return;
						}
						
						// The verify type is saved only after a new profile has been assigned,
						// because the catch above returns on failure.
						Preference.getInstance(getActivity()).setVerifyId(mProfile.getVerifyType());
						setContent();
						
					}
				} catch (JSONException e) {
					ld.showError();
					e.printStackTrace();
				}
			}
		}
	}
}
