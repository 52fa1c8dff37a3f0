/*
 * Loads the user's linked accounts and splits them into a child list and a parent list. loadData
 * fetches the account listing with the OAuth token. On status code 1037 it saves the returned
 * access token through UserInfoManager, fills both lists from the same "results" array and fires
 * showContent. The isAccountQR flag, set through setAccountQR before loading, changes both
 * filters: it drops the "Add Child" placeholder and makes the parent list follow the stored
 * switch-account role id instead of the active flag. Both lists are cleared and refilled in place,
 * so callers that hold them see the new contents.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;

import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.BeanAccount;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChildAccountViewModel extends BaseViewModel {

    private final SingleLiveEvent<Boolean> showContent;
    /**
     * Returned directly by getChildAccountList; extractChildAccount clears and refills this same
     * instance rather than replacing it.
     */
    private List<BeanAccount> childAccountList;
    private List<BeanAccount> parentAccountList;
    /**
     * False by default; it decides which filter rules the two extract methods apply.
     */
    private boolean isAccountQR;

    /**
     * Used by loadData only when getExecutorService() from the base class returns null.
     */
    private ExecutorService executorService = Helper.createTPENoQueue();

    public ChildAccountViewModel(Application application) {
        super(application);

        new SingleLiveEvent<>();
        showContent = new SingleLiveEvent<>();

        childAccountList = new ArrayList<>();
        parentAccountList = new ArrayList<>();

        isAccountQR = false;

        this.application = application;
    }


    /**
     * Outside QR mode, the first entry is a placeholder with id 0, the label "Add Child" and the
     * default child avatar. Each result with role id 3 or 43 follows in response order. For
     * example, results with roles 3, 5 and 43 give [placeholder, role 3, role 43], or [role 3,
     * role 43] in QR mode.
     */
    public void extractChildAccount(JSONObject object) {

        childAccountList.clear();

        if (!isAccountQR) {
            BeanAccount beanAccount = new BeanAccount(0, "Add Child");
            beanAccount.setImageRes(R.drawable.icon_child_default_avatar);
            childAccountList.add(beanAccount);
        }

        try {

            JSONArray array = object.getJSONArray("results");
            // Image URLs in each result are resolved against this folder path. If "results" or
            // "folder" is missing, the error is logged and the list keeps only what was added
            // before, that is the placeholder outside QR mode.
            String prefixUrl = FolderHelper.getFolderPath(application, object.getJSONObject("folder"));

            for (int i = 0; i < array.length(); i++) {
                // A per-item try means a malformed entry is logged and skipped while the remaining
                // entries are still read.
                try {
                    BeanAccount beanAccount = Converter.toBeanAccount(array.getJSONObject(i), prefixUrl);
                    if (beanAccount.getRoleId() == 3 || beanAccount.getRoleId() == 43) {
                        childAccountList.add(beanAccount);
                    }

                } catch (Exception e) {
                    Helper.logException(application, e);
                }
            }

        } catch (Exception e) {
            Helper.logException(application, e);
        }
    }

    /**
     * Rebuilds parentAccountList from the same response, skipping the role 3 and 43 entries that
     * go to the child list. Outside QR mode, only accounts whose isActive() is false are kept. In
     * QR mode, a stored value of 0 keeps every remaining account, and any other value keeps only
     * the account whose id equals it; a stored 12 keeps just the account with id 12.
     */
    public void extractParentAccount(JSONObject object) {

        parentAccountList.clear();

        try {

            JSONArray array = object.getJSONArray("results");
            String prefixUrl = FolderHelper.getFolderPath(application, object.getJSONObject("folder"));

            // Read once before the loop, and only the QR branch uses it.
            int roleId = Preference.getInstance(application).getSwitchAccountRoleId();

            for (int i = 0; i < array.length(); i++) {
                try {
                    BeanAccount beanAccount = Converter.toBeanAccount(array.getJSONObject(i), prefixUrl);

                    if (beanAccount.getRoleId() == 3 || beanAccount.getRoleId() == 43) {
                        continue;
                    }

                    if (!isAccountQR) {
                        if (!beanAccount.isActive()) {
                            parentAccountList.add(beanAccount);
                        }
                    } else {

                        if (roleId == 0) {
                            parentAccountList.add(beanAccount);
                        } else if (roleId == beanAccount.getId()) {
                            parentAccountList.add(beanAccount);
                        }
                    }
                } catch (Exception e) {
                    Helper.logException(application, e);
                }
            }
        } catch (Exception e) {
            Helper.logException(application, e);
        }
    }

    public List<BeanAccount> getChildAccountList() {
        return childAccountList;
    }

    public List<BeanAccount> getParentAccountList() {
        return parentAccountList;
    }

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    public void loadData() {

        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse result) {

                isLoading.postValue(false);

                boolean isNetwork = Helper.isNetworkAvailable(application);
                if (!isNetwork) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                boolean isMaintenance = Helper.isServerOnMaintenance(result);
                if (!isMaintenance) {
                    try {
                        ChildAccountViewModel.this.isMaintenance.postValue(result.getJson().getString("message"));
                    } catch (Exception e) {
                        ChildAccountViewModel.this.isMaintenance.postValue("N/A");
                    }
                    return;
                }

                boolean isValidOauth = Helper.isValidOauthNew(ChildAccountViewModel.this, result);
                if (!isValidOauth) {
                    isOauthExpired.postValue(true);
                    return;
                }

                String errorMessage = Helper.getErrorMessage(application, result);
                // A null result takes the error branch below.
                JSONObject response = checkResponse(result, application);
                try {
                    if (response != null) {

                        int statusCode = response.getInt("status_code");

                        // Any status code other than 1037 leaves both lists and showContent
                        // untouched and posts no error.
                        if (statusCode == 1037) {
                            // The token is stored before the lists are built. A missing
                            // "access_token" throws, which posts the error message and leaves the
                            // lists unchanged.
                            UserInfoManager.getInstance(application).saveUserInfo(response.getString("access_token"));

                            // The two branches differ only in which list is filled first. Each
                            // extraction reads the response on its own and clears only its own
                            // list, so the final contents are the same either way.
                            if (isAccountQR) {
                                extractParentAccount(response);
                                extractChildAccount(response);
                            } else {
                                extractChildAccount(response);
                                extractParentAccount(response);
                            }

                            showContent.postValue(true);
                        }
                    } else {
                        ChildAccountViewModel.this.errorMessage.postValue(createErrorMessageObject(false, "", errorMessage));
                    }
                } catch (Exception e) {
                    ChildAccountViewModel.this.errorMessage.postValue(createErrorMessageObject(false, "", errorMessage));
                }
            }
        });
        task.setUrl(Api.getInstance(application).getAccountListing());
        Helper.applyOauthToken(task, application);
        task.setCache(false);

        // An executor from the base class takes precedence over the local pool.
        if (getExecutorService() != null) {
            task.executeOnExecutor(getExecutorService());
        } else {
            task.executeOnExecutor(executorService);
        }
    }

    /**
     * Must be called before loadData, or before calling an extract method directly, for the QR
     * rules to apply.
     */
    public void setAccountQR(boolean isAccountQR) {
        this.isAccountQR = isAccountQR;
    }
}
