/*
 * Edits a cart entry by POSTing a new quantity, with endpoint and parameters chosen from type. For
 * types 2 and 3, loadData finds the parent booking in beanCart, records one slot for its booking
 * date in mSelected, and calls constructJSONCart to build misc_items and merchandise_items arrays
 * that pair the edited quantity with the parent's existing quantities. Pass types 6, 7, 8, 11 and
 * bulk type 13 send the quantity with ids directly. The setters the chosen type reads must be
 * called before loadData, and a successful response stores the server message and fires trigger
 * with 1.
 */
package com.obnomex.ssc.viewmodel.shoppingcart;

import android.app.Application;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.Objects.BeanCart;
import com.obnomex.ssc.Objects.BeanCartEdit;
import com.obnomex.ssc.Objects.BeanCartItem;
import com.obnomex.ssc.Objects.BeanMerchandise;
import com.obnomex.ssc.Objects.BeanMisc;
import com.obnomex.ssc.Objects.BeanOptionFacility;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartEditViewModel extends BaseViewModel {
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    /**
     * Read only in the type 2 and 3 branch, to find the parent item at the edited item's parent
     * position.
     */
    private BeanCart beanCart;

    /**
     * Assigned in loadData and read by constructJSONCart for the quantities of items not being
     * edited; if it is still null, the lookup throws inside the inner try, is logged, and that
     * entry is left out.
     */
    private BeanCartItem itemParent;
    private BeanCartItem item;

    /**
     * Selects the switch branch in loadData; a value other than 2, 3, 6, 7, 8, 11 or 13 leaves the
     * task with no URL or params set.
     */
    private int type;
    /**
     * New quantity for the edited item; constructJSONCart also uses it for the entry whose id
     * matches item.
     */
    private int quantity;

    private String cartId;

    private String message;

    private ArrayList<BeanMisc> mMiscs = new ArrayList<>();
    private ArrayList<BeanMerchandise> mMerchandise = new ArrayList<>();
    /**
     * Keys are yyyy-MM-dd date strings, so the TreeMap's ascending order is also date order;
     * constructJSONCart only checks that some date has a slot and never reads the slots
     * themselves.
     */
    private TreeMap<String, ArrayList<BeanBookSlot>> mSelected = new TreeMap<>();

    public CartEditViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Builds the misc array when isForMiscs is true, else the merchandise array, from the first
     * date in mSelected with a non-empty slot list, returning right after it. Each catalogue entry
     * whose id matches item gets the edited quantity; any other entry copies the quantity of the
     * first matching id in itemParent's misc list, or is skipped if none matches. With mMiscs ids
     * 5 and 7, item id 5, quantity 3 and a parent misc 7 of quantity 2, the result is
     * [{misc_item_id:5,quantity:3},{misc_item_id:7,quantity:2}].
     */
    public JSONArray constructJSONCart(boolean isForMiscs) {
        try {
            for (String date : mSelected.keySet()) {
                ArrayList<BeanBookSlot> slots = mSelected.get(date);
                if (slots.size() > 0) {
                    if (isForMiscs) {
                        JSONArray miscArray = new JSONArray();
                        for (BeanMisc misc : mMiscs) {
                            if (misc.getId() == item.getId()) {
                                JSONObject miscItem = new JSONObject();
                                miscItem.put("misc_item_id", item.getId());
                                miscItem.put("quantity", quantity);

                                miscArray.put(miscItem);
                            } else {
                                try {
                                    for (BeanCartItem miscEGift : itemParent.getMiscs()) {
                                        if (miscEGift.getId() == misc.getId()) {
                                            JSONObject miscItem = new JSONObject();
                                            miscItem.put("misc_item_id", miscEGift.getId());
                                            miscItem.put("quantity", miscEGift.getQty());

                                            miscArray.put(miscItem);
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    Helper.logException(null, e);
                                }
                            }
                        }
                        return miscArray;
                    } else {
                        JSONArray merchArray = new JSONArray();
                        for (BeanMerchandise merchandise : mMerchandise) {
                            if (merchandise.getId() == item.getId()) {
                                JSONObject miscItemTop = new JSONObject();
                                miscItemTop.put("merchandise_item_id", item.getId());
                                miscItemTop.put("quantity", quantity);

                                merchArray.put(miscItemTop);
                            } else {
                                try {
                                    // Quantities of merchandise not being edited are taken from
                                    // itemParent.getMiscs(), the same list the misc branch
                                    // searches.
                                    for (BeanCartItem miscEGift : itemParent.getMiscs()) {
                                        if (miscEGift.getId() == merchandise.getId()) {
                                            JSONObject miscItemTop = new JSONObject();
                                            miscItemTop.put("merchandise_item_id", miscEGift.getId());
                                            miscItemTop.put("quantity", miscEGift.getQty());

                                            merchArray.put(miscItemTop);
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    Helper.logException(null, e);
                                }
                            }
                        }
                        return merchArray;
                    }
                }
            }
        } catch (Exception e) {
            Helper.logException(application, e);
        }

        // Reached when mSelected has no date with slots or the outer try fails, so callers get an
        // empty array rather than null.
        return new JSONArray();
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

                if (!Helper.isValidOauthNew(CartEditViewModel.this, apiResponse)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                // A null result or a missing message key shows the generic error instead of firing
                // trigger.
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

        switch (type) {
            case 2: // misc and merchandise items of a booking
            case 3:
                // beanCart must be set before this branch runs, since the parent is looked up in
                // its item list.
                itemParent = beanCart.getItems().get(item.getParentPosition());

                // cartId is parsed as an integer here, so a null or non-numeric id throws
                // NumberFormatException and no request is sent.
                BeanCartEdit cart = new BeanCartEdit(Integer.parseInt(cartId), "");
                cart.setCartItemId(item.getParent().getCartItemId());
                cart.setBookingId(itemParent.getBookingId());
                // The parent's option is cast to BeanOptionFacility here and below, so a parent
                // whose option is another class throws ClassCastException.
                cart.setObj((BeanOptionFacility) itemParent.getOption());

                /**
                 * Logic select date
                 */
                ArrayList<BeanBookSlot> slots = new ArrayList<>();

                BeanOptionFacility optFacility = (BeanOptionFacility) cart.getObj();
                BeanBookSlot slot = new BeanBookSlot(optFacility.getActSubvenueId(), optFacility.getName());
                slot.setTimeStart(((BeanOptionFacility)cart.getObj()).getTimeFrom());
                slot.setTimeEnd(((BeanOptionFacility)cart.getObj()).getTimeTo());
                slot.setShortName(((BeanOptionFacility)cart.getObj()).getSubvenueName());
                slot.setActivitySubvenueId(slot.getId());

                slots.add(slot);
                // Putting a slot under the booking date is what lets constructJSONCart return
                // entries; on a retry the same date key is replaced rather than added twice.
                mSelected.put(optFacility.getBookingAt().toString("yyyy-MM-dd"), slots);

                httpAsyncTask.setUrl(Api.getInstance(application).postCartEditMisc());

                Helper.applyOauthToken(httpAsyncTask, application);
                httpAsyncTask.setPostParams("shopping_cart_id", cartId);
                httpAsyncTask.setPostParams("shopping_cart_item_id", item.getParent().getCartItemId());
                httpAsyncTask.setPostParams("activity_subvenue_id", ((BeanOptionFacility)cart.getObj()).getActSubvenueId());
                httpAsyncTask.setPostParams("booking_id", cart.getBookingId());

                try {
                    // constructJSONCart runs twice per field, once to test for entries and once to
                    // serialise, so misc_items is only posted when the array is non-empty;
                    // merchandise_items below follows the same rule.
                    if (constructJSONCart(true).length() > 0) {httpAsyncTask.setPostParams("misc_items", constructJSONCart(true).toString());}
                } catch (Exception e) {
                    Helper.logException(application, e);
                }

                try {
                    if (constructJSONCart(false).length() > 0) {httpAsyncTask.setPostParams("merchandise_items", constructJSONCart(false).toString());}
                } catch (Exception e) {
                    Helper.logException(application, e);
                }

                break;
            case 6: // pool
                // Types 6, 7, 8 and 11 post the same fields and differ only in endpoint;
                // shopping_cart_item_id here is the item's own cart entry, not a parent's.
                httpAsyncTask.setPostParams("pass_type_id", item.getId());
                httpAsyncTask.setUrl(Api.getInstance(application).postCartEditPool());

                Helper.applyOauthToken(httpAsyncTask, application);

                httpAsyncTask.setPostParams("quantity", quantity);
                httpAsyncTask.setPostParams("shopping_cart_id", cartId);
                httpAsyncTask.setPostParams("shopping_cart_item_id", item.getCartItemId());
                break;
            case 11: // senja
                httpAsyncTask.setPostParams("pass_type_id", item.getId());
                httpAsyncTask.setUrl(Api.getInstance(application).postCartEditSenja());

                Helper.applyOauthToken(httpAsyncTask, application);

                httpAsyncTask.setPostParams("quantity", quantity);
                httpAsyncTask.setPostParams("shopping_cart_id", cartId);
                httpAsyncTask.setPostParams("shopping_cart_item_id", item.getCartItemId());
                break;
            case 8: // gym
                httpAsyncTask.setPostParams("pass_type_id", item.getId());
                httpAsyncTask.setUrl(Api.getInstance(application).postCartEditGym());

                Helper.applyOauthToken(httpAsyncTask, application);

                httpAsyncTask.setPostParams("quantity", quantity);
                httpAsyncTask.setPostParams("shopping_cart_id", cartId);
                httpAsyncTask.setPostParams("shopping_cart_item_id", item.getCartItemId());
                break;
            case 7: // featured
                httpAsyncTask.setPostParams("pass_type_id", item.getId());
                httpAsyncTask.setUrl(Api.getInstance(application).postCartEditFeatured());

                Helper.applyOauthToken(httpAsyncTask, application);

                httpAsyncTask.setPostParams("quantity", quantity);
                httpAsyncTask.setPostParams("shopping_cart_id", cartId);
                httpAsyncTask.setPostParams("shopping_cart_item_id", item.getCartItemId());
                break;

            case 13: // bulk booking
                httpAsyncTask.setUrl(Api.getInstance(application).postEditBulk());

                Helper.applyOauthToken(httpAsyncTask, application);

                // Bulk bookings send the item id as id in place of pass_type_id.
                httpAsyncTask.setPostParams("id", item.getId());
                httpAsyncTask.setPostParams("quantity", quantity);
                httpAsyncTask.setPostParams("shopping_cart_id", cartId);
                httpAsyncTask.setPostParams("shopping_cart_item_id", item.getCartItemId());
                break;

        }

        httpAsyncTask.setCache(false);

        httpAsyncTask.execute();
    }

    @Override public void retryMainProcess() {
        loadData();
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public void setItem(BeanCartItem item) {
        this.item = item;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setBeanCart(BeanCart beanCart) {
        this.beanCart = beanCart;
    }

    /**
     * Replaces the list constructJSONCart walks for merchandise; if left empty for types 2 and 3,
     * no merchandise_items are posted.
     */
    public void setmMerchandise(ArrayList<BeanMerchandise> mMerchandise) {
        this.mMerchandise = mMerchandise;
    }

    /**
     * Replaces the list constructJSONCart walks for misc items, with the same empty-list outcome
     * for misc_items.
     */
    public void setmMiscs(ArrayList<BeanMisc> mMiscs) {
        this.mMiscs = mMiscs;
    }
}
