/*
 * Loads the shopping cart for the current user and prepares it for display. loadData resets the
 * four cart events, sends a GET for the cart on executorService, and on return checks the network
 * and publishes any maintenance message. For guests or a valid OAuth response it then parses the
 * cart. Parsing picks the JSON level by mType, works out isOnlyScheme and the two wallet
 * deductions, folds the first type-5 item into a rebate, copies the remaining items into mItems
 * and fires cartItemPopulated. Finally it starts or stops the timer event, depending on whether a
 * cart with items was obtained.
 */
package com.obnomex.ssc.viewmodel.shoppingcart;

import android.app.Application;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanCart;
import com.obnomex.ssc.Objects.BeanCartItem;
import com.obnomex.ssc.Objects.BeanPaymentBreakDown;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class GetCartViewModel extends BaseViewModel {
    /**
     * Requests from loadData run on this executor, which is built by Helper.createTPEWithQueue.
     */
    public ExecutorService executorService = Helper.createTPEWithQueue();
    private SingleLiveEvent<Boolean> cartItemPopulated = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> createTimer = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> stopTimer = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> cartNoItem = new SingleLiveEvent<>();
    /**
     * Deductions keep their last value across loads, so a load whose breakdown lacks a mode leaves
     * that mode's earlier amount in place.
     */
    private double myCashDeduction = 0;
    private double myActivesgDeduction = 0;
    private ArrayList<BeanCartItem> mItems = new ArrayList<>();
    /**
     * With 14 the cart is read from "results", and with 15 from "results" nested twice. Any other
     * value leaves mCart as it was.
     */
    private int mType = 14;
    private BeanCart mCart;
    /**
     * While this is true, the OAuth check is skipped and the response is parsed regardless.
     * setGuest(false) turns the check on.
     */
    private boolean isGuest = true;
    private String message;
    /**
     * True only when every cart item has type 9. An empty cart leaves it unchanged.
     */
    private boolean isOnlyScheme;

    public GetCartViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<Boolean> getCartItemPopulated() {
        return cartItemPopulated;
    }

    public SingleLiveEvent<Boolean> getCartNoItem() {
        return cartNoItem;
    }

    public SingleLiveEvent<Boolean> getCreateTimer() {
        return createTimer;
    }

    public double getMyActivesgDeduction() {
        return myActivesgDeduction;
    }

    public double getMyCashDeduction() {
        return myCashDeduction;
    }

    public SingleLiveEvent<Boolean> getStopTimer() {
        return stopTimer;
    }

    public BeanCart getmCart() {
        return mCart;
    }

    public ArrayList<BeanCartItem> getmItems() {
        return mItems;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                // All four events are reset to false before the request, so flags from a previous
                // load do not stand.
                cartNoItem.setValue(false);
                cartItemPopulated.setValue(false);
                stopTimer.setValue(false);
                createTimer.setValue(false);
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.setValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                } else {
                    // A maintenance message is published when Helper.isServerOnMaintenance returns
                    // false, but handling still continues to the cart parse below.
                    if (!Helper.isServerOnMaintenance(response))
                        try {
                            isMaintenance.postValue(response.getJson().getString("message"));
                        } catch (Exception ex) {
                            isMaintenance.postValue("N/A");
                        }

                    if (isGuest || Helper.isValidOauthNew(GetCartViewModel.this, response)) {
                        try {
                            JSONObject result;
                            mItems.clear();
                            // The error text is read before checkResponse and is kept in message
                            // for the empty-cart case.
                            String errorMessage = Helper.getErrorMessage(application, response);

                            result = checkResponse(response, application);


                            if (result == null) {
                                message = errorMessage;
                                cartNoItem.setValue(true);
                            } else {
                                try {
                                    // If mCart is still null here, the loops below throw inside
                                    // their own catches and the later addAll falls to the outer
                                    // catch.
                                    if (mType == 14) {
                                        mCart = Converter.toBeanCart(result.getJSONObject("results"));
                                    } else if (mType == 15) {
                                        mCart = Converter.toBeanCart(result.getJSONObject("results").getJSONObject("results"));
                                    }
                                    try {
                                        boolean isOthersFound = false;
                                        // Trace: types [9, 9] end true, while [9, 3, 9] end false,
                                        // because once a non-9 item is seen a later 9 cannot set
                                        // the flag again.
                                        for (int i = 0; i < mCart.getItems().size(); i++) {
                                            if (mCart.getItems().get(i).getType() == 9) {
                                                if (isOthersFound == false) {
                                                    isOnlyScheme = true;
                                                }
                                            } else {
                                                isOnlyScheme = false;
                                                isOthersFound = true;
                                            }
                                        }
                                    } catch (Exception ex) {
                                        Helper.logException(application, ex);
                                    }

                                    try {
                                        // Modes are matched case-insensitively, and if several
                                        // entries share a mode the last one wins. An exception,
                                        // such as one from a null mode, is logged and stops the
                                        // remaining entries.
                                        for (BeanPaymentBreakDown bpb : mCart.getPaymentBreakDowns()) {
                                            if (bpb.getMode().equalsIgnoreCase("mycash"))
                                                myCashDeduction = bpb.getAmount();
                                            else if (bpb.getMode().equalsIgnoreCase("activesg"))
                                                myActivesgDeduction = bpb.getAmount();

                                        }
                                    } catch (Exception ex) {
                                        Helper.logException(application, ex);
                                    }

                                    try {
                                        double rebate = 0;

                                        // the first type-5 item is removed and its price applied as rebate
                                        for (int i = 0; i < mCart.getItems().size(); i++) {
                                            if (mCart.getItems().get(i).getType() == 5) {
                                                rebate = mCart.getItems().get(i).getPrice();
                                                mCart.getItems().remove(i);
                                                break;
                                            }
                                        }

                                        // Only the first type-15 or type-16 item gets the rebate,
                                        // and with no type-5 item it still receives 0. Example:
                                        // items [15 at 30, 5 at 10] become [15] with rebate price
                                        // 10.
                                        for (int i = 0; i < mCart.getItems().size(); i++) {
                                            if (mCart.getItems().get(i).getType() == 15 || mCart.getItems().get(i).getType() == 16) {
                                                mCart.getItems().get(i).setRebatePrice(rebate);
                                                break;
                                            }
                                        }
                                    } catch (Exception ex) {
                                        Helper.logException(application, ex);
                                    }

                                    // mItems receives the items as left by the rebate step.
                                    mItems.addAll(mCart.getItems());

                                    cartItemPopulated.setValue(true);

                                } catch (Exception ex) {
                                    // If even the generic error display throws, the exception is
                                    // logged and the timer step below is skipped.
                                    try {
                                        showUnknowResponseErrorMessage();
                                    } catch (Exception e) {
                                        Helper.logException(application, e);
                                        return;
                                    }
                                }
                            }

                            // An empty or missing cart raises stopTimer instead. This includes the
                            // null-result path, where mItems was just cleared.
                            if (!mItems.isEmpty() && mCart != null) {
                                createTimer.setValue(true);
                            } else {
                                stopTimer.setValue(true);
                            }
                        } catch (Exception ex) {
                            Helper.logException(application, ex);
                        }
                    } else
                        isOauthExpired.setValue(true);
                }
            }
        });

        task.setUrl(Api.getInstance(application).getCart());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("get");
        // Runs on this model's own executorService rather than the task's default executor.
        task.executeOnExecutor(executorService);
    }

    public void setGuest(boolean guest) {
        this.isGuest = guest;
    }

    public void setPayableAmount(double amt) {
    }

    @Override
    public void retryMainProcess() {
        // Retry repeats the same request with the current mType and guest setting.
        loadData();
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
