/*
 * Fetches a profile from the Singpass request-profile endpoint and turns the reply into one of two
 * outcomes for an observing screen. loadData builds a task with the OAuth token and caching off.
 * Its listener then checks, in order, network availability, maintenance, OAuth validity,
 * checkResponse and finally the status code. Status 8000 means the user must log in, and the login
 * address is read back through getUrl. Status 8301 yields a parsed MyInfo, a BeanProfile and a
 * MyInfo token, which the getters expose once the data event fires.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.Objects.SimpleJson;
import com.obnomex.ssc.Objects.myinfo.MyInfo;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class SingpassRequestProfileViewModel extends BaseViewModel {

    /**
     * Carries the converted profile and is posted only for a status 8301 reply.
     */
    private final SingleLiveEvent<BeanProfile> data = new SingleLiveEvent<>();
    /**
     * Posted true after url is set for status 8000, and posted false before the profile is parsed
     * for status 8301.
     */
    private final SingleLiveEvent<Boolean> isNeedLogin = new SingleLiveEvent<>();

    /**
     * Filled only by a status 8000 reply, so it stays null until then and keeps its value across
     * later calls.
     */
    private String url;
    private MyInfo myInfo;
    private BeanProfile beanProfile;
    private String myInfoToken;

    public SingpassRequestProfileViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<BeanProfile> getData() {
        return data;
    }

    public SingleLiveEvent<Boolean> getIsNeedLogin() {
        return isNeedLogin;
    }

    public MyInfo getMyInfo() {
        return myInfo;
    }

    public String getMyInfoToken() {
        return myInfoToken;
    }

    public String getUrl() {
        return url;
    }

    public void loadData() {
        ApiTask apiTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.postValue(false);
                // Network availability is checked only once the reply is back, so a request made
                // with no connection reports isNetworkAvailable false rather than an error
                // message.
                if (Helper.isNetworkAvailable(application)) {
                    // A true result continues normal handling. False goes to the else branch,
                    // which posts the server's message string, or "N/A" when the body has none.
                    if (Helper.isServerOnMaintenance(response)) {
                        if (Helper.isValidOauthNew(SingpassRequestProfileViewModel.this, response)) {
                            // The message is computed once up front so that every failure branch
                            // below shows the same server text.
                            String message = Helper.getErrorMessage(application, response);
                            if (checkResponse(response, application) != null) {
                                try {
                                    Gson gson = new GsonBuilder().create();
                                    SimpleJson simpleJson = gson.fromJson(response.getJson().toString(), SimpleJson.class);
                                    if (simpleJson.getStatusCode() == 8000) {
                                        // url is stored before isNeedLogin is posted, so an
                                        // observer reacting to true can already read it through
                                        // getUrl.
                                        url = simpleJson.getResults().getUrl();
                                        isNeedLogin.postValue(true);

                                    }else if (simpleJson.getStatusCode() == 8301) {
                                        isNeedLogin.postValue(false);
                                        // The same JSON is parsed twice: whole as MyInfo to get
                                        // the token, and its results object through Converter to
                                        // build the profile.
                                        myInfo = gson.fromJson(response.getJson().toString(), MyInfo.class);
                                        try {
                                            beanProfile = Converter.toBeanProfile(response.getJson().getJSONObject("results"));
                                            myInfoToken = myInfo.getResults().getMyinfoToken();
                                        } catch (Exception ex) {
                                            // A conversion failure is only logged, and data is
                                            // still posted with the previous beanProfile, which is
                                            // null on a first load.
                                            Helper.logException(application, ex);
                                        }
                                        data.postValue(beanProfile);
                                    }
                                } catch (Exception ex) {
                                    // Reached when parsing throws, for example on a body that is
                                    // not the expected shape or a null getResults on status 8000.
                                    // Status codes other than 8000 and 8301 post nothing at all.
                                    errorMessage.postValue(createErrorMessageObject(false, "", message));
                                }
                            } else {
                                errorMessage.postValue(createErrorMessageObject(false, "", message));
                            }
                        } else {
                            isOauthExpired.postValue(true);
                        }
                    } else {
                        try {
                            isMaintenance.postValue(response.getJson().getString("message"));
                        } catch (Exception ex) {
                            isMaintenance.postValue("N/A");
                        }
                    }
                } else {
                    isNetworkAvailable.postValue(false);
                }
            }
        });
        // The request carries no parameters, only the OAuth token, and caching is off so that each
        // call reaches the server.
        apiTask.setUrl(Api.getInstance(application).getSingpassRequestProfile());
        Helper.applyOauthToken(apiTask, application);
        apiTask.setCache(false);
        apiTask.execute();
    }
}
