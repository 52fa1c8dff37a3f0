/*
 * Fetches the user's e-wallet listing with a GET and splits it into two wallet beans for the UI.
 * After the BaseViewModel checks for network, maintenance and OAuth, the first entry's
 * has_passcode decides the next step. It either signals that a passcode is needed, or it fills the
 * wallets and posts showContent. getWalletCash and getWalletActive are only assigned in that
 * second branch, so observers should read them after showContent fires. retryMainProcess simply
 * reruns loadData.
 */
package com.obnomex.ssc.viewmodel.ewallet;

import android.app.Application;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanEwallet;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletInfoViewModel extends BaseViewModel {
    private final SingleLiveEvent<Boolean> hasPasscode = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();
    private BeanEwallet walletActive;
    private BeanEwallet walletCash;

    public WalletInfoViewModel(Application application) {
        super(application);
        Helper.createTPENoQueue();
        new SingleLiveEvent<>();
        this.application = application;
    }

    public SingleLiveEvent<Boolean> getHasPasscode() {
        return hasPasscode;
    }

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    public BeanEwallet getWalletActive() {
        return walletActive;
    }

    public BeanEwallet getWalletCash() {
        return walletCash;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask asyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.setValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        JSONObject boby = response.getJson();
                        isMaintenance.postValue(boby.getString("message"));

                    } catch (Exception ignored) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(WalletInfoViewModel.this, response)) {
                    isOauthExpired.setValue(true);
                    return;
                }


                // This text is computed up front from the raw response, so every failure path
                // below shows the same text. The local variable shadows the inherited errorMessage
                // field, which is why the field is reached through WalletInfoViewModel.this.
                String errorMessage = Helper.getErrorMessage(application, response);

                JSONObject clear_swift = checkResponse(response, application);
                if (clear_swift != null) {
                    try {
                        // Only status_code 1049 is treated as success. Any other code, a null from
                        // checkResponse, or a missing key or empty results array ends in the error
                        // message.
                        if (clear_swift.getInt("status_code") == 1049) {
                            // hasPasscode is posted true when the first entry's has_passcode is
                            // false. In that case the wallet loop is skipped and showContent never
                            // fires.
                            if (!clear_swift.getJSONObject("results").getJSONArray("results").getJSONObject(0).getBoolean("has_passcode")) {
                                hasPasscode.postValue(true);
                            } else {
                                hasPasscode.postValue(false);
                                JSONArray arValue = clear_swift.getJSONObject("results").getJSONArray("results");
                                for (int i = 0; i < arValue.length(); i++) {
                                    JSONObject value = arValue.getJSONObject(i);
                                    // Entries without system_code_id, or with any code other than
                                    // 10 or 180, are ignored. If a code repeats, the later entry
                                    // replaces the earlier bean.
                                    if (value.has("system_code_id")) {
                                        if (value.getString("system_code_id").equalsIgnoreCase("10")) {
                                            walletCash = Converter.toBeanEwallet(value);
                                        } else if (value.getString("system_code_id").equalsIgnoreCase("180")) {
                                            walletActive = Converter.toBeanEwallet(value);
                                        }
                                    }
                                }

                                // showContent fires even if neither code matched, so either getter
                                // may still return null at this point.
                                showContent.postValue(true);
                            }
                        } else {
                            WalletInfoViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", errorMessage));
                        }
                    } catch (Exception e) {
                        WalletInfoViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", errorMessage));
                    }
                } else {
                    WalletInfoViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", errorMessage));
                }
            }

            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }
        });
        asyncTask.setUrl(Api.getInstance(application).getEwalletListing());
        Helper.applyOauthToken(asyncTask, application);
        asyncTask.setCache(false);
        asyncTask.setMethod("get");
        asyncTask.execute();
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }
}
