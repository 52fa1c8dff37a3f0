/*
 * Shows the user's linked step tracker plus the other trackers they can choose, and runs linking,
 * unlinking, switching and syncing through server calls. onViewCreated loads the tracker list, or
 * rebuilds the views from a list this instance already holds. initData splits that list into the
 * default tracker and the choosable ones. A tap on an item or a button goes through changeTracker
 * or a listener into callApi, which builds one HTTP task per request id; most tasks' onPostExecute
 * read a status code and then reload the list, open the OAuth web view, start a Google Fit sync or
 * show a dialog. The parent sets the entry flags (title, feel-good, step-challenge, campaign
 * caller) through setters before showing the fragment, and those flags pick where the user is sent
 * when a flow ends.
 */
package com.obnomex.ssc.Fragments.myHealth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Subscription;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;
import com.obnomex.ssc.Fragments.ActiveChallenge.LeaderBoardFragment;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Fragments.myHealth.My.MyHealthFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaginDetailFragment;
import com.obnomex.ssc.Fragments.myHealth.adapter.SelectTrackerAdapter;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.NotThirdResignster;
import com.obnomex.ssc.Objects.My_Health.OauthLink;
import com.obnomex.ssc.Objects.My_Health.ResignDevice;
import com.obnomex.ssc.Objects.My_Health.TrackerBean;
import com.obnomex.ssc.Objects.My_Health.TrackerList;
import com.obnomex.ssc.model.feel_good.overview.OverviewFeelGood;
import com.obnomex.ssc.views.activities.SuperMainFragment;
import com.obnomex.ssc.views.feel_good.FeelGoodFragment;
import com.obnomex.ssc.views.fragments.FeelGoodGuideFragment;
import com.obnomex.ssc.views.fragments.FeelGoodSetGoalFragment;

import com.obnomex.libs.objects.ApiResponse;
import com.google.android.gms.fitness.result.ListSubscriptionsResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * home() and getApi() are inherited from GenericFragmentSSC; showMultiLogin and setTitle override
 * members declared there.
 */
public class ManagerTrackerFragment extends GenericFragmentSSC {
	/**
	 * The views below are filled by ButterKnife.bind in onCreateView and released by unbind in
	 * onDestroyView, so they may only be touched while the view exists.
	 */
	@BindView(R.id.ivLogo)
	ImageView ivLogo;
	@BindView(R.id.tvName)
	MyFontText tvName;
	@BindView(R.id.tvChooseTracker)
	MyFontText tvChooseTracker;
	@BindView(R.id.tvSyncTime)
	MyFontText tvSyncTime;
	@BindView(R.id.LLayout)
	LinearLayout LLayout;
	@BindView(R.id.btnUnLink)
	MyFontButton btnUnLink;
	@BindView(R.id.tvWarning)
	MyFontText tvWarning;
	@BindView(R.id.tvSync)
	MyFontText tvSync;
	@BindView(R.id.tvSyncedTracker)
	MyFontText tvSyncedTracker;
	@BindView(R.id.rv)
	RecyclerView rv;

	/** the view to inflate */
	private View rootView;

	/** binder */
	Unbinder unbinder;

	/** header */
	@BindView(R.id.tvSkip)
	MyFontText tvSkip;
	@BindView(R.id.ivRight)
	ImageView ivRight;
	@BindView(R.id.tbTitle)
	MyFontText tbTitle;
	@BindView(R.id.loadingCompound)
	LoadingCompound ld;

	/**
	 * A non-empty title changes several paths: it replaces the header text, shows tvSkip instead
	 * of btnUnLink, lets the back key set isHeaderBack, and routes a finished device sync to the
	 * feel-good flow or the fifth tab.
	 */
	private String title;
	/**
	 * Last parsed server list. It is null until GetTrackerList or GetTrackerList2 has parsed one,
	 * and onViewCreated checks it to decide whether to fetch.
	 */
	private TrackerList trackerList;
	/**
	 * Tracker the user picked from the list. callApi reads its code for the OAuth-link,
	 * OAuth-register and register requests, and GetResignDeviceTask checks it for google_fit.
	 */
	private TrackerBean bean;
	/**
	 * Tracker flagged is_default "1" in the last list, or null when none. It drives the
	 * linked-tracker panel and supplies device_type for unlink and sync.
	 */
	private TrackerBean defaultTracker;

	/**
	 * Every tracker except the default, in server order. The adapter shows these, and tap
	 * positions index into this same list.
	 */
	private List<TrackerBean> changetTrackerList;

	/**
	 * OAuth result handed in through setAccess_token; when non-empty at view creation it triggers
	 * API_RESIGN_DEVICE.
	 */
	private String access_token;

	/**
	 * Request ids for callApi. Only their distinctness matters, because they are compared with ==
	 * and never sent to the server.
	 */
	private int API_GET_LIST = 100;
	private int API_GET_OUTH_LINK = 101;
	private int API_RESIGN_DEVICE = 102;
    private int API_REGISTER_NON_THIRD = 103;
	private int API_GET_UN_LINK = 104;
	private int API_GET_DEVICE_SYNC = 105;

	/**
	 * Created on the constructing thread's looper; used only for the delayed exit in noThridSync.
	 */
	private Handler handler = new Handler();

	/**
	 * Set when the user leaves by the back key or the close icon while backAsNormal is false. It
	 * is read by the parent through isHeaderBack() and reset in onViewCreated.
	 */
	private boolean isHeaderBack;
	/**
	 * Created and registered only after the user accepts Google Fit access; onDestroyView
	 * unregisters it.
	 */
	private ThisFragmentReceiver thisFragmentReceiver;
	/**
	 * True only between the user accepting access from the sync button and the next noThridSync
	 * call. The permission broadcast therefore starts a sync only when the sync button began the
	 * flow.
	 */
	private boolean isSync;
	/**
	 * Registered for "uuid_check_receiver" on every view creation and unregistered in
	 * onDestroyView.
	 */
	private ThisFragmentReceiver2 thisFragmentReceiver2;
	/**
	 * Entry-mode flags set by the parent through setters; the skip, close, sync-finished and
	 * delayed-exit paths choose their exit route from them.
	 */
	private boolean isForFeelGood = false;
    private boolean isForFeelGood_Setting = false;
	private boolean isForSetpChallenge;
	/**
	 * When true, the close icon and back key leave isHeaderBack unchanged. It is set when control
	 * goes back to a campaign detail caller and cleared by the register path in callApi.
	 */
	private boolean backAsNormal = false;
	private boolean frmChallengeListing = false;
	private LeaderBoardFragment leaderBoardFragment;
	/**
	 * One-shot flag: the next initData run forces tvSkip visible and then clears it.
	 */
	private boolean showSkipForNow = false;

