/*
 * Shows one news item: date, title, description, an image that opens full screen, a video player
 * when the item is a video, and a single-row list that opens the item's website. It also lets the
 * user add or remove the item as a favourite. ButterKnife fills the view fields in onCreateView,
 * and onViewCreated then fills them from the static mNews. mNews is restored from this instance's
 * mOwnNews in onViewCreated and onResume, since other instances share it. A favourite tap goes
 * from onOptionsItemSelected to callApi(3 or 4), then to postFavAsync, which updates mNews and
 * redraws the menu icon.
 */
package com.obnomex.ssc.Fragments;


import com.obnomex.libs.helpers.FolderHelper;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityLogin;
import com.obnomex.ssc.Adapters.NewsWebsiteAdapter;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Objects.BeanNews;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ParcelCreator")
public class FragmentNewsInfo extends GenericFragmentSSC implements Parcelable {

	//region UI
	TextView tvDate;
	/**
	 * The view fields in this region are assigned directly by FragmentNewsInfo_ViewBinding, so
	 * they must keep package visibility and match the field names used there.
	 */
	TextView tvTitle;
	ImageView img;
	TextView tvDesc;
	TextView tvTags;
	LoadingCompound ld;
	LinearLayout LLBorder1;
	LinearLayout LLBorder2;
	ScrollView scrollview;
	ImageView imgfull;
	Toolbar toolbar;
	ListView lv;
	/**
	 * Gets a click listener only when the stored verify id is 0, and is made visible only by
	 * GetCheckVerifiedSingpassAsyncTask.
	 */
	RelativeLayout rlVerifySingpass;
	/**
	 * Kept from onPrepareOptionsMenu so postFavAsync can redraw the favourite icon. It stays null
	 * when fromLanding is set, and then setMenuIcon does nothing.
	 */
	private Menu menu;
	//endregion

	FrameLayout frameContainer;
	/**
	 * Static, so the player created for the latest video item is shared by every instance.
	 */
	static PlayerYouTubeNews myFragment;

	private BeanProfile mProfile;

	public FragmentNewsInfo() {

	}

	/**
	 * Read by the back-key listener: 2 resets the fragment stack and opens FragmentFav, and any
	 * other value does a normal back.
	 */
	private int typeFrom = 1; //1: came from news, 2: came from fav
	/**
	 * When true, the screen is hosted by ActivityLogin instead of home(): the favourite menu is
	 * skipped and the website opens through ActivityLogin.
	 */
	private boolean fromLanding = false;
	/**
	 * Backing list for the website adapter. It is filled only by populateList, so it holds at most
	 * one pair.
	 */
	private ArrayList<BeanPairs> mBean = new ArrayList<BeanPairs>();

	public static BeanNews mNews;
	private BeanNews mOwnNews;

	@SuppressLint("ParcelCreator")
	public FragmentNewsInfo(BeanNews news) {
		// The news item is kept per instance and copied into the shared static field whenever
		// this screen is shown; all reads below go through mNews.
		mOwnNews = news;
		mNews = news;
	}

	public static String getLastBitFromUrl(final String url){
		return url.replaceFirst(".*/([^/?]+).*", "$1");
	}

	/**
	 * The item reaches the fragment only through the constructor, which stores it in both mOwnNews
	 * and mNews.
	 */
	public static FragmentNewsInfo newInstance(BeanNews newsinfo) {
		FragmentNewsInfo myFragment = new FragmentNewsInfo(newsinfo);
		Bundle bundle = new Bundle();
		bundle.putParcelable("newsinfo", newsinfo);
		return myFragment;
	}

