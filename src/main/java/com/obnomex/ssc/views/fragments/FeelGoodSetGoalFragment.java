/*
 * Lets the user pick a daily step goal by typing it or by scrolling a picker of values from 0 to
 * 100000 in steps of 100, keeps the two in step, and posts the chosen goal to the server.
 * setOverviewFeelGood must be called before the view is created, because initUI reads today's goal
 * from it. The shared goal field is written by the picker, the reset icon, the text watcher and
 * caculate, and callApi posts whatever it holds after caculate has run. SetGoalTask shows a
 * progress dialog and then either navigates back to FeelGoodFragment or shows the server's error
 * message.
 */
package com.obnomex.ssc.views.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Fragments.Payment.StepRoadAdapter;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.Objects.My_Health.ResignDevice;
import com.obnomex.ssc.R;
import com.obnomex.ssc.model.feel_good.overview.OverviewFeelGood;
import com.obnomex.ssc.views.feel_good.FeelGoodFragment;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

public class FeelGoodSetGoalFragment extends GenericFragmentSSC {

    ImageView ivBack;

    MyEdittext edGoal;

    ImageView ivSwip;

    DiscreteScrollView dsv;

    MyFontButton btnSave;

    ImageView ivReset;

    private View rootView;

    private int interval;
    private int maxvalue;

    /**
     * Holds 1001 strings, "0", "100" up to "100000", so the entry at position p is p times
     * interval and a goal maps to position goal / interval.
     */
    ArrayList<String> stepValueList = new ArrayList<>();

    StepRoadAdapter stepRoadAdapter;

    /**
     * Step goal that callApi sends; 0 stands for removing the goal.
     */
    private int goal;

    private Handler handler = new Handler();
    /**
     * Overwritten by the argument of callApi, it decides both the back route and whether a
     * successful save navigates at all.
     */
    public boolean isUserNotYetSet = false;
    public boolean isUserFromFeeelGoodScreen = false;

    private ProgressDialog progressDialog;

    public OverviewFeelGood overviewFeelGood;

