/*
 * Shows one list of the user's favourites, chosen by the "type" argument: 1 for facilities, 2 for
 * programmes and 5 for news. onCreateView reads the type and the parent FragmentFav. onViewCreated
 * builds both adapters and then sends the first load through callApi, and the reply tasks fill
 * mFav or mNews and refresh the list. Edit mode is a flag held by the parent and copied into the
 * adapters; in it, a row's remove button sends a delete, and a successful delete removes that row.
 * Facility and programme lists ask for another page when scrolling stops at the end, and
 * pull-to-refresh reloads from page 1.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.FacilityAdapter;
import com.obnomex.ssc.Adapters.NewsAdapter;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanFavFac;
import com.obnomex.ssc.Objects.BeanFavProg;
import com.obnomex.ssc.Objects.BeanNews;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;

import lib.util.base.BaseToken;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentFavList extends GenericFragmentSSC implements AbsListView.OnScrollListener, OnRefreshListener {
	/**
	 * This field and loadingView are package-private so FragmentFavList_ViewBinding can set them,
	 * and clear them on unbind.
	 */
	ListView listView;
	LoadingCompound loadingView;
	private FacilityAdapter mAdapter;
	private Menu menu;
	private NewsAdapter mNewsAdapter;
	/**
	 * Page of the programme list: sent only with programme loads, reset to 1 on view creation and
	 * on refresh, and raised by one each time scrolling asks for more.
	 */
	private int mPage;
	private PullToRefreshLayout mPullToRefresh;
	private FragmentFav mParent;
	/**
	 * Read from the "type" argument; 1, 2 and 5 pick a list, and any other value loads nothing and
	 * ignores taps.
	 */
	private int mType;
	/**
	 * Set true before a page request so one scroll stop sends a single request, and set again by
	 * extractFav from the size of the reply.
	 */
	private boolean isNoMoreResult = false;
	/**
	 * Rows for types 1 and 2; opening a row casts it to BeanFacility and deleting casts it to
	 * BeanFavFac or BeanFavProg, so rows must be of those types.
	 */
	private ArrayList<SimpleObject> mFav;
	private ArrayList<BeanNews> mNews;
	/**
	 * Both listeners are single instances made by the constructor and shared: the item listener by
	 * the list view, the remove listener by both adapters and by the empty-list view.
	 */
	public AdapterView.OnItemClickListener ListenerClickItem;
	public View.OnClickListener ListenerClick;
	/**
	 * Last values from onScroll, read by onScrollStateChanged to tell whether the final row is on
	 * screen.
	 */
	private int mVisibleCount;
	private int mVisibleFirst;

	/**
	 * Uses the tapped position as a direct index into mFav or mNews, so the list must show those
	 * rows in order with nothing placed before them.
	 */
	public class FavItemClickListener implements AdapterView.OnItemClickListener {
		FavItemClickListener() {
		}

		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			GenericFragmentSSC fragmentFacilityInfo;
			// Facility and programme rows open FragmentInfo with the list type, and news rows open
			// FragmentNewsInfo; both get setTypeFrom(2), and any other type opens nothing.
			if (FragmentFavList.this.mType == 1 || FragmentFavList.this.mType == 2) {
				FragmentInfo info = new FragmentInfo(FragmentFavList.this.mType, (BeanFacility) FragmentFavList.this.mFav.get(i));
				fragmentFacilityInfo = info;
				info.setTypeFrom(2);
			} else if (FragmentFavList.this.mType != 5) {
				return;
			} else {
				FragmentNewsInfo info = new FragmentNewsInfo(FragmentFavList.this.mNews.get(i));
				fragmentFacilityInfo = info;
				info.setTypeFrom(2);
			}
			FragmentFavList.this.home().setFragment(fragmentFacilityInfo);
		}
	}

	/**
	 * The row index is read from the view's tag, which must be an Integer, and type 1, 2 or 5 maps
	 * to callApi action 2, 4 or 6.
	 */
	public class RemoveClickListener implements View.OnClickListener {
		RemoveClickListener() {
		}

		public void onClick(View view) {
			int row = ((Integer) view.getTag()).intValue();
			if (FragmentFavList.this.mType == 1) {
				FragmentFavList.this.callApi(2, row);
			} else if (FragmentFavList.this.mType == 2) {
				FragmentFavList.this.callApi(4, row);
			} else if (FragmentFavList.this.mType == 5) {
				FragmentFavList.this.callApi(6, row);
			}
		}
	}

	/**
	 * Reply handler shared by facility loads (action 1) and programme page loads (action 3).
	 */
	public class GetFacilitiesAsync extends ApiTask {
		protected void onPostExecute(ApiResponse apiResponse) {
			// The page can be gone before the answer comes (the user left the app), so the
			// answer is dropped.
			if (FragmentFavList.this.getActivity() == null)
				return;
			// When the token check fails nothing else runs, so the loading indicators are left as
			// they are.
			if (Helper.isValidOauth(this, apiResponse, FragmentFavList.this.getActivity())) {
				FragmentFavList.this.loadingView.hide();
				FragmentFavList.this.getActivity().setProgressBarIndeterminateVisibility(false);
				FragmentFavList.this.mPullToRefresh.setRefreshComplete();
				JSONObject handleResponse = HelperUtils.handleResponse(apiResponse, FragmentFavList.this.loadingView);
				JSONArray results;
				// With no parsed result and a null response nothing more is done; otherwise the
				// status code of the raw reply picks the outcome below.
				if (handleResponse != null) {
					try {
						// Page 1 clears mFav, and so does every facility load (type 1), which
						// sends no page and brings the whole list; later programme pages are
						// appended to it by extractFav.
						if (FragmentFavList.this.mPage == 1 || FragmentFavList.this.mType == 1) {
							FragmentFavList.this.mFav.clear();
						}
						results = handleResponse.getJSONArray("results");
						JSONObject folder = handleResponse.getJSONObject("folder");
						String folderPath = FolderHelper.getFolderPath(FragmentFavList.this.getActivity(), folder);
						FragmentFavList.this.extractFav(results, folderPath);
					} catch (JSONException e) {
						FragmentFavList.this.loadingView.showError();
						e.printStackTrace();
					}
				} else if (apiResponse == null) {
				} else {
					try {
						JSONObject json = apiResponse.getJson();
						int statusCode = json.getInt("status_code");
						// 7043 always, 7044 only on the first page, means there are no favourites
						if (statusCode == 7043 || (statusCode == 7044 && FragmentFavList.this.mPage <= 1)) {
							FragmentFavList.this.loadingView.showError("", FragmentFavList.this.getString(R.string.ssc_alert_no_interest));
							FragmentFavList.this.loadingView.setOnClickListener(FragmentFavList.this.ListenerClick);
						} else if (FragmentFavList.this.mPage > 1 && statusCode == 3041) {
							FragmentFavList.this.loadingView.hide();
						}
					} catch (JSONException e2) {
						e2.printStackTrace();
						FragmentFavList.this.loadingView.showError();
					}
				}
			} else {
				return;
			}
		}

		protected void onPreExecute() {
			// While the full-screen loading view is up, no second indicator is
			// started.
			if (FragmentFavList.this.loadingView.getVisibility() != View.VISIBLE) {
				// Page 1 shows the pull-to-refresh spinner; later pages show the activity's
				// title-bar progress instead.
				if (FragmentFavList.this.mPage == 1) {
					FragmentFavList.this.mPullToRefresh.setRefreshing(true);
				} else {
					FragmentFavList.this.getActivity().setProgressBarIndeterminateVisibility(true);
				}
			}
		}
	}

	/**
	 * Reply handler for the news list; news has no paging, so each reply replaces the whole list
	 * and builds a new adapter.
	 */
	public class GetNewsfeedFavAsync extends ApiTask {
		/**
		 * Each row gets is_fav "Y"; a row whose JSON fails to read is skipped, and the loop
		 * carries on with the next row.
		 */
		public void extractNews(JSONArray jsonArray, String str) {
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					BeanNews news = Converter.toBeanNews(jsonArray.getJSONObject(i), str);
					news.setIs_fav("Y");
					if (news != null) {
						FragmentFavList.this.mNews.add(news);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		protected void onPostExecute(ApiResponse response) {
			if (Helper.isValidOauth(this, response, FragmentFavList.this.getActivity())) {
				FragmentFavList.this.loadingView.hide();
				FragmentFavList.this.getActivity().setProgressBarIndeterminateVisibility(false);
				FragmentFavList.this.mPullToRefresh.setRefreshComplete();
				// Status 8002 shows the server's message under the error title and stops; any
				// exception here, such as a reply without status_code, is ignored and the reply
				// goes on to handleResponse.
				try {
					JSONObject json = response.getJson();
					if (json.getInt("status_code") == 8002) {
						FragmentFavList.this.loadingView.showError(
								FragmentFavList.this.home().getResources().getString(R.string.ssc_err_title),
								json.getString("message"));
						return;
					}
				} catch (Exception ignore) {

				}

				JSONObject result = HelperUtils.handleResponse(response, FragmentFavList.this.loadingView);
				if (result != null) {
					try {
						// mNews is replaced by a fresh list, which the new NewsAdapter below
						// receives.
						FragmentFavList.this.mNews.clear();
						FragmentFavList.this.mNews = new ArrayList();
						extractNews(
								result.getJSONArray("results"),
								FolderHelper.getFolderPath(FragmentFavList.this.getActivity(), result.getJSONObject("folder")));
						FragmentFavList.this.mNewsAdapter = new NewsAdapter(FragmentFavList.this.getActivity(),
								FragmentFavList.this.getFragmentManager(), FragmentFavList.this.mNews);
						FragmentFavList.this.mNewsAdapter.setListenerClickRemove(FragmentFavList.this.ListenerClick);
						FragmentFavList.this.mNewsAdapter.setEdit(FragmentFavList.this.mParent.isEdit());
						// The list view leaves the facility adapter set in onViewCreated and
						// switches to the news adapter only here.
						FragmentFavList.this.listView.setAdapter(FragmentFavList.this.mNewsAdapter);
						FragmentFavList.this.mNewsAdapter.notifyDataSetChanged();
						FragmentFavList.this.listView.invalidate();
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Reached when handleResponse gives null or reading the result throws.
				FragmentFavList.this.loadingView.showError();
			}
		}

		/**
		 * Only the title-bar progress is shown, and only while the full-screen loading view is
		 * hidden.
		 */
		protected void onPreExecute() {
			if (FragmentFavList.this.loadingView.getVisibility() != View.VISIBLE) {
				FragmentFavList.this.getActivity().setProgressBarIndeterminateVisibility(true);
			}
		}
	}

	/**
	 * position is the row index at the time of the request; it is removed by index once
	 * handleResponse gives a non-null result.
	 */
	public class PostDeleteAsync extends ApiTask {
		private int position;

		public PostDeleteAsync(int i) {
			this.position = i;
		}

		protected void onPostExecute(ApiResponse apiResponse) {
			if (Helper.isValidOauth(this, apiResponse, FragmentFavList.this.getActivity())) {
				FragmentFavList.this.getActivity().setProgressBarIndeterminateVisibility(false);
				if (HelperUtils.handleResponse(apiResponse, true, FragmentFavList.this.getActivity()) != null) {
					if (FragmentFavList.this.mType == 1 || FragmentFavList.this.mType == 2) {
						FragmentFavList.this.mFav.remove(this.position);
					} else if (FragmentFavList.this.mType == 5) {
						FragmentFavList.this.mNews.remove(this.position);
					}
					// Both adapters are notified whatever the type, and setMenuIcon brings the
					// icon back in line with the parent's edit flag.
					FragmentFavList.this.mAdapter.notifyDataSetChanged();
					FragmentFavList.this.mNewsAdapter.notifyDataSetChanged();
					FragmentFavList.this.setMenuIcon();
					HelperUtils.showAlert(FragmentFavList.this.getActivity(), R.string.ssc_alert_unfavourite);
				}
			}
		}

		protected void onPreExecute() {
			FragmentFavList.this.getActivity().setProgressBarIndeterminateVisibility(true);
		}
	}

	public FragmentFavList() {
		this.mFav = new ArrayList();
		this.mPage = 1;
		this.mNews = new ArrayList();
		this.ListenerClickItem = new FavItemClickListener();
		this.ListenerClick = new RemoveClickListener();
		// anonymous instance created and discarded on construction
		new BaseToken() {};
	}

	public void callApi(int action) {
		callApi(action, 0);
	}

	/**
	 * action picks the request: 1 and 3 load facilities and programmes, 5 loads news, and 2, 4 and 6
	 * delete row position of the matching list. Any other value sends nothing.
	 */
	public void callApi(int action, final int position) {
		ApiTask task;
		switch (action) {
			case 1:
				task = new GetFacilitiesAsync();
				task.setAct(getActivity());
				task.setUrl(getApi().getFacilityFav());
				Helper.applyOauthToken(task, this);
				// Only the facility list asks for caching; programme and news loads turn it off.
				task.setCache(true);
				break;
			case 2:
				task = new PostDeleteAsync(position);
				task.setAct(getActivity());
				task.setUrl(getApi().postFacilityFavDelete());
				Helper.applyOauthToken(task, this);
				task.setPostParams("favourite_id", ((BeanFavFac) this.mFav.get(position)).getFavId());
				break;
			case 3:
				task = new GetFacilitiesAsync();
				task.setAct(getActivity());
				task.setUrl(getApi().postProgrammeFavGet());
				// Pages hold 10 rows, the same count extractFav compares with to decide whether
				// another page may exist.
				task.setPostParams("page", Integer.toString(this.mPage));
				task.setPostParams("limit", 10);
				Helper.applyOauthToken(task, this);
				task.setCache(false);
				break;
			case 4:
				task = new PostDeleteAsync(position);
				task.setUrl(getApi().postProgrammeFavDelete());
				task.setAct(getActivity());
				Helper.applyOauthToken(task, this);
				task.setPostParams("crs_profile_id", ((BeanFavProg) this.mFav.get(position)).getId());
				task.setPostParams("venue_id", ((BeanFavProg) this.mFav.get(position)).getVenueId());
				break;
			case 5:
				task = new GetNewsfeedFavAsync();
				task.setUrl(getApi().postNewsfeedFavGet());
				task.setAct(getActivity());
				Helper.applyOauthToken(task, this);
				task.setCache(false);
				break;
			case 6:
				task = new PostDeleteAsync(position);
				task.setAct(getActivity());
				task.setUrl(getApi().postNewsfeedFavRemove());
				Helper.applyOauthToken(task, this);
				final int id = this.mNews.get(position).getId();
				task.setPostParams("newsfeed_id", id);
				break;
			default:
				return;
		}
		task.execute();
	}

	public void extractFav(JSONArray jsonArray, String str) {
		// Rows are added to mFav, so a later page extends the list shown by the existing adapter.
		// Example: 7 results means no further page is asked for; exactly 10 allows one more
		// request.
		if (jsonArray.length() < 10) {
			this.isNoMoreResult = true;
		} else {
			this.isNoMoreResult = false;
		}

		// For type 1 each row goes through toBeanFavFacility, for type 2 through toBeanFavProg;
		// rows converted to null are skipped, and any other type adds nothing. A JSONException
		// stops the loop and skips the adapter refresh, but the rows already added stay.
		SimpleObject fav = null;
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				if (this.mType == 1) {
					fav = Converter.toBeanFavFacility(jsonArray.getJSONObject(i), str);
					if (fav != null) {
						this.mFav.add(fav);
					}
				}
				if (this.mType == 2) {
					fav = Converter.toBeanFavProg(jsonArray.getJSONObject(i), str);
					if (fav != null) {
						this.mFav.add(fav);
					}
				}
			}
			// The edit flag is copied from the parent before the refresh, so new rows follow the
			// current edit mode.
			this.mAdapter.setEdit(this.mParent.isEdit());
			this.mAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Type and parent are set only when arguments exist; the parent is cast to FragmentFav here
	 * and read by most later callbacks.
	 */
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View inflate = layoutInflater.inflate(R.layout.fragment_fav_list, viewGroup, false);
		ButterKnife.bind(this, inflate);
		// Without this, onPrepareOptionsMenu is not called and the menu that setMenuIcon uses is
		// never stored.
		setHasOptionsMenu(true);
		if (getArguments() != null) {
			this.mType = getArguments().getInt("type");
			this.mParent = (FragmentFav) getParentFragment();
		}
		return inflate;
	}

	/**
	 * The edit item flips the parent's flag, pushes it into both adapters and swaps the icon;
	 * other items go to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (menuItem.getItemId() != R.id.ssc_edit) {
			return super.onOptionsItemSelected(menuItem);
		}
		this.mParent.setEdit(!this.mParent.isEdit());
		this.mAdapter.setEdit(this.mParent.isEdit());
		this.mAdapter.notifyDataSetChanged();
		this.mNewsAdapter.setEdit(this.mParent.isEdit());
		this.mNewsAdapter.notifyDataSetChanged();
		setMenuIcon();
		return true;
	}

	/**
	 * Visible items are cleared before menu_delete is inflated so the edit item is not added
	 * twice; the menu is stored because setMenuIcon reads its first item.
	 */
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (menu.hasVisibleItems()) {
			menu.clear();
		}
		getActivity().getMenuInflater().inflate(R.menu.menu_delete, menu);
		this.menu = menu;
		setMenuIcon();
	}

	/**
	 * Pull-to-refresh starts again from page 1 and reloads the list of the current type.
	 */
	public void onRefreshStarted(View view) {
		this.mPage = 1;
		if (this.mType == 1) {
			callApi(1);
		} else if (this.mType == 2) {
			callApi(3);
		} else if (this.mType == 5) {
			callApi(5);
		}
	}

	/**
	 * mAdapter is null until onViewCreated, and both adapters are created together there, so one
	 * check covers both.
	 */
	public void onResume() {
		super.onResume();
		if (this.mAdapter != null) {
			this.mAdapter.setEdit(this.mParent.isEdit());
			this.mAdapter.notifyDataSetChanged();
			this.mNewsAdapter.setEdit(this.mParent.isEdit());
			this.mNewsAdapter.notifyDataSetChanged();
		}
	}

	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.mVisibleCount = visibleItemCount;
		this.mVisibleFirst = firstVisibleItem;
	}

	/**
	 * State 0 is SCROLL_STATE_IDLE. Example: 10 rows in mAdapter, with first visible 4 and 6
	 * visible, gives 10 <= 10, so page 2 is asked for if isNoMoreResult is false. Only types 1 and
	 * 2 send a request.
	 */
	public void onScrollStateChanged(AbsListView absListView, int i) {
		if (i == 0 && this.mAdapter.getCount() <= this.mVisibleCount + this.mVisibleFirst && !this.isNoMoreResult) {
			this.isNoMoreResult = true;
			this.mPage++;
			if (this.mType == 1) {
				callApi(1);
			} else if (this.mType == 2) {
				callApi(3);
			}
		}
	}

	/**
	 * Both adapters are built before the first load because the delete handler and the menu
	 * callbacks use both of them; the list starts on the facility adapter.
	 */
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		this.mAdapter = new FacilityAdapter(getActivity(), this.mFav);
		this.mAdapter.setListenerRemove(this.ListenerClick);
		this.mAdapter.setEdit(this.mParent.isEdit());
		this.mNewsAdapter = new NewsAdapter(getActivity(), getFragmentManager(), this.mNews);
		this.mNewsAdapter.setListenerClickRemove(this.ListenerClick);
		this.mNewsAdapter.setEdit(this.mParent.isEdit());
		this.listView.setAdapter(this.mAdapter);
		this.listView.setOnItemClickListener(this.ListenerClickItem);
		this.listView.setOnScrollListener(this);
		// This fragment is passed as the refresh listener, so a pull reaches onRefreshStarted.
		this.mPullToRefresh = getPullToRefresh(view, R.id.lv, this);
		// A new view loads from page 1, so the rows kept in mFav are replaced, not appended to.
		this.mPage = 1;
		if (this.mType == 1) {
			callApi(1);
		} else if (this.mType == 2) {
			callApi(3);
		} else if (this.mType == 5) {
			callApi(5);
		}
	}

	/**
	 * Does nothing before onViewCreated has made the adapters.
	 */
	public void setEdit(boolean edit) {
		if (this.mAdapter != null) {
			this.mAdapter.setEdit(edit);
			this.mAdapter.notifyDataSetChanged();
			// The news adapter takes mParent's flag, not edit, so the two adapters can disagree if edit
			// differs.
			this.mNewsAdapter.setEdit(this.mParent.isEdit());
			this.mNewsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads the first item of the stored menu, so onPrepareOptionsMenu must have run first.
	 * Outside edit mode it shows the delete icon and, when a parent exists, writes false to the
	 * parent's edit flag and to both adapters' flags without refreshing them; in edit mode it
	 * shows the done icon.
	 */
	public void setMenuIcon() {
		MenuItem item = this.menu.getItem(0);
		if (this.mParent == null || !this.mParent.isEdit()) {
			item.setIcon(R.drawable.ic_menu_delete);
			if (this.mParent == null) {
				return;
			}
			this.mParent.setEdit(false);
			if (this.mAdapter != null) {
				this.mAdapter.setEdit(false);
			}
			if (this.mNewsAdapter != null) {
				this.mNewsAdapter.setEdit(false);
				return;
			}
			return;
		}
		item.setIcon(R.drawable.ic_menu_done);
	}
}
