/*
 * Shows a full-screen popup where the user picks a daily step goal, either by scrolling a wheel of
 * values from 0 to 100000 in steps of 100 or by typing a number, and then posts that goal to the
 * server. The wheel listener, the text watcher, the reset icon and caculate all write to the
 * shared field goal. Typed input is snapped to a wheel value when the keyboard's Done action fires
 * and again before saving. Callers set the starting goal with setGoal and the owning fragment with
 * setTodayFragment before calling show. A successful save notifies that fragment and closes the
 * popup.
 */
package com.obnomex.ssc.MyView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Fragments.Payment.StepRoadAdapter;
import com.obnomex.ssc.Fragments.myHealth.mySteps.TodayFragment;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.My_Health.ResignDevice;
import com.obnomex.ssc.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

public class SetGoalPopWindows extends PopupWindow {

	private View popupView;
	private Context context;

	ImageView ivBack;
	MyEdittext edGoal;
	ImageView ivSwip;
	DiscreteScrollView dsv;
	MyFontButton btnSave;
	ImageView ivReset;
	private ProgressDialog progressDialog;

	private int maxvalue;
	private int interval;
	/**
	 * Goal in steps, shared by the wheel listener, the text watcher, the reset icon and caculate.
	 * callApi posts it unchanged, and 0 means the goal is being removed.
	 */
	private int goal ;
	private TodayFragment todayFragment ;

	ArrayList<String> stepValueList = new ArrayList<>();
	StepRoadAdapter stepRoadAdapter;
	/**
	 * Created on the thread that constructs the popup, so the delayed snap after Done runs on that
	 * thread's looper.
	 */
	private Handler handler = new Handler();

	@SuppressLint("WrongConstant")
	public SetGoalPopWindows(Activity context)
	{
		super(context);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		popupView = inflater.inflate(R.layout.fragment_myhealth_set_your_goal,null);
		setContentView(popupView);

		// Views are bound here, before initUI and setListener use dsv, edGoal and the other view
		// fields, which are null until this call.
		ButterKnife.bind(this,popupView);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);