	/**
	 * When set, skip pops this screen and then asks this fragment for the campaign home.
	 */
	private MyHealthFragment myHealthFragment;
	private CampaginDetailFragment campaginDetailFragment;

    /**
     * Inflates without attaching, since the container adds the returned view. unbinder is kept so
     * onDestroyView can release the bindings.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_myhealth_manager_tracker, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

	/**
	 * Views are unbound first, then both receivers are removed. Each catch absorbs the failure
	 * when a receiver was already unregistered or the activity is gone, so the second removal
	 * still runs.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		try {
			if (thisFragmentReceiver != null){
                getActivity().unregisterReceiver(thisFragmentReceiver);
            }
		} catch (Exception e) {
		}
		try {
			if (thisFragmentReceiver2 != null){
                getActivity().unregisterReceiver(thisFragmentReceiver2);
            }
		} catch (Exception e) {
		}
	}

	/**
	 * Always returns false, so the key is never consumed here. It only records a header back when
	 * a title is set and backAsNormal is false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !backAsNormal) {
			if (!TextUtils.isEmpty(title)) {
				isHeaderBack = true;
			}

		}
		return false;
	}

	public String getTitle() {
		return title;
	}

	public boolean isBackAsNormal() {
		return backAsNormal;
	}

	public boolean isForFeelGood() {
		return isForFeelGood;
	}


	public boolean isForFeelGood_Setting() {
		return isForFeelGood_Setting;
	}

	public boolean isForSetpChallenge() {
		return isForSetpChallenge;
	}

	public boolean isHeaderBack() {
		return isHeaderBack;
	}

    /**
     * The order matters: views are set up and listeners attached before any request starts, so
     * callbacks find bound views. Then the list is fetched or rebuilt, and finally any pending
     * OAuth token is registered.
     */
    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Both flags start false on every view creation, so a previous visit's sync or header-back
		// state does not carry over.
		isSync = false;
		isHeaderBack = false;
		try {
			thisFragmentReceiver2 = new ThisFragmentReceiver2();
			getActivity().registerReceiver(thisFragmentReceiver2,
					new IntentFilter("uuid_check_receiver"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		ld.hide();

		initUI();
		setListener();
		// A list kept from an earlier view of this same fragment instance is reused without a
		// network fetch.
		if (trackerList == null) {
			callApi(API_GET_LIST);
		} else {
			initData();
		}
		// API_RESIGN_DEVICE reads bean.getCode(), so bean must still hold the tracker picked
		// before the OAuth web view opened.
		if (!TextUtils.isEmpty(access_token)) {
			callApi(API_RESIGN_DEVICE);
		}
	}

	/**
	 * Rebuilds the screen from trackerList. Each entry whose is_default equals "1" overwrites
	 * defaultTracker, so if several are flagged the last one wins and none of them reaches the
	 * choosable list. Example: results [A(is_default "0"), B("1"), C(null)] gives defaultTracker B
	 * and list [A, C]. defaultTracker is never reset here, so callers expecting "no default" must
	 * null it first, as GetUnLinkTask does. Any exception, such as a null results list, is
	 * swallowed and leaves the screen partly updated.
	 */
	private void initData() {
		try {

			changetTrackerList = new ArrayList<>();
			for (TrackerBean bean : trackerList.getResults()) {
				if (!TextUtils.isEmpty(bean.getIs_default())
						&& bean.getIs_default().equalsIgnoreCase("1")) {
					defaultTracker = bean;
				} else {
					changetTrackerList.add(bean);
				}
			}

			// Persisted through Preference; null is saved instead when no default exists.
			if (defaultTracker != null) {
				Preference.getInstance(getActivity()).saveDefaultTracker(defaultTracker);
				tvSync.setVisibility(View.VISIBLE);
				LLayout.setVisibility(View.VISIBLE);
				try {
					ImageHelper.loadImage(getActivity(), defaultTracker.getLogo(), ivLogo);
				} catch (Exception e) {
				}
				tvName.setText(defaultTracker.getDisplay_name());
				tvChooseTracker.setText(getString(R.string.change_tracker));
				String sync = "";
				// last_sync arrives as yyyy-MM-dd HH:mm:ss and is shown as yyyy/MM/dd HH:mm in the
				// default locale and time zone. An empty value leaves the label as "last sync : "
				// with nothing after it.
				if (!TextUtils.isEmpty(defaultTracker.getLast_sync())) {
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
					sync = formatter.format(Converter.parseDate(defaultTracker.getLast_sync(), "yyyy-MM-dd HH:mm:ss"));
				}

				tvSyncTime.setText("last sync : " + sync);
                // Without a title the user can unlink here. With a title the skip slot becomes a
                // Next button and btnUnLink keeps its layout visibility.
                if (TextUtils.isEmpty(title)) {
                    btnUnLink.setVisibility(View.VISIBLE);
                    tvSkip.setVisibility(View.GONE);
                } else {
                    tvSkip.setVisibility(View.VISIBLE);
                    tvSkip.setText(getString(R.string.next));
                }

			} else {
				 Preference.getInstance(getActivity()).saveDefaultTracker(null);
				LLayout.setVisibility(View.GONE);
				tvSync.setVisibility(View.GONE);
				tvSyncedTracker.setVisibility(View.GONE);
				btnUnLink.setVisibility(View.GONE);
				tvChooseTracker
						.setText(getString(R.string.choose_a_tracker_to_sync_your_data));

				// The no-title case leaves tvSkip as it was. With a title, skip is hidden for step
				// challenges, and otherwise shown as "skip for now" unless the screen was opened
				// from feel-good settings.
				if (TextUtils.isEmpty(title)) {

				} else {
					if (isForSetpChallenge) {
						tvSkip.setVisibility(View.GONE);
					} else {
						if (!isForFeelGood_Setting) {
							tvSkip.setVisibility(View.VISIBLE);
							tvSkip.setText(getString(R.string.skip_for_now));
						}
					}

				}

			}
			// A new adapter is built on each rebuild. Click positions index changetTrackerList,
			// which must remain the same list the adapter received.
			SelectTrackerAdapter adapter = new SelectTrackerAdapter(
					getActivity(), changetTrackerList);
			adapter.setMyClickListener(new MyClickListener() {

				@Override
				public void onItemClick(int pos) {
					bean = changetTrackerList.get(pos);
					changeTracker();
				}
			});
			rv.setAdapter(adapter);
			// Applied after the branches above, so it overrides any earlier hiding of tvSkip for
			// this one rebuild.
			if (showSkipForNow){
                tvSkip.setVisibility(View.VISIBLE);
                showSkipForNow = false;
            }

		} catch (Exception e) {
		}
	}

	/**
	 * Picks the link route for bean. Trackers with both oauth_redirect and third_party equal to
	 * "1" need an OAuth URL; all others register directly, and both fields must be non-null. With
	 * no linked tracker the request starts at once. Otherwise a dialog warns that today's steps
	 * will be replaced, and only its change button starts the request.
	 */
	private void changeTracker() {
		if (bean == null) {
			return;
		}
		if (defaultTracker == null) {
			// api call direct
			if (bean.getOauth_redirect().equalsIgnoreCase("1") && bean.getThird_party().equalsIgnoreCase("1")) {
				callApi(API_GET_OUTH_LINK);
			} else {
				callApi(API_REGISTER_NON_THIRD);
			}
		} else {
			DialogMessFragment dialogMessFragment = new DialogMessFragment();
			dialogMessFragment.setTitle(getString(R.string.change_tracker));
			dialogMessFragment
					.setTxSub("<font color='#000000'><b>Today's total steps</b> will be replaced by the<br/>steps from the new tracker.</font>");
			dialogMessFragment
					.setTxSub2("<font color='#000000'><u>*Tips:</u><br/>Sync steps in your current tracker before<br/>change/unlink tracker.");
			dialogMessFragment.setTxSub2Gravity(Gravity.LEFT);
			dialogMessFragment.show(getChildFragmentManager(), "dialog");
			dialogMessFragment.setLeftButtonTx(getString(R.string.back));
			dialogMessFragment.setRightButtonTx(getString(R.string.change));
			dialogMessFragment.setChangeListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (bean.getOauth_redirect().equalsIgnoreCase("1") && bean.getThird_party().equalsIgnoreCase("1")) {
						callApi(API_GET_OUTH_LINK);
					} else {
						callApi(API_REGISTER_NON_THIRD);
					}
				}
			});

		}
	}

	/**
	 * Wires the unlink, close, sync and skip controls. Each handler either opens a dialog whose
	 * confirm button calls callApi, or picks an exit route from the entry flags.
	 */
	private void setListener() {

		// Unlinking waits for dialog confirmation, and the request itself is skipped when
		// defaultTracker is null.
		btnUnLink.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogMessFragment dialogMessFragment = new DialogMessFragment();
				dialogMessFragment.setTitle(getString(R.string.unlink_tracker));
				dialogMessFragment
						.setTxSub("<font color='#000000'><b>Today's total steps</b> will be lost.</font>");
				dialogMessFragment
						.setTxSub2("<font color='#000000'><u>*Tips</u><br/>Sync steps in your current tracker before<br/>change/unlink tracker.<br/>Today's total steps will be replaced with the<br/>data from the new tracker.<br/></font>");
				dialogMessFragment.setTxSub2Gravity(Gravity.LEFT);
				dialogMessFragment.setLeftButtonTx(getString(R.string.back));
				dialogMessFragment.setRightButtonTx(getString(R.string.unlink));
				dialogMessFragment.show(getChildFragmentManager(), "dialog");
				dialogMessFragment.setChangeListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						callApi(API_GET_UN_LINK);
					}
				});

			}
		});

		// Close icon: feel-good entries go through checkFeelGoodFlow instead of a plain back
		// press.
		ivRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!backAsNormal) {
					isHeaderBack = true;
				}
				if (isForFeelGood){
					checkFeelGoodFlow();
					return;
				}
				home().onBackPressed();
			}
		});

		// Google Fit is synced on the device. The first time, the user must accept access; the
		// account chooser then opens and the outcome arrives later through ThisFragmentReceiver.
		// Once the preference records that check, noThridSync runs directly. Other trackers ask
		// the server to sync. defaultTracker is read without a check; initData shows tvSync only
		// when a default exists.
		tvSync.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (defaultTracker.getCode().equalsIgnoreCase("google_fit")) {
					if (!Preference.getInstance(getActivity()).getIsAlreadyChekStepChallenge()) {
						HelperUtils.confirm(getActivity(), "", "Please allow FitZone to access health data from Google Fit.", new HelperUtils.ConfirmYesListener() {
							@Override
							public void onYes() {
								isSync = true;
								home().accountChooser(true);
								initCallbacks();
								try {
									// Registered only after the user accepts; the broadcast's int
									// extra then decides whether the sync runs.
									thisFragmentReceiver = new ThisFragmentReceiver();
									getActivity().registerReceiver(thisFragmentReceiver, new IntentFilter("current_fragment_listener"));
								} catch (Exception e1) {
									Helper.logException(getActivity(), e1);
								}
							}
						});
						return;
					}
					noThridSync();
				} else {
					callApi(API_GET_DEVICE_SYNC);
				}

			}
		});
		// A campaign detail caller is told the tracker step was skipped, and backAsNormal is set
		// so the following back is not counted as a header back. With myHealthFragment set, the
		// screen is popped first and goCampaignHome is called on that fragment.
		tvSkip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isForFeelGood){
					checkFeelGoodFlow();
					return;
				}
				if (campaginDetailFragment != null) {
					campaginDetailFragment
							.setSkipForNowFromManagerTracker(true);
					backAsNormal = true;
				}
				if (myHealthFragment != null) {
					home().onBackPressed();
					myHealthFragment.goCampaignHome();
					return;
				}
				home().onBackPressed();
			}
		});
	}

	/**
	 * Hides the shared header layout and turns ivRight into a close button. A non-empty title
	 * replaces the default heading, and the list is laid out vertically.
	 */
	private void initUI() {
		((LinearLayout) rootView.findViewById(R.id.bg_header))
				.setVisibility(View.GONE);
		ivRight.setImageResource(R.drawable.ic_remove);
		ivRight.setContentDescription("close screen");
		if (!TextUtils.isEmpty(title)) {
			tbTitle.setText(title);
		} else {
			tbTitle.setText(getString(R.string.maneger_tracker));
		}
		rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
	}

	/**
	 * Builds one request per id; each posts with the OAuth token applied and caching off, and an
	 * unknown id does nothing. Preconditions: unlink and device sync need defaultTracker. Unlink
	 * returns early when it is null, while sync reads it directly. The OAuth-link, OAuth-register
	 * and register requests need bean.
	 */
	private void callApi(int api) {
		if (api == API_GET_UN_LINK) {
			if (defaultTracker == null) {
				return;
			}
			ApiTask taskRead = new GetUnLinkTask();
			taskRead.setAct(getActivity());
			taskRead.setUrl(getApi()
					.getTrackerUnLink());
			taskRead.setMethod("post");
			Helper.applyOauthToken(taskRead, getActivity());
			taskRead.setPostParams("profile_id",
					UserInfoManager.getInstance(getActivity()).getAccountId());
			taskRead.setPostParams("device_type", defaultTracker.getCode());
			taskRead.setCache(false);
			taskRead.execute();
		} else if (api == API_GET_LIST) {
			ActiveBaseHTTPAsyncTask taskRead = new GetTrackerList();
			taskRead.setAct(getActivity());
			taskRead.setUrl(getApi()
					.getTrackerList());
			taskRead.setMethod("post");
			Helper.applyOauthToken(taskRead, getActivity());
			taskRead.setPostParams("profile_id",
					UserInfoManager.getInstance(getActivity()).getAccountId());
			// device_type here is the platform string "Android", while the other requests send a
			// tracker code.
			taskRead.setPostParams("device_type", "Android");
			taskRead.setCache(false);
			taskRead.execute();
		} else if (api == API_GET_OUTH_LINK) {
			ActiveBaseHTTPAsyncTask taskRead = new GetOuthLink();
			taskRead.setAct(getActivity());
			taskRead.setUrl(getApi()
					.getTrackerOauthLink());
			taskRead.setMethod("post");
			Helper.applyOauthToken(taskRead, getActivity());
			taskRead.setPostParams("profile_id",
					UserInfoManager.getInstance(getActivity()).getAccountId());
			taskRead.setPostParams("device_type", bean.getCode());
			taskRead.setCache(false);
			taskRead.execute();
		} else if (api == API_RESIGN_DEVICE) {
			ActiveBaseHTTPAsyncTask taskRead = new GetOauthResignDeviceTask();
			taskRead.setAct(getActivity());
			taskRead.setUrl(getApi()
					.getTrackerOauthRegister());
			taskRead.setMethod("post");
			Helper.applyOauthToken(taskRead, getActivity());
			// Sends the tracker code together with the OAuth response token, and no profile_id.
			taskRead.setPostParams("device_type", bean.getCode());
			taskRead.setPostParams("oauth_response", access_token);
			taskRead.setCache(false);
			taskRead.execute();
		} else if (api == API_REGISTER_NON_THIRD) {
			// Until the preference records the Google Fit check, registration waits for the user's
			// answer; the check reads only the preference, so every non-OAuth tracker takes this
			// path. Yes opens the account chooser, installs the subscription callbacks and the
			// permission receiver, then registers. No reloads the list through GetTrackerList2,
			// which unlinks any default it finds, and leaves by the fifth tab for step challenges
			// or by a back press otherwise.
			if (!Preference.getInstance(getActivity()).getIsAlreadyChekStepChallenge()) {
				HelperUtils.confirm(getActivity(), "", "Please allow FitZone to access health data from Google Fit.", new HelperUtils.ConfirmYesListener() {
					@Override
					public void onYes() {
						home().accountChooser(true);
						initCallbacks();
						try {
							thisFragmentReceiver = new ThisFragmentReceiver();
							getActivity().registerReceiver(thisFragmentReceiver, new IntentFilter("current_fragment_listener"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						ActiveBaseHTTPAsyncTask taskRead = new GetResignDeviceTask();
						taskRead.setAct(getActivity());
						taskRead.setUrl(getApi().getTrackerRegister());
						taskRead.setMethod("post");
						Helper.applyOauthToken(taskRead, getActivity());
						taskRead.setPostParams("profile_id", UserInfoManager.getInstance(getActivity()).getAccountId());
						taskRead.setPostParams("device_type", bean.getCode());
						taskRead.setPostParams("device_id", Helper.getUniqueId(getActivity()));
						taskRead.setCache(false);
						taskRead.execute();
					}
				}, new HelperUtils.ConfirmNoListener() {
					@Override
					public void onNo() {
						GetTrackerList2 taskRead2 = new GetTrackerList2();
						taskRead2.setAct(getActivity());
						taskRead2.setUrl(getApi().getTrackerList());
						taskRead2.setMethod("post");
						Helper.applyOauthToken(taskRead2, getActivity());
						taskRead2.setPostParams("profile_id", UserInfoManager.getInstance(getActivity()).getAccountId());
						taskRead2.setPostParams("device_type", "Android");
						taskRead2.setCache(false);
						taskRead2.execute();
						if (isForSetpChallenge) {
							home().popBackstack();
							home().selectItem(SuperMainFragment.FIFTH_TAB);
						} else {
							home().onBackPressed();
						}
					}
				});
				return;
			}
			// Once the check is recorded, backAsNormal is cleared so a later close counts as a
			// header back; registration then posts the device id from Helper.getUniqueId.
			setBackAsNormal(false);
			ApiTask taskRead = new GetResignDeviceTask();
			taskRead.setAct(getActivity());
			taskRead.setUrl(getApi().getTrackerRegister());
			taskRead.setMethod("post");
			Helper.applyOauthToken(taskRead, getActivity());
			taskRead.setPostParams("profile_id",
					UserInfoManager.getInstance(getActivity()).getAccountId());
			taskRead.setPostParams("device_type", bean.getCode());
			taskRead.setPostParams("device_id",
					Helper.getUniqueId(getActivity()));
			taskRead.setCache(false);
			taskRead.execute();

		} else if (api == API_GET_DEVICE_SYNC) {
			ApiTask taskRead = new GetDeviceSyncTask();
			taskRead.setAct(getActivity());
			taskRead.setUrl(getApi()
					.getDeviceSync());
			taskRead.setMethod("post");
			Helper.applyOauthToken(taskRead, getActivity());
			taskRead.setPostParams("profile_id",
					UserInfoManager.getInstance(getActivity()).getAccountId());
			taskRead.setPostParams("device_type", defaultTracker.getCode());
			// last_sync_date is sent exactly as the list returned it, not in the display format.
			taskRead.setPostParams("last_sync_date", defaultTracker.getLast_sync());
			taskRead.setCache(false);
			taskRead.execute();
		}
	}

	/**
	 * Shows the loader, then parses the reply into trackerList. Only status 1018 rebuilds the
	 * screen; any other code, or a parse failure, shows the server message.
	 */
	private class GetTrackerList extends ActiveBaseHTTPAsyncTask {

		@Override
		protected void onPreExecute() {
			ld.setVisibility(View.VISIBLE);
			ld.showLoading();
		}

		@Override
		protected void onPostExecute(ApiResponse apiResponse) {
			if (!Helper.isValidOauth(this, apiResponse, getActivity())) {
				return;
			}
			// The message is read before parsing so the catch block can still show it.
			String message = Helper.getErrorMessage(getActivity(), apiResponse);
			try {
				ld.hide();
				Gson gson = new GsonBuilder().create();
				trackerList = gson.fromJson(apiResponse.getJson().toString(),
						TrackerList.class);
				if (trackerList.getStatus_code() == 1018) {
					initData();
				} else {
					Helper.showAlert(getActivity(), "", message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Helper.showAlert(getActivity(), "", message);
			}

		}
	}

	/**
	 * Used when the user declines Google Fit access. It refreshes trackerList, and for each entry
	 * flagged default it sets defaultTracker and starts an unlink through GetUnLinkTask2. It does
	 * not rebuild the screen, and parse errors are dropped.
	 */
	private class GetTrackerList2 extends ActiveBaseHTTPAsyncTask {

		@Override
		protected void onPreExecute() {
			ld.setVisibility(View.VISIBLE);
			ld.showLoading();
		}

		@Override
		protected void onPostExecute(ApiResponse apiResponse) {
			if (!Helper.isValidOauth(this, apiResponse, getActivity())) {
				return;
			}
			try {
				Gson gson = new GsonBuilder().create();
				trackerList = gson.fromJson(apiResponse.getJson().toString(),
						TrackerList.class);
				ld.hide();
				if (trackerList.getStatus_code() == 1018) {

					for (TrackerBean bean : trackerList.getResults()) {
						if (!TextUtils.isEmpty(bean.getIs_default()) && bean.getIs_default().equalsIgnoreCase("1")) {
							defaultTracker = bean;
							GetUnLinkTask2 taskRead = new GetUnLinkTask2();
							taskRead.setAct(getActivity());
							taskRead.setUrl(getApi()
									.getTrackerUnLink());
							taskRead.setMethod("post");
							Helper.applyOauthToken(taskRead, getActivity());
							taskRead.setPostParams(
									"profile_id",
									UserInfoManager.getInstance(getActivity())
											.getAccountId());
							taskRead.setPostParams("device_type",
									defaultTracker.getCode());
							taskRead.setCache(false);
							taskRead.execute();
						}
					}
				}
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Unlink with no loader. The reply only goes through the token check and
	 * Helper.getErrorMessage, whose result is discarded.
	 */
	private class GetUnLinkTask2 extends ActiveBaseHTTPAsyncTask {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(ApiResponse apiResponse) {
			if (!Helper.isValidOauth(this, apiResponse, getActivity())) {
				return;
			}
			Helper.getErrorMessage(getActivity(), apiResponse);
		}
	}

	/**
	 * On status 1003 the forced today-step read is turned off, defaultTracker is cleared so
	 * initData shows the no-tracker state, and the list is fetched again. Other codes, or a parse
	 * failure, show the sync-failed dialog with the server message.
	 */
	private class GetUnLinkTask extends ActiveBaseHTTPAsyncTask {

		@Override
		protected void onPreExecute() {
			ld.setVisibility(View.VISIBLE);
			ld.showLoading();
		}

		@Override
		protected void onPostExecute(ApiResponse apiResponse) {
			if (!Helper.isValidOauth(this, apiResponse, getActivity())) {
				return;
			}
			ld.hide();
			String message = Helper.getErrorMessage(getActivity(), apiResponse);
			try {
				Gson gson = new GsonBuilder().create();
				ResignDevice resignDevice = gson.fromJson(apiResponse.getJson().toString(),
						ResignDevice.class);
				if (resignDevice.getStatus_code() == 1003) {
					Preference.getInstance(getActivity()).setForceReadTodayStep(
							false);
					// Cleared before API_GET_LIST because initData only assigns defaultTracker and
					// never resets it.
					defaultTracker = null;
					callApi(API_GET_LIST);
				} else {
					showErrorMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showErrorMessage(message);
			}

		}
	}

	/**
	 * Single-button dialog under the sync-failed title, showing the given message and an empty
	 * second line; its listener adds no action.
	 */
	private void showErrorMessage(String message) {
		DialogMessFragment dialogMessFragment = new DialogMessFragment();
		dialogMessFragment.setTitle(getString(R.string.sync_tracker_failed));
		dialogMessFragment.setTxSub(message);
		dialogMessFragment.setTxSub2("");
		dialogMessFragment.setRightButtonTx(getString(R.string.ok));
		dialogMessFragment.show(getChildFragmentManager(), "dialog");
		dialogMessFragment.setChangeListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * On status 1014 it forces a today-step read and opens OuathWebViewFragment with the URL and
	 * callback URL from the reply, passing this fragment to it. Other codes, or a parse failure,
	 * show the server message.
	 */
	private class GetOuthLink extends ActiveBaseHTTPAsyncTask {

		@Override
		protected void onPreExecute() {
			ld.setVisibility(View.VISIBLE);
			ld.showLoading();
		}

		@Override
		protected void onPostExecute(ApiResponse apiResponse) {
			if (!Helper.isValidOauth(this, apiResponse, getActivity())) {
				return;
			}
			String message = Helper.getErrorMessage(getActivity(), apiResponse);

			ld.hide();

			try {
				Gson gson = new GsonBuilder().create();
				OauthLink oauthLink = gson.fromJson(apiResponse.getJson().toString(),
						OauthLink.class);

				if (oauthLink.getStatus_code() == 1014) {
					Preference.getInstance(getActivity()).setForceReadTodayStep(
							true);
					OuathWebViewFragment fragment = new OuathWebViewFragment();
					fragment.setManagerTrackerFragment(ManagerTrackerFragment.this);
					fragment.setUrl(oauthLink.getResults().getOAuth_url());
					fragment.setCallBaclUrl(oauthLink.getResults()
							.getOAuth_callback_url());
					fragment.setForSetpChallenge(isForSetpChallenge);
					// Feel-good entries never open the web view in step-challenge mode, even when
					// isForSetpChallenge is set.
					if (isForFeelGood || isForFeelGood_Setting) {
						fragment.setForSetpChallenge(false);
					}
					home().setFragment(fragment);
				} else {
					Helper.showAlert(getActivity(), "", message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Helper.showAlert(getActivity(), "", message);
			}

		}
	}

	/**
	 * Handles the direct register reply. The Google Fit choice flag is cleared first and set again
	 * only for status 1022 with a google_fit bean, which then starts the on-device sync. Status
	 * 1031 shows the already-linked dialog. A 1022 for any other tracker, or any other code, takes
	 * no further step here.
	 */
	private class GetResignDeviceTask extends ActiveBaseHTTPAsyncTask {

		@Override
		protected void onPreExecute() {
			ld.setVisibility(View.VISIBLE);
			ld.showLoading();
		}

		@Override
		protected void onPostExecute(ApiResponse apiResponse) {
			if (!Helper.isValidOauth(this, apiResponse, getActivity())) {
				return;
			}
			ld.hide();
			Helper.getErrorMessage(getActivity(), apiResponse);
			try {
				Gson gson = new GsonBuilder().create();
				NotThirdResignster resignster = gson.fromJson(apiResponse.getJson()
						.toString(), NotThirdResignster.class);
				Preference.getInstance(getActivity()).setIsChooseGoogleFitTracker(false);
				if (resignster.getStatus_code() == 1022) {
					if (bean.getCode().equalsIgnoreCase("google_fit")) {
						Preference.getInstance(getActivity()).setIsChooseGoogleFitTracker(true);

						noThridSync();
					}

				} else if (resignster.getStatus_code() == 1031) {
					showMultiLogin();
				}
			} catch (Exception e) {
				Helper.logException(getActivity(), e);
			}

		}
	}

	/**
	 * Registers the OAuth result. On 1022 the picked bean becomes defaultTracker and a device sync
	 * follows while the loader stays up for it. 1031 and 1038 show their dialogs, and any other
	 * code shows a fixed connect-failure message.
	 */
	private class GetOauthResignDeviceTask extends ActiveBaseHTTPAsyncTask {

		@Override
		protected void onPreExecute() {
			ld.setVisibility(View.VISIBLE);
			ld.showLoading();
		}

		@Override
		protected void onPostExecute(ApiResponse apiResponse) {
			if (!Helper.isValidOauth(this, apiResponse, getActivity())) {
				return;
			}
			String message = Helper.getErrorMessage(getActivity(), apiResponse);
			try {
				Gson gson = new GsonBuilder().create();
				ResignDevice resignDevice = gson.fromJson(apiResponse.getJson().toString(),
						ResignDevice.class);
				if (resignDevice.getStatus_code() == 1022) {
					defaultTracker = bean;
					callApi(API_GET_DEVICE_SYNC);
					Preference.getInstance(getActivity()).setIsChooseGoogleFitTracker(false);
				} else if (resignDevice.getStatus_code() == 1031) {
					showMultiLogin();
					ld.hide();
				} else if(resignDevice.getStatus_code()==1038){
					showTimeLimit();
					ld.hide();
				}else{
					ld.hide();
					message = "Failed to connect.<br/>Please sync again later.";
					showErrorMessage("Failed to connect.<br/>Please sync again later.");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ld.hide();
				showErrorMessage(message);
			}

		}
	}

	/**
	 * Status 1022 or 1001 ends the flow. A campaign caller is marked skipped and popped back to.
	 * With a title, feel-good entries go to checkFeelGoodFlow and non-settings entries jump to the
	 * fifth tab. Without a campaign caller, back is pressed. 1037 and 1038 show their dialogs and
	 * reload the list, 1005 shows a connect failure, and 1002 re-runs the OAuth link for the
	 * current default tracker.
	 */
	private class GetDeviceSyncTask extends ApiTask {

		@Override
		protected void onPreExecute() {
			ld.setVisibility(View.VISIBLE);
			ld.showLoading();
		}

		@Override
		protected void onPostExecute(ApiResponse apiResponse) {
			if (!Helper.isValidOauth(this, apiResponse, getActivity())) {
				return;
			}
			ld.hide();
			Helper.getErrorMessage(getActivity(), apiResponse);
			try {
				Gson gson = new GsonBuilder().create();
				ResignDevice resignDevice = gson.fromJson(apiResponse.getJson().toString(),
						ResignDevice.class);

				if (resignDevice.getStatus_code() == 1022
						|| resignDevice.getStatus_code() == 1001) {

					if (campaginDetailFragment != null) {
						campaginDetailFragment
								.setSkipForNowFromManagerTracker(true);
						backAsNormal = true;
						home().onBackPressed();
					}
					// With both a campaign caller and a title, the back press above and the tab
					// switch below both run.
					if (!TextUtils.isEmpty(title)) {

						if (isForFeelGood){
							checkFeelGoodFlow();
							return;
						}
						if (!isForFeelGood_Setting){
							home().selectItem(SuperMainFragment.FIFTH_TAB);
							return;
						}

					}
					if (campaginDetailFragment == null) {
						home().onBackPressed();
					}

				} else if(resignDevice.getStatus_code()==1037){
                    showSyncFailed();
                    callApi(API_GET_LIST);
                }
                else if(resignDevice.getStatus_code()==1038){
					showTimeLimit();
					callApi(API_GET_LIST);
				}else if(resignDevice.getStatus_code()==1005){
					showSyncFailedInvalidSwitch();
				}else if (resignDevice.getStatus_code() == 1002) {
					// callApi(API_GET_OUTH_LINK) reads bean.getCode(), so bean is pointed at the
					// linked tracker first.
					bean = defaultTracker;
					callApi(API_GET_OUTH_LINK);
				}
			} catch (Exception e) {
                Helper.logException(getActivity(), e);
			}

		}
	}

    /**
     * Shown for status 1037 before the list is reloaded; it asks for permission to the listed data
     * types and adds no action on OK.
     */
    private void showSyncFailed(){
        DialogMessFragment dialogMessFragment = new DialogMessFragment();
        dialogMessFragment.setTitle(getString(R.string.sync_tracker_failed));
        dialogMessFragment
                .setTxSub("Please grant permission to access the<br/><font color='#000000'>\"Sleep\" \"Activity and Exercise\"<br/>\"Fitbit devices and settings\"<br/></font> data and sync again.");
        dialogMessFragment.setRightButtonTx(getString(R.string.ok));
        dialogMessFragment.show(getChildFragmentManager(), "dialog");
        dialogMessFragment.setChangeListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

	/**
	 * Shown for status 1005 with the same text as the fallback connect failure.
	 */
	private void showSyncFailedInvalidSwitch() {
		DialogMessFragment dialogMessFragment = new DialogMessFragment();
		dialogMessFragment.setTitle(getString(R.string.sync_tracker_failed));
		dialogMessFragment
				.setTxSub("Failed to connect.<br/>Please sync again later.");
		dialogMessFragment.setRightButtonTx(getString(R.string.ok));
		dialogMessFragment.show(getChildFragmentManager(), "dialog");
		dialogMessFragment.setChangeListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Shown for status 1038 from either the OAuth-register or the sync reply.
	 */
	private void showTimeLimit(){
		DialogMessFragment dialogMessFragment = new DialogMessFragment();
		dialogMessFragment.setTitle(getString(R.string.sync_tracker_failed));
		dialogMessFragment
				.setTxSub("Exceeded tracker's maximum sync frequency.<br/><br/>Please sync again an hour later.");
		dialogMessFragment.setTxSub2("");
		dialogMessFragment.setRightButtonTx(getString(R.string.ok));
		dialogMessFragment.show(getChildFragmentManager(), "dialog");
		dialogMessFragment.setChangeListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Shown for status 1031 from either register task; the OK listener adds no action.
	 */
	@Override
	public void showMultiLogin() {
		DialogMessFragment dialogMessFragment = new DialogMessFragment();
		dialogMessFragment
				.setTitle("TRACKER IS ALREADY LINKED");
		dialogMessFragment.setTxSub("Tracker is currently linked to<br/>another account.");
		dialogMessFragment.setTxSub2("");
		dialogMessFragment.setRightButtonTx(getString(R.string.ok));
		dialogMessFragment.show(getChildFragmentManager(), "dialog");
		dialogMessFragment.setChangeListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

	}

	/**
	 * Read in onViewCreated on every view creation while it stays non-empty.
	 */
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Registered right after home().accountChooser(true); the int extra picks the branch. For
	 * 1001, a missing permission rebuilds the Google API client; when permission is granted, it
	 * syncs if the sync button started the flow and then calls callApiRoot(1). 1002 and 1004 sync
	 * when isSync is set. 1002 and both 1001 paths record the check in Preference, and 1003 does
	 * nothing.
	 */
	public final class ThisFragmentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getExtras().getInt("current_fragment_listener_intent") == 1001) {
				try {
					if (!home().isGoogleFitPermissionGranted()) {
						home().buildGoogleApiClient(false);
						Preference.getInstance(getActivity()).setIsAlreadyCheckStepChallenge(true);
					} else {
						Preference.getInstance(getActivity()).setIsAlreadyCheckStepChallenge(true);
						if (isSync){
                            noThridSync();
                        }
                        home().callApiRoot(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (intent.getExtras().getInt("current_fragment_listener_intent") == 1002) {
				if (isSync){
                    noThridSync();
                }
				Preference.getInstance(getActivity()).setIsAlreadyCheckStepChallenge(true);
			} else if (intent.getExtras().getInt("current_fragment_listener_intent") == 1003) {

			} else if (intent.getExtras().getInt("current_fragment_listener_intent") == 1004) {
				if (isSync) {
					noThridSync();
				}
			}
		}
	}

	/**
	 * Starts the on-device Google Fit recording and the root refresh through home(), and keeps the
	 * loader visible until the delayed exit. isSync is cleared first so later broadcasts do not
	 * start another sync.
	 */
	private void noThridSync() {
		isSync = false;
		ld.setVisibility(View.VISIBLE);
		ld.showLoading();
		home().connectAndRecordToGFit(false);
		home().callApiRoot(1);

		// after 10 seconds, leave this screen according to the flow it was opened from
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Exit priority: feel-good flow, then feel-good settings back, then leaderboard,
				// then step-challenge tab, then a plain back after marking any campaign caller as
				// skipped. Exceptions at this point are ignored.
				try {
					ld.hide();
					if (isForFeelGood) {
						checkFeelGoodFlow();
						return;
					}
					if (isForFeelGood_Setting){
						home().onBackPressed();
						return;
					}
					if (frmChallengeListing) {
						home().setFragment(leaderBoardFragment);
					} else {
						if (isForSetpChallenge) {
							home().popBackstack();

							home().selectItem(SuperMainFragment.FIFTH_TAB);

						} else {
							if (campaginDetailFragment != null) {
								campaginDetailFragment.setSkipForNowFromManagerTracker(true);
								backAsNormal = true;

							}
							home().onBackPressed();
						}
					}
				}catch (Exception ignored){

				}

			}
		}, 10000);
	}

	/**
	 * Handles the "uuid_check_receiver" broadcast registered in onViewCreated by handing the
	 * loader to changeTracker.
	 */
	public final class ThisFragmentReceiver2 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			changeTracker(ld);
		}
	}

	public void setForSetpChallenge(boolean isForSetp) {
		this.isForSetpChallenge = isForSetp;
	}

	/**
	 * Installs the subscribe, cancel-subscription and list-subscriptions callbacks on home(); both
	 * consent paths call it right after accountChooser.
	 */
	private void initCallbacks() {
		home().setmSubscribeResultCallback(new ResultCallback<Status>() {

			@Override
			public void onResult(Status result) {
				if (result.isSuccess()) {
					result.getStatusCode();
				}
			}
		});

		home().setmCancelSubscriptionResultCallback(new ResultCallback<Status>() {

			@Override
			public void onResult(Status result) {
				result.isSuccess();
			}
		});

		home().setmListSubscriptionsResultCallBack(new ResultCallback<ListSubscriptionsResult>() {

			@Override
			public void onResult(ListSubscriptionsResult result) {
				for (Subscription sc : result.getSubscriptions()) {
					for (Field ds : sc.getDataType().getFields()) {
					}
				}
			}
		});
	}

	/**
	 * Also called with false by the register path in callApi, so the close icon counts as a header
	 * back again.
	 */
	public void setBackAsNormal(boolean isBackAsNormal) {
		this.backAsNormal = isBackAsNormal;
	}

	public void setForFeelGood(boolean isForFeelGood) {
		this.isForFeelGood = isForFeelGood;
	}

	public void setForFeelGood_Setting(boolean isForFeelGood_Setting) {
		this.isForFeelGood_Setting = isForFeelGood_Setting;
	}

	/**
	 * Sends feel-good entries on. The guide opens first when onboarding has not been shown;
	 * otherwise the feel-good overview is fetched with GET. Status 16102 with a step goal other
	 * than "0" pops this screen and opens FeelGoodFragment, while a "0" goal opens the goal setter
	 * with the overview. A null result from handleResponse, or any exception, opens a goal setter
	 * without an overview, and other status codes open nothing.
	 */
	public void checkFeelGoodFlow() {
		if (!Preference.getInstance(getActivity()).getIsFeelGoodOnboardingScreenShowedAlready()) {
            home().setFragment(new FeelGoodGuideFragment());
		} else {

			ApiTask taskRead = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {

				@Override
				public void onPostExecute(ApiResponse apiResponse) {
					ld.hide();
					JSONObject error = HelperUtils.handleResponse(apiResponse, ld);
					try {
						if (error != null) {
							OverviewFeelGood overviewFeelGood = new Gson().fromJson(apiResponse.getJson().toString(), OverviewFeelGood.class);
							if (overviewFeelGood.getStatusCode() == 16102) {
								if (!overviewFeelGood.getResults().getToday().getStepGoal().equalsIgnoreCase("0")) {
									home().popBackstack();
									home().setFragment(new FeelGoodFragment());
									return;
								}
								FeelGoodSetGoalFragment feelGoodSetGoalFragment = new FeelGoodSetGoalFragment();
								feelGoodSetGoalFragment.setOverviewFeelGood(overviewFeelGood);
                                home().setFragment(feelGoodSetGoalFragment);
							}
						} else {
                            home().setFragment(new FeelGoodSetGoalFragment());
						}
					} catch (Exception e) {
                        home().setFragment(new FeelGoodSetGoalFragment());
					}

				}

				@Override
				public void onPreExecute() {
					ld.showLoading();
				}
			});
			taskRead.setUrl(Api.getInstance(getActivity()).getNewNotificationList());
			Helper.applyOauthToken(taskRead, getActivity());
			taskRead.setMethod("get");
			taskRead.setUrl(Api.getInstance(getActivity()).getMyHealthOverviewFeelGood());
			Helper.applyOauthToken(taskRead, getActivity());
			taskRead.setCache(false);
			taskRead.execute();
		}
	}

	/**
	 * When set, finishing or skipping marks this caller as skipped and sets backAsNormal before
	 * returning to it.
	 */
	public void setCampaginDetailFragment(CampaginDetailFragment campaginDetailFragment) {
		this.campaginDetailFragment = campaginDetailFragment;
	}

	/**
	 * Consumed and cleared by the next initData run.
	 */
	public void setShowSkipForNow(boolean showSkipForNow) {
		this.showSkipForNow = showSkipForNow;
	}

	public void setMyHealthFragment(MyHealthFragment myHealthFragment) {
		this.myHealthFragment = myHealthFragment;
	}
}