    public boolean isFromHomepage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feelgood_set_goal, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, rootView);

        initUI();
        setListener();
    }

    private void initUI() {

        interval = 100;
        maxvalue = 100000;

        int i = 0;
        // Runs for i from 0 to 1000 inclusive, giving one entry per 100 steps.
        while (i <= maxvalue / interval) {
            stepValueList.add(String.valueOf(i * interval));
            i++;
        }

        stepRoadAdapter = new StepRoadAdapter(getActivity(), stepValueList);

        dsv.setSlideOnFling(true);
        dsv.setSlideOnFlingThreshold(1000);
        dsv.setAdapter(stepRoadAdapter);

        try {
            // A stored goal of "0" means none is set, so 10000 is proposed; otherwise the value is
            // parsed and re-printed, turning "05000" into "5000". A missing overview or a
            // non-numeric goal throws, is logged, and leaves the field empty without calling
            // caculate.
            if (!overviewFeelGood.getResults().getToday().getStepGoal().equalsIgnoreCase("0")) {
                edGoal.setText(String.valueOf(Integer.parseInt(overviewFeelGood.getResults().getToday().getStepGoal())));
            } else {
                edGoal.setText("10000");
            }

            // Snaps the shown value and scrolls the picker to match it.
            caculate();
        } catch (Exception e) {
            Helper.logException(null, e);
        }
    }

    // Rounds the entered goal to the nearest step interval within [interval, maxvalue]
    private void caculate() {
        // Empty text leaves goal, text and picker unchanged.
        if (!TextUtils.isEmpty(edGoal.getText().toString())) {
            int number = Integer.valueOf(edGoal.getText().toString());
            if (number == 0) {
                number = 0;
            } else {
                // Anything from the smallest values up to 100, negatives included, becomes 100.
                if (number <= interval) {
                    number = interval;
                } else {
                    if (number >= maxvalue) {
                        number = maxvalue;
                    } else {
                        int x, i;
                        i = interval;
                        int y = i / 2;
                        // Rounds half up to a multiple of interval: 12345 has remainder 45, below
                        // y = 50, so it becomes 123 * 100 = 12300, while 12350 becomes 124 * 100 =
                        // 12400. Exact multiples skip this and stay as typed.
                        x = number % i;
                        if (x != 0) {
                            x = number / i;
                            if (number % i >= y) {
                                x = x + 1;
                            }
                            number = x * i;
                        }
                    }

                }
            }

            goal = number;

            // Writing the text fires the text watcher, which updates the reset icon and the save
            // button label.
            edGoal.setText(number + "");
            // For 12300 this scrolls to position 123, whose entry is "12300".
            dsv.scrollToPosition(goal / interval);
            // Moving focus to the save button takes it off the edit field.
            btnSave.requestFocus();
        }
    }

    private void setListener() {
        dsv.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                // Picker and text are kept equal here; the setText below also runs the text
                // watcher.
                goal = Integer.valueOf(stepValueList.get(adapterPosition));

                edGoal.setText(stepValueList.get(adapterPosition));
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three back routes: from the home page, one entry is popped and FeelGoodFragment
                // opened; when the user came from the Feel Good screen, a normal back press is
                // used; otherwise one or two entries are popped, depending on isUserNotYetSet,
                // before FeelGoodFragment is opened.
                if (isFromHomepage) {
                    home().popBackstack();
                    home().setFragment(new FeelGoodFragment());
                } else if (isUserNotYetSet) {
                    if (isUserFromFeeelGoodScreen) {
                        home().onBackPressed();
                    } else {
                        home().popBackstack();
                        home().setFragment(new FeelGoodFragment());
                    }

                } else {
                    if (isUserFromFeeelGoodScreen) {
                        home().onBackPressed();
                    } else {

                        home().popBackstack();
                        home().popBackstack();
                        home().setFragment(new FeelGoodFragment());
                    }
                }
            }
        });

        ivReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text to "0" makes the text watcher hide this icon and switch the
                // button to the remove-goal label.
                goal = 0;
                edGoal.setText("0");
                dsv.scrollToPosition(0);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false sets isUserNotYetSet to false, so a successful save always
                // navigates back.
                callApi(false);
            }
        });

        edGoal.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden first, and the value is snapped 500 ms later. Returning
                // false leaves the editor's default Done handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            caculate();
                        }
                    }, 500);
                }
                return false;
            }
        });

        edGoal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty or zero value hides the reset icon, labels the button as removing the
                // goal and sets goal to 0, so saving then sends 0.
                if (TextUtils.isEmpty(edGoal.getText().toString()) || Integer.valueOf(edGoal.getText().toString()) == 0) {
                    ivReset.setVisibility(View.GONE);
                    btnSave.setText(getActivity().getString(R.string.remove_goal));
                    goal = 0;
                } else {
                    ivReset.setVisibility(View.VISIBLE);
                    btnSave.setText(getActivity().getString(R.string.set_goal));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setOverviewFeelGood(OverviewFeelGood overviewFeelGood) {
        this.overviewFeelGood = overviewFeelGood;
    }

    public void callApi(boolean isUserNotYetSet) {
        try {
            // Runs first so the posted goal is the snapped value shown in the field, not a raw
            // entry.
            caculate();

            ApiTask task = new SetGoalTask();
            task.setAct(getActivity());
            this.isUserNotYetSet = isUserNotYetSet;

            task.setUrl(Api.getInstance(getActivity()).getStepsGoal());
            task.setMethod("post");
            Helper.applyOauthToken(task, getActivity());
            // The goal is sent as the POST parameter "steps", with an OAuth token and no caching;
            // any exception while building the request is only logged.
            task.setPostParams("steps", goal);
            task.setCache(false);
            task.execute();
        } catch (Exception e) {
            Helper.logException(null, e);
        }
    }

    /**
     * Posts the goal and handles the reply on the UI side; onPreExecute creates the dialog that
     * onPostExecute dismisses, so the two must run as a pair.
     */
    private class SetGoalTask extends ApiTask {
        @Override
        protected void onPostExecute(ApiResponse response) {
            // The progress dialog is dismissed before the token check, so it never stays visible.
            progressDialog.dismiss();
            // If the token check fails, the handler returns without showing any message.
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }

            // The error text is taken before parsing so both failure paths below can show it.
            String msg = Helper.getErrorMessage(getActivity(), response);

            try {
                Gson gson = new GsonBuilder().create();
                ResignDevice resignDevice = gson.fromJson(response.getJson().toString(), ResignDevice.class);

                // Only status code 16100 leads to navigation, and only when isUserNotYetSet is
                // false; with it true, nothing further happens on that code.
                if (resignDevice.getStatus_code() == 16100) {
                    if (!isUserNotYetSet) {
                        try {
                            ArrayList<Fragment> fragmentArrayList = (ArrayList<Fragment>) getActivity().getSupportFragmentManager().getFragments();
                            // The last fragment in the list is not checked; if an earlier one is a
                            // FeelGoodGuideFragment, one extra entry is popped. Any exception here
                            // is logged and the two pops below still run.
                            for (int i = 0; i < fragmentArrayList.size() - 1; i++) {
                                if (fragmentArrayList.get(i) instanceof FeelGoodGuideFragment) {
                                    home().popBackstack();
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            Helper.logException(null, e);
                        }

                        home().popBackstack();
                        home().popBackstack();
                        home().setFragment(new FeelGoodFragment());
                    }
                } else {
                    Helper.showAlert(getActivity(), "", msg);
                }
            } catch (Exception e) {
                // An unparsable reply falls back to the same alert as a non-matching status code.
                e.printStackTrace();
                Helper.showAlert(getActivity(), "", msg);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.show();
        }
    }

    public void setFromHomepage(boolean fromHomepage) {
        isFromHomepage = fromHomepage;
    }
}