		initUI();
		setListener();
	}

	/**
	 * Snaps the typed goal to the nearest multiple of the interval, clamped to [interval, maxvalue] (0 stays 0).
	 */
	private void caculate() {
		if(!TextUtils.isEmpty(edGoal.getText().toString())) {
			int goal = Integer.valueOf(edGoal.getText().toString());
			if (goal == 0) {
				goal = 0;
			} else {
				// Example with interval 100 and distance 50: 1249 gives remain 49, so it rounds
				// down to 1200; 1250 rounds up to 1300; 30 is raised to 100; 250000 is capped at
				// 100000.
				int remain = goal % interval;
				int distance = interval / 2;
				if (goal <= interval) {
					goal = interval;
				} else if (goal >= maxvalue) {
					goal = maxvalue;
				} else if (remain != 0) {
					if (remain >= distance) {
						goal = interval * (goal / interval + 1);
					} else {
						goal = interval * (goal / interval);
					}
				}
			}

			this.goal = goal;
			// Setting the text fires the text watcher, which updates the reset icon and the save
			// label. The wheel position goal / interval, for example 13 for 1300, is the index of
			// that value in the list built by initUI.
			edGoal.setText(goal + "");
			dsv.scrollToPosition(goal / interval);
			btnSave.setFocusable(true);
			btnSave.setFocusableInTouchMode(true);///这里必须要设置为true，才能获取焦点
			btnSave.requestFocus();
		}
	}

	private void initUI() {
		interval = 100;
		maxvalue = 100000;
		// Builds 1001 labels from "0" to "100000", so index i holds i * interval, and goal /
		// interval is the wheel position of any snapped goal.
		for (int i = 0; i <= maxvalue / interval; i++) {
			stepValueList.add(String.valueOf(i * interval));
		}

		stepRoadAdapter = new StepRoadAdapter(context, stepValueList);

		dsv.setSlideOnFling(true);
		dsv.setSlideOnFlingThreshold(1000);
		dsv.setAdapter(stepRoadAdapter);

	}

	private void setListener() {
		// Scrolling the wheel overwrites goal and the text with the centred label, and the text
		// change then runs the watcher below.
		dsv.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
			@Override
			public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int i) {
				goal = Integer.valueOf(stepValueList.get(i));
				edGoal.setText(stepValueList.get(i));
			}
		});
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ivReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goal = 0;
				edGoal.setText("0");
				dsv.scrollToPosition(0);
			}
		});
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callApi();
			}
		});
		edGoal.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only Done is handled: the keyboard is hidden and the snap runs 500 ms later
				// through handler. Returning false leaves the editor's default Done handling in
				// place.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							caculate();
						}
					},500);

				}
				return false;
			}
		});
		edGoal.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text or 0 means no goal, so the reset icon is hidden, the button shows the
				// remove-goal label and goal is cleared.
				if(TextUtils.isEmpty(edGoal.getText().toString()) || Integer.valueOf(edGoal.getText().toString()) == 0){
					ivReset.setVisibility(View.GONE);
					btnSave.setText(context.getString(R.string.remove_goal));
					goal = 0;
				}else {
					ivReset.setVisibility(View.VISIBLE);
					btnSave.setText(context.getString(R.string.set_goal));

				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	/**
	 * Call api to save the step goal
	 */
	public  void callApi() {
		// The field goal is posted as "steps", with 0 when the user chose to remove the goal; a
		// typed value is snapped first so the posted goal matches what is displayed.
		caculate();
		// Every task setting, including the OAuth token added through Helper, is applied before
		// execute.
		SetGoalTask task = new SetGoalTask();
		task.setAct((Activity) context);
		task.setUrl(Api.getInstance(context).getStepsGoal());
		task.setMethod("post");
		Helper.applyOauthToken(task, context);
		task.setPostParams("steps",goal);
		task.setCache(false);
		task.execute();

	}


	private class SetGoalTask extends ApiTask {
		@Override
		protected void onPreExecute() {
			// The dialog is shown before the request and is dismissed at the start of
			// onPostExecute.
			SetGoalPopWindows.this.progressDialog = new ProgressDialog(SetGoalPopWindows.this.context);
			SetGoalPopWindows.this.progressDialog.show();
		}

		@Override
		protected void onPostExecute(ApiResponse resp) {
			// The progress dialog is dismissed before the token check, so it never stays visible.
			SetGoalPopWindows.this.progressDialog.dismiss();
			if (!Helper.isValidOauth(this, resp, SetGoalPopWindows.this.context))
				return;

			// The error text is read before parsing, so the same message is shown both when the
			// status is not 16100 and when parsing the response throws.
			String err = Helper.getErrorMessage(SetGoalPopWindows.this.context, resp);
			try {
				Gson gson = new GsonBuilder().create();
				ResignDevice res = gson.fromJson(resp.getJson().toString(), ResignDevice.class);
				if (res.getStatus_code() == 16100) {
					// Only status code 16100 reaches this path. todayFragment must already have
					// been set with setTodayFragment, and the fragment is told of the save before
					// the popup closes.
					SetGoalPopWindows.this.todayFragment.backFromSetGoalPop();
					SetGoalPopWindows.this.dismiss();
				} else {
					Helper.showAlert(SetGoalPopWindows.this.context, "", err);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Helper.showAlert(SetGoalPopWindows.this.context, "", err);
			}
		}
	}

	public void setGoal(int goal) {
		this.goal = goal;
	}

	public void setTodayFragment(TodayFragment todayFragment) {
		this.todayFragment = todayFragment;
	}

	public void show(View parent) {
		showAtLocation(parent, Gravity.CENTER, 0, 0);
		// A goal below interval, such as 0, leaves the wheel where it is. Otherwise the scroll is
		// posted to dsv's queue so it runs after showAtLocation; for example, goal 5000 goes to
		// position 50.
		if (goal >= interval ){
			dsv.post(new Runnable() {
				@Override
				public void run() {
					dsv.scrollToPosition(goal / interval);
				}
			});
		}
		btnSave.setFocusable(true);
		btnSave.setFocusableInTouchMode(true);///这里必须要设置为true，才能获取焦点
		btnSave.requestFocus();
	}
}