	/**
	 * Set by onPause and cleared by onResume; writeToParcel reads it.
	 */
	private boolean isPaused;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news_info, container, false);
		// Must run before onViewCreated, which uses the bound fields.
		ButterKnife.bind(this, view);


		Helper.setupToolBar((AppCompatActivity) getActivity(), view);
		super.setTitle(R.string.ssc_title_info);
		// Needed so the framework calls onPrepareOptionsMenu and onOptionsItemSelected for this
		// fragment.
		setHasOptionsMenu(true);

		return view;

	}




	//region Click
	public View.OnClickListener ListenerClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			// Swaps the scroll view for the zoomable full-size copy; closeImageFullscreen swaps
			// them back.
			if (view.getId() == R.id.img) {
				imgfull.setVisibility(View.VISIBLE);
				scrollview.setVisibility(View.GONE);
			}

		}
	};


	//region Click Listener
	public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {

			// Position 0 is the only row, the website pair added by populateList.
			if (position == 0) {

				if (!fromLanding) {
					home().setFragment(new FragmentWebview(0, mNews.getWebsite_link()));
				} else {
					((ActivityLogin) getActivity()).setFragment(new FragmentWebview(0, mNews.getWebsite_link()));
				}

			}

		}
	};
	//endregion


	public int getTypeFrom() {
		return typeFrom;
	}

	public void setTypeFrom(int from) {
		typeFrom = from;
	}

	public void setFromLanding(boolean b) {
		fromLanding = b;
	}

	public void closeImageFullscreen() {
		imgfull.setVisibility(View.GONE);
		scrollview.setVisibility(View.VISIBLE);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Hides the action bar before going back, and onResume shows it again. Back runs only if
		// the activity has a support action bar, but the event is consumed either way.
		if (id == android.R.id.home) {
			try {
				AppCompatActivity activity = (AppCompatActivity) getActivity();
				if (activity.getSupportActionBar() != null) {
					activity.getSupportActionBar().hide();
					getActivity().onBackPressed();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		if (id == R.id.menu_fav) {

			try {

				// An is_fav of "Y" sends a remove (4); anything else sends an add (3). A null flag
				// throws here, so no request is made.
				if (mNews.getIs_fav().compareTo("Y") == 0) {//fav - lets unfav

					callApi(4);
				} else {
					callApi(3);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}


			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (!fromLanding) {
			getActivity().getMenuInflater().inflate(R.menu.menu_fav, menu);
			this.menu = menu;
			setMenuIcon(this.menu);
		}


	}

	public void setMenuIcon(Menu menu) {
		if (menu != null) {
			// Treats the last menu item as the favourite item.
			MenuItem item = menu.getItem(menu.size() - 1);
			try {
				if (mNews.getIs_fav().compareTo("Y") == 0) {
					item.setIcon(R.drawable.ic_menu_favourite_pressed);
				} else {
					item.setIcon(R.drawable.ic_menu_favourite);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Another instance may have replaced the shared mNews, so this instance's own item is put
		// back first.
		if (mOwnNews != null) {
			mNews = mOwnNews;
		}

		try {
			//make sure its all visible first
			lv.setVisibility(View.VISIBLE);
			LLBorder1.setVisibility(View.VISIBLE);
			LLBorder2.setVisibility(View.VISIBLE);

			// A link that is empty or the literal text "null" hides the list and both borders. A
			// null link throws, and the catch below hides them too.
			if (mNews.getWebsite_link().compareToIgnoreCase("") == 0 || mNews.getWebsite_link().compareToIgnoreCase("null") == 0) {
				lv.setVisibility(View.GONE);
				LLBorder1.setVisibility(View.GONE);
				LLBorder2.setVisibility(View.GONE);
			} else {
				// Skips filling when the list already holds the pair, so recreating the view keeps
				// the existing row.
				if (mBean.isEmpty()) {
					populateList();
				}

			}

		} catch (Exception ex) {
			lv.setVisibility(View.GONE);
			LLBorder1.setVisibility(View.GONE);
			LLBorder2.setVisibility(View.GONE);
		}

		// With a hidden link, the adapter is built on an empty list.
		mAdapter = new NewsWebsiteAdapter(getActivity(), mBean, 1);

		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(ListenerClickItem);

		Preference p = Preference.getInstance(getActivity());

		if (p.getVerifyId() == 0) {
			rlVerifySingpass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					home().setFragment(new FragmentVerifySingpass());

				}
			});
		}


		//Load everything
		try {
			// A missing date or a formatting error is only logged, and the date view keeps its
			// layout text.
			tvDate.setText(mNews.getCreated_at().toString("EEE, dd MMM yyyy"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		tvTitle.setText(mNews.getTitle());
		tvDesc.setText(mNews.getDesc());

		// The tag text is built but the view is hidden right after.
		tvTags.setText(Html.fromHtml("<font color=#0198E1>Tags:</font><br>" + mNews.getTag_name()));
		tvTags.setVisibility(View.GONE);

		//image load - only load if there
		try {
			if (img != null) {

				// The same URL is loaded into the thumbnail and into the full-size view, and
				// PhotoViewAttacher adds zoom to the full-size one. The catch branch repeats these
				// loads.
				if (!HelperUtils.isEmpty(mNews.getImgUrl())) {
					img.setVisibility(View.VISIBLE);
					//Load image only if exists
					try {
						ImageHelper.loadImage(getActivity(), mNews.getImgUrl(), R.drawable.ic_progress_dark, img);

						img.setOnClickListener(ListenerClick);
						ImageHelper.loadImage(getActivity(), mNews.getImgUrl(), R.drawable.ic_progress_dark, imgfull);
						//let attacher do its thing
						new PhotoViewAttacher(imgfull);

					} catch (Exception ex) {
						ImageHelper.loadImage(getActivity(), mNews.getImgUrl(), R.drawable.ic_progress_dark, img);
						img.setOnClickListener(ListenerClick);

						//full screen image
						ImageHelper.loadImage(getActivity(), mNews.getImgUrl(), R.drawable.ic_progress_dark, imgfull);

						//let attacher do its thing
						new PhotoViewAttacher(imgfull);
						ex.printStackTrace();

					}


				} else {
					// INVISIBLE keeps the image's space in the layout, unlike GONE.
					img.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception ex) {
		}


		try {

			// For a video, the player gets the last URL segment as its video id plus the title and
			// date views, and is placed into frame_container. Any failure is logged and the page
			// stays without the player.
			if (mNews.getIs_video().compareTo("Y") == 0) {
				try {

					frameContainer = (FrameLayout) view.findViewById(R.id.frame_container);
					frameContainer.setVisibility(View.VISIBLE);

					myFragment = new PlayerYouTubeNews();
					myFragment.init(getActivity(), getLastBitFromUrl(mNews.getVideo_url()));
					myFragment.setvTitle(tvTitle);
					myFragment.setvDate(tvDate);

					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.frame_container, myFragment);
					fragmentTransaction.commit();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		// The root view must be focusable and focused for its key listener to receive the back
		// key.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					try {
						//quick hack to know if this came from fav

						if (((FragmentNewsInfo) home().getCurrentFragment()).getTypeFrom() == 2) {
							home().resetFragmentStack();
							home().setFragment(new FragmentFav());
						} else {
							//regular
							home().onBackPressed();
						}


					} catch (Exception e) {
						try {
							home().onBackPressed();
						} catch (ClassCastException ex) {
							((ActivityLogin) getActivity()).onBackPressed();
						}
					}
					// The back key is always consumed here; other keys are passed on by returning
					// false.
					return true;
				} else {
					return false;
				}
			}
		});


	}

	private NewsWebsiteAdapter mAdapter;

	@Override
	public void onPause() {
		super.onPause();
		isPaused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		isPaused = false;
		// Shows the action bar again if it was hidden, for example by the home button, and sets
		// the back icon. The catch branch repeats this and also enables the up button.
		if (mOwnNews != null) {
			mNews = mOwnNews;
		}
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		try {
			if (activity.getSupportActionBar() != null
					&& !activity.getSupportActionBar().isShowing()) {
				activity.getSupportActionBar().show();
				if (fromLanding) {
					activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_ssc_back);
				}
				if (toolbar != null) {
					toolbar.setNavigationIcon(R.drawable.ic_ssc_back);
				}
			}
		} catch (Exception e) {
			if (activity.getSupportActionBar() != null
					&& !activity.getSupportActionBar().isShowing()) {
				activity.getSupportActionBar().show();
				if (fromLanding) {
					activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_ssc_back);
				}
				if (toolbar != null) {
					toolbar.setNavigationIcon(R.drawable.ic_ssc_back);
				}
				activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}
			e.printStackTrace();
		}

	}

	/**
	 * Type 3 adds a favourite, 4 removes one and 5 fetches the profile; any other type returns
	 * without a request. Each case sets the URL and OAuth token before execute.
	 */
	public void callApi(int type) {

		ApiTask task = null;
		String url = "";
		switch (type) {

			case 4: //remove fav
				task = new postFavAsync(4);
				url = getApi().postNewsfeedFavRemove();
				task.setUrl(url);
				Helper.applyOauthToken(task, this);
				// The item id is sent as newsfeed_id for both add and remove.
				task.setPostParams("newsfeed_id", mNews.getId());
				break;

			case 3://add fav
				task = new postFavAsync(3);
				url = getApi().postNewsfeedFavAdd();
				task.setUrl(url);
				Helper.applyOauthToken(task, this);
				task.setPostParams("newsfeed_id", mNews.getId());
				break;

			case 5:
				task = new GetCheckVerifiedSingpassAsyncTask();
				url = getApi().getProfileInformation();
				task.setUrl(url);
				Helper.applyOauthToken(task, this);
				// Caching is off so the verify state comes from a fresh response.
				task.setCache(false);
				break;

			default:
				return;

		}

		task.execute();

	}


	public class postFavAsync extends ApiTask {

		public postFavAsync(int type) {
		}

		@Override
		protected void onPreExecute() {
			getActivity().setProgressBarIndeterminateVisibility(true);
		}

		@Override
		protected void onPostExecute(ApiResponse response) {

			//Can return for the validation
			if (!Helper.isValidOauth(this, response, getActivity())) {
				return;
			}

			getActivity().setProgressBarIndeterminateVisibility(false);
			JSONObject json = HelperUtils.handleResponse(response, true, getActivity());
			if (json != null) {
				try {
					int status_code = json.getInt("status_code");
					// 8010 marks the item not favourite and 8008 marks it favourite. Any other
					// code leaves the flag as it is but still shows the message and redraws the
					// icon.
					if (status_code == 8010) {
						mNews.setIs_fav("N");
					} else if (status_code == 8008) {
						mNews.setIs_fav("Y");
					}

					Helper.showAlert(getActivity(), json.getString("message"));
					setMenuIcon(menu);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	public class GetCheckVerifiedSingpassAsyncTask extends ApiTask {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(ApiResponse response) {

			//Can return for the validation
			if (!Helper.isValidOauth(this, response, getActivity())) {
				return;
			}

			ld.hide();
			JSONObject json = HelperUtils.handleResponse(response, ld);
			if (json != null) {
				try {

					int status_code = json.getInt("status_code");

					// Only status 1022 is handled. The verify type is stored in Preference, where
					// onViewCreated reads it the next time the screen is built.
					if (status_code == 1022) {

						JSONObject results = json.getJSONObject("results");
						mProfile = Converter.toBeanProfile(results, FolderHelper.getFolderPath(getActivity(), json.getJSONObject("folder")));
						Preference p = Preference.getInstance(getActivity());
						p.setVerifyId(mProfile.getVerifyType());

						// Since && binds tighter than ||, this is (verify type 0 and role 2) or
						// role 3, 43 or 4.
						if (mProfile.getVerifyType() == 0 && mProfile.getRoleId() == 2
								|| mProfile.getRoleId() == 3
								|| mProfile.getRoleId() == 43
								|| mProfile.getRoleId() == 4) {
							rlVerifySingpass.setVisibility(View.VISIBLE);
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed body switches the loading view to its error state.
					ld.showError();
				}


			}
		}
	}


	/**
	 * Clearing first keeps the list at a single row with id 0, which is the row the item listener
	 * opens.
	 */
	public void populateList() {
		mBean.clear();

		mBean.add(new BeanPairs(0, mNews.getWebsite_link()));

	}


	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}


	/**
	 * Closes the full-size image if it is shown and returns true, so the caller can treat back as
	 * handled; otherwise it returns false.
	 */
	public boolean ifImgFullVisible() {
		if (imgfull.getVisibility() == View.VISIBLE) {
			closeImageFullscreen();
			return true;
		}
		return false;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the fragment's arguments only while it is not paused; once paused the parcel gets
		// nothing.
		if (!isPaused) {
			dest.writeBundle(getArguments());
		}
	}
}
