/*
 * Shows a QR code for one account picked from a list of parent and child accounts. When the
 * child-account view model reports content, the combined list feeds a QRAccountAdapter. Picking a
 * row calls setSelectedAccount, which asks GetUserQRProfileIdViewModel for that account's QR data;
 * its trigger observer then draws the bitmap, stores the expiry in Preference and starts a
 * CountDownTimer. The image and qrCodeisExpired are shared state: when the timer finishes, a
 * request fails or the stored expiry has passed, the refresh drawable is shown and the flag set,
 * so a tap on the image reloads the selected account. Window brightness is raised to full when the
 * view is created and set back to the saved system value on pause and when the view is destroyed.
 */
package com.obnomex.ssc.views.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.BeanAccount;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.GetUserQRProfileIdViewModel;
import com.obnomex.ssc.viewmodel.me.ChildAccountViewModel;
import com.obnomex.ssc.views.adapters.QRAccountAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class DisplayQrFragment extends GenericFragmentSSC {

    private View rootView;
    @BindView(R.id.rvAccount)
    RecyclerView rvAccount;
    @BindView(R.id.tbBack)
    ImageView tbBack;
    @BindView(R.id.cl)
    LoadingCompound ld;
    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;
    @BindView(R.id.tv1)
    TextView tv1;

    /**
     * Created once per fragment instance in the constructor, and shared by the child-account loads
     * and the expiry read in generateQRCode.
     */
    private ExecutorService tPEDefaultNoQueue;
    private ChildAccountViewModel childAccountViewModel;
    private QRAccountAdapter qrAccountAdapter;
    private GetUserQRProfileIdViewModel getUserQRProfileIdViewModel;
    /**
     * System SCREEN_BRIGHTNESS read in onViewCreated, on the 0-255 scale; if that read throws, it
     * keeps its default 0 and the restores pass 0f to the window.
     */
    private int brightness;
    /**
     * At most one timer runs at a time, because startTimer cancels the previous one before
     * replacing it.
     */
    private CountDownTimer qrCodeTimer;
    /**
     * True whenever the refresh drawable is shown in place of a code; onQRCodeClick only acts
     * while it is true.
     */
    private boolean qrCodeisExpired = false;

    public DisplayQrFragment() {
        tPEDefaultNoQueue = Helper.createTPENoQueue();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_display__my_qrcode, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the stored system brightness is 0-255, the window expects 0-1
        setBrightness(brightness / 255f);
    }

    /**
     * Bound to clicks on ivQRCode through DisplayQrFragment_ViewBinding. It re-requests the code
     * for the first row flagged as selected; if no row is flagged, nothing happens.
     */
    void onQRCodeClick() {
        if (qrCodeisExpired) {
            for (int i = 0; i < qrAccountAdapter.getAccountList().size(); i++) {
                if (qrAccountAdapter.getAccountList().get(i).isSelected()) {
                    setSelectedAccount(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setBrightness(brightness / 255f);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after child-account content has arrived, so on the first resume
        // there is no selection or expiry to check yet.
        if (qrAccountAdapter != null) {
            try {
                long qrCodeExpiry = Preference.getInstance(getActivity()).getQRCodeExpiry();
                long now = Calendar.getInstance().getTimeInMillis();
                // For example, an expiry 60,000 ms after now starts a 60,000 ms timer. A stored
                // expiry of 0 is treated as nothing saved and leaves the image as it is.
                if (qrCodeExpiry > now) {
                    startTimer((int) (qrCodeExpiry - now));
                } else if (qrCodeExpiry != 0) {
                    ivQRCode.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
                    qrCodeisExpired = true;
                }
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The timer is stopped so onFinish never touches the image after the view is gone. A code
        // that expires while stopped is found again by the expiry check in onResume.
        cancelTimer();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setChildAccountAPIObserver();
        setGetQRCodeAPIObserver();
        tbBack.setVisibility(View.VISIBLE);
        tbBack.setImageResource(R.drawable.header_back);
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });

        // The system value is read before setBrightness(1) so that onPause and onDestroyView can
        // put it back.
        try {
            brightness = android.provider.Settings.System.getInt(getActivity().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        setBrightness(1);

        // The executor and the QR flag are set before loadData, so the load uses them. Both view
        // models already exist here, because the two observer setups above create them.
        childAccountViewModel.setExecutorService(tPEDefaultNoQueue);
        childAccountViewModel.setAccountQR(true);
        childAccountViewModel.loadData();

        // keep the QR image from being announced as clickable
        View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.setClickable(false);
            }
        };

        ivQRCode.setAccessibilityDelegate(accessibilityDelegate);

    }

    /**
     * Overrides brightness for this window only, using LayoutParams.screenBrightness on a 0-1
     * scale. Any exception, such as from getActivity() returning null after detach, is logged
     * rather than thrown.
     */
    public void setBrightness(float brightness) {
        try {
            android.view.WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.screenBrightness = brightness;
            getActivity().getWindow().setAttributes(lp);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Only stops the countdown; the field keeps the cancelled timer, and startTimer replaces it
     * later.
     */
    private void cancelTimer() {
        try {
            if (qrCodeTimer != null) {
                qrCodeTimer.cancel();
            }
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Shows the refresh image and marks the code expired before anything else. It then reads the
     * stored expiry in doInBackground on tPEDefaultNoQueue, and in onPostExecute restarts the
     * timer for the time left. The image stays the refresh drawable until the trigger observer
     * draws a new code. If the read throws before now is set, the null now fails in onPostExecute,
     * and its catch shows the refresh image.
     */
    private void generateQRCode() {
        ivQRCode.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
        qrCodeisExpired = true;
        Helper.GenericAsyncTask task;
        task = new Helper.GenericAsyncTask(new Helper.GenericAsyncTask.TaskListener() {

            long qrCodeExpiry = 0;
            Calendar now;
            @Override
            public void onPreExecute() {

            }

            @Override
            public void doInBackground() {
                try {
                    now = Calendar.getInstance();
                    qrCodeExpiry = Preference.getInstance(getActivity()).getQRCodeExpiry();
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }

            @Override
            public void onPostExecute() {
                try {
                    if (qrCodeExpiry > now.getTimeInMillis()) {
                        long time = (qrCodeExpiry - now.getTimeInMillis());
                        startTimer((int) time);
                    }

                    // An expiry exactly equal to now matches neither branch and leaves the state
                    // set at the start of generateQRCode.
                    if (qrCodeExpiry != 0 && now.getTimeInMillis() > qrCodeExpiry) {
                        ivQRCode.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
                        qrCodeisExpired = true;
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                    //if error show refresh button
                    ivQRCode.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
                    qrCodeisExpired = true;
                }
            }
        });

        task.executeOnExecutor(tPEDefaultNoQueue);
    }

    /**
     * The view model is scoped to this fragment, while every observer is tied to the view
     * lifecycle, so observers are dropped when the view is destroyed.
     */
    private void setChildAccountAPIObserver() {
        childAccountViewModel = ViewModelProviders.of(this).get(ChildAccountViewModel.class);
        childAccountViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        childAccountViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });
        childAccountViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        childAccountViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        childAccountViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        // Parents are added before children, so position 0 is the first parent account when there
        // is one.
        childAccountViewModel.getShowContent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show) {
                    try {
                        int roleId = Preference.getInstance(getActivity()).getRoleId();
                        String accID = UserInfoManager.getInstance(getActivity()).getAccountId();

                        List<BeanAccount> parent = childAccountViewModel.getParentAccountList();
                        List<BeanAccount> child = childAccountViewModel.getChildAccountList();
                        List<BeanAccount> list = new ArrayList<>();
                        for (BeanAccount account : parent) {
                            list.add(account);
                        }

                        for (BeanAccount account : child) {
                            list.add(account);
                        }

                        // For role ids 3 and 43, the list is cut down to the one account whose id
                        // equals the signed-in account id (compared as strings, ignoring case). If
                        // no id matches, the full list stays.
                        if (roleId == 3 || roleId == 43) {
                            for (BeanAccount account : list) {
                                String id = String.valueOf(account.getId());
                                if (String.valueOf(id).equalsIgnoreCase(accID)) {
                                    list.clear();
                                    list.add(account);
                                    break;
                                }
                            }
                        }

                        // A new adapter is built each time content is shown, replacing any earlier
                        // list and its selection flags.
                        qrAccountAdapter = new QRAccountAdapter(getActivity(), list);
                        rvAccount.setAdapter(qrAccountAdapter);
                        qrAccountAdapter.setOnItemClickListener(new QRAccountAdapter.ItemClickListener() {
                            @Override
                            public void itemClick(View view, int position) {
                                setSelectedAccount(position);
                            }
                        });

                        // Row 0 is selected right after generateQRCode. An empty list makes get(0)
                        // throw IndexOutOfBoundsException, which the catch below logs.
                        generateQRCode();
                        setSelectedAccount(0);
                    } catch (Exception e) {
                        Helper.logException(null, e);
                    }
                }
            }
        });
    }

    /**
     * Requests the QR data for the row at position, clears every row's flag and then sets this
     * one, so only one row is selected. The title is set from the account name, e.g. "X" gives
     * "X's Account QR".
     */
    private void setSelectedAccount(int position) {
        String accountId = String.valueOf(qrAccountAdapter.getAccountList().get(position).getId());
        getUserQRProfileIdViewModel.loadData(accountId);

        for (int i = 0; i < qrAccountAdapter.getAccountList().size(); i++) {
            qrAccountAdapter.getAccountList().get(i).setSelected(false);
        }
        qrAccountAdapter.getAccountList().get(position).setSelected(true);
        qrAccountAdapter.notifyDataSetChanged();
        tv1.setText(String.format("%s's Account QR", qrAccountAdapter.getAccountList().get(position).getName()));
    }

    public void setGetQRCodeAPIObserver() {
        getUserQRProfileIdViewModel = ViewModelProviders.of(this).get(GetUserQRProfileIdViewModel.class);

        // Loading is shown on the host's ld through home(), not on this fragment's own ld.
        getUserQRProfileIdViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show) {
                    home().ld.showLoading();
                } else {
                    home().ld.hideLoading();
                }
            }
        });
        // Any request error shows the refresh image and sets the expired flag, so a tap on the
        // image retries.
        getUserQRProfileIdViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                ivQRCode.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
                qrCodeisExpired = true;
            }
        });
        getUserQRProfileIdViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        getUserQRProfileIdViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        getUserQRProfileIdViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        getUserQRProfileIdViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only a trigger value of 1 is handled. The old timer is cancelled, the new expiry
                // saved, and the bitmap built from the result data. The expiry is then read back
                // and the timer started for the time left, e.g. 300,000 ms for an expiry five
                // minutes ahead.
                if (integer == 1) {
                    try {
                        cancelTimer();
                        Preference.getInstance(getActivity()).saveQRCodeExpiry(getUserQRProfileIdViewModel.getObj().getResults().getExpiry());
                        Bitmap bitmap = Helper.generateQRCodeBitMap2(getActivity(), getUserQRProfileIdViewModel.getObj().getResults().getData());
                        BitmapDrawable imageBitmap = new BitmapDrawable(getResources(), bitmap);
                        qrCodeisExpired = false;
                        ivQRCode.setImageDrawable(null);
                        ivQRCode.setImageDrawable(imageBitmap);
                        Calendar now = Calendar.getInstance();
                        long qrCodeExpiry = Preference.getInstance(getActivity()).getQRCodeExpiry();
                        if (qrCodeExpiry > now.getTimeInMillis()) {
                            long time = (qrCodeExpiry - now.getTimeInMillis());
                            startTimer((int) time);
                        } else {
                            // An expiry already past when the code arrives shows the refresh image
                            // at once instead of the new code.
                            qrCodeisExpired = true;
                            ivQRCode.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
                        }
                    } catch (Exception e) {
                        // A failure while reading the result or building the bitmap leaves the
                        // refresh image showing, so the code can be requested again.
                        ivQRCode.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
                        qrCodeisExpired = true;
                    }
                }
            }
        });
    }

    /**
     * The caller passes the milliseconds left before expiry. Ticks every 1000 ms only log the
     * seconds remaining; onFinish swaps in the refresh image and sets qrCodeisExpired.
     */
    private void startTimer(int msInFuture) {
        try {
            if (qrCodeTimer != null) {
                qrCodeTimer.cancel();
            }
            qrCodeTimer = new CountDownTimer(msInFuture, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e("onTick: ", (millisUntilFinished / 1000) + "");
                }

                @Override
                public void onFinish() {
                    try {
                        ivQRCode.setImageDrawable(getResources().getDrawable(R.drawable.qrcode_refresh));
                        qrCodeisExpired = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            qrCodeTimer.start();
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

    }
}
