/*
 * Removes one cart item: loadData picks an endpoint and extra fields from the item's numeric type,
 * posts them with the cart id and the item's cart entry id, and on success stores the server
 * message and fires trigger with 1. setItem and setCartId must be called first, since both are
 * read while the request is built. The response listener clears the loading flag, then checks
 * network, maintenance and token state, posting to the inherited LiveData and stopping at the
 * first failure, before checkResponse parses the body. retryMainProcess resends using the stored
 * item and cart id.
 */
package com.obnomex.ssc.viewmodel.shoppingcart;

import android.app.Application;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.BeanCartItem;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class CartDeleteViewModel extends BaseViewModel {
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    /**
     * Its type picks the endpoint and its ids fill the params; a null item throws when the request
     * is built.
     */
    private BeanCartItem item;
    private String cartId;
    private String profileId;

    /**
     * Assigned before trigger fires, so an observer of trigger can read it through getMessage.
     */
    private String message;

    public CartDeleteViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void loadData() {
        ApiTask httpAsyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override public void onPostExecute(ApiResponse apiResponse) {
                isLoading.setValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(CartDeleteViewModel.this, apiResponse)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                // A null result from checkResponse, or a result lacking a message key, both end in
                // the generic unknown-response error, and trigger is not fired.
                JSONObject result = checkResponse(apiResponse, application);
                if (result != null) {
                    try {
                        message = result.getString("message");
                        trigger.setValue(1);
                    } catch (Exception e) {
                        showUnknowResponseErrorMessage();
                    }
                } else {
                    showUnknowResponseErrorMessage();
                }
            }
        });

        httpAsyncTask.setCache(false);
        httpAsyncTask.setPostParams("shopping_cart_id", cartId);
        httpAsyncTask.setPostParams("shopping_cart_item_id", item.getCartItemId());

        // Type codes map to endpoints: 0 and 1 send booking_id, 6, 7, 8 and 11 send the item's id
        // as pass_type_id, 10 and 12 cancel an event booking, 13 sends id, and 9, 14 to 17 and 18
        // send only the shared ids. For example an item of type 8 with id 42 posts pass_type_id=42
        // to the gym removal endpoint.
        switch (item.getType()) {
            case 0: // facility
                httpAsyncTask.setUrl(Api.getInstance(application).postCartRemoveFacility());
                httpAsyncTask.setPostParams("booking_id", item.getBookingId());
                break;
            case 1: // programme
                httpAsyncTask.setUrl(Api.getInstance(application).postProgrammeCartRemove());
                httpAsyncTask.setPostParams("booking_id", item.getBookingId());
                break;
            case 6: // pool
                httpAsyncTask.setUrl(Api.getInstance(application).postCartRemovePool());
                httpAsyncTask.setPostParams("pass_type_id", item.getId());
                break;
            case 11: // senja
                httpAsyncTask.setUrl(Api.getInstance(application).postCartRemoveSenja());
                httpAsyncTask.setPostParams("pass_type_id", item.getId());
                break;
            case 8: // gym
                httpAsyncTask.setUrl(Api.getInstance(application).postCartRemoveGym());
                httpAsyncTask.setPostParams("pass_type_id", item.getId());
                break;
            case 7: // featured
                httpAsyncTask.setUrl(Api.getInstance(application).postCartRemoveFeatured());
                httpAsyncTask.setPostParams("pass_type_id", item.getId());
                break;
            case 10: // events
            case 12:
                // The account id is read from UserInfoManager at request time, so each retry
                // rereads it.
                profileId = UserInfoManager.getInstance(application).getAccountId();
                httpAsyncTask.setUrl(Api.getInstance(application).postEventCancel());
                httpAsyncTask.setMethod("post");
                httpAsyncTask.setPostParams("booking_id", item.getBookingId());
                httpAsyncTask.setPostParams("profile_id", profileId);
                break;
            case 9: // add-ons
            case 14:
            case 15:
            case 16:
            case 17:
                httpAsyncTask.setUrl(Api.getInstance(application).postAddonCartRemove());
                break;
            case 18: // OnePA
                httpAsyncTask.setUrl(Api.getInstance(application).postOnePADelete());
                break;

            case 13: // bulk booking
                httpAsyncTask.setUrl(Api.getInstance(application).postDeleteBulk());
                httpAsyncTask.setPostParams("id", item.getId());
                break;
        }

        // The token is applied after the switch, so it covers every type's request.
        Helper.applyOauthToken(httpAsyncTask, application);

        httpAsyncTask.setMethod("post");
        httpAsyncTask.execute();
    }

    @Override public void retryMainProcess() {
        loadData();
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public BeanCartItem getItem() {
        return item;
    }

    public void setItem(BeanCartItem item) {
        this.item = item;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getMessage() {
        return message;
    }
}
