/*
 * Holds the slot groups (BeanBook lists) for one facility on one day, and loadData either fetches
 * them (type 101) or submits a cart-item edit using the one selected slot (type 102). Callers must
 * set the facility, BeanFacilityDate, dtSlot, cart edit and type before loadData, because both the
 * request builder and the response handler read those fields. A fetched response goes through
 * extractSlots, which carries earlier selections over to the new slots, and then each group's slot
 * list is replaced with the matching group from the BeanFacilityDate. Results reach the UI as
 * integer codes on the trigger event, and the UI then reads notice, captchaUrl, editReturnMessage
 * or beanBookSlot through the getters.
 */
package com.obnomex.ssc.viewmodel.facility;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanBook;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.Objects.BeanCartEdit;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanFacilityDate;
import com.obnomex.ssc.Objects.BeanOptionFacility;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONObject;

public class FacilityGetAndEditSlotViewModel extends BaseViewModel {


    /**
     * Codes emitted: 1 slots loaded, 2 edit done, 3 status 7074, 4 captcha URL ready, 5 notice
     * ready, 6 a selected slot was just deselected by clearSelections.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    private BeanFacility beanFacility;
    private ArrayList<BeanBook> beanBooks;
    /**
     * Snapshot of the previous slot groups, filled by clearSlots and emptied at the end of
     * extractSlots.
     */
    ArrayList<BeanBook> beanBooksCopy;
    private BeanCartEdit beanCartEdit;
    private String captchaUrl;
    private String notice;
    private BeanBookSlot beanBookSlot;
    private String editReturnMessage;
    private BeanFacilityDate beanFacilityDate;
    /**
     * Id sent as timeslot_id in the last edit request, or 0 when no slot was selected.
     */
    private int slotIdToEdit;

    /**
     * Selects the request and response handling in loadData: 101 fetches slots (the default), 102
     * posts an edit.
     */
    private int type=101;

    public void setBeanCartEdit(BeanCartEdit beanCartEdit) {
        this.beanCartEdit = beanCartEdit;
    }

    private DateTime dtSlot;

    public void clearSlots(){
        // The copy is a separate list that holds the same BeanBook objects, so their slots keep
        // their selected flags after beanBooks is cleared in place below.
        beanBooksCopy= new ArrayList<>(beanBooks);

        // the slots themselves are left untouched before the list is cleared
        for (BeanBook beanBook : beanBooks) {
            for (BeanBookSlot beanBookSlot : beanBook.getList()) {
            }
        }
        beanBooks.clear();
    }

    /**
     * Parsing stops at the first bad element, which keeps the groups already added and shows an
     * error, but the selection merge below still runs.
     */
    public void extractSlots(JSONArray result){
        try {

            clearSlots();

            for (int x=0;x<result.length();x++) {
                BeanBook beanBook = Converter.toBeanBook2(application, result.getJSONObject(x));
                beanBooks.add(beanBook);
            }
        } catch (Exception e) {
            showUnknowResponseErrorMessage();
        }

        try {
            // A new slot takes an old slot's selected flag when the activity-subvenue id, subvenue
            // id and name all match, so the work grows with old slots times new slots.
            for (int x=0;x<beanBooksCopy.size();x++) {
                for (int y=0;y<beanBooksCopy.get(x).getList().size();y++) {
                    for (int i = 0; i < beanBooks.size(); i++) {
                        for (int x1 = 0; x1 < beanBooks.get(i).getList().size(); x1++) {
                            try {
                                if (beanBooks.get(i).getList().get(x1).getActivitySubvenueId() == beanBooksCopy.get(x).getList().get(y).getActivitySubvenueId()) {
                                    if (beanBooks.get(i).getList().get(x1).getSubvenueId() == beanBooksCopy.get(x).getList().get(y).getSubvenueId()) {
                                        if(beanBooks.get(i).getList().get(x1).getName().equals(beanBooksCopy.get(x).getList().get(y).getName())) {
                                            beanBooks.get(i).getList().get(x1).setSelected(beanBooksCopy.get(x).getList().get(y).isSelected());
                                        }
                                    }
                                }
                                // This runs after the match, so an unavailable slot ends up
                                // unselected even if it matched a selected old slot; it sits
                                // inside the loop over old slots, so it only runs when the old
                                // groups held at least one slot.
                                if(!beanBooks.get(i).getList().get(x1).isAvailable()) {
                                    beanBooks.get(i).getList().get(x1).setSelected(false);
                                }
                            }catch (Exception e){
                                Helper.logException(null, e);
                            }
                        }
                    }
                }
            }
           } catch (Exception e) {
               Helper.logException(null, e);
        }
        // Clearing the snapshot list leaves beanBooks and the shared BeanBook objects untouched.
        beanBooksCopy.clear();
    }

    public BeanBookSlot getBeanBookSlot() {
        return beanBookSlot;
    }

    public ArrayList<BeanBook> getBeanBooks() {
        return beanBooks;
    }

    public String getEditReturnMessage() {
        return editReturnMessage;
    }

    /**
     * Every slot whose id differs from this_has is deselected, and each one that was selected is
     * first stored in beanBookSlot and signalled with code 6. Example: slot 10 is selected and
     * this_has is 11, so slot 10 is stored, the trigger gets 6, slot 10 is deselected and slot 11
     * is left alone. setValue is synchronous, so this must run on the main thread.
     */
    public void clearSelections(int this_has){
        for (BeanBook beanBook:beanBooks) {
            for (BeanBookSlot beanBookSlot : beanBook.getList()) {
                if(this_has!=beanBookSlot.getId()) {
                    if (beanBookSlot.isSelected()){
                        this.beanBookSlot=beanBookSlot;
                        trigger.setValue(6);
                    }
                    beanBookSlot.setSelected(false);
                }
            }
        }
    }

    public String getNotice() {
        return notice;
    }

    public String getCaptchaUrl() {
        return captchaUrl;
    }

    /**
     * beanBooks starts empty so that clearSlots, getBeanBooks and getSelectedTimeSlotId work
     * before the first load.
     */
    public FacilityGetAndEditSlotViewModel(Application application) {
        super(application);
        this.application = application;
        this.beanBooks = new ArrayList<>();
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public void setBeanFacility(BeanFacility beanFacility) {
        this.beanFacility = beanFacility;
    }

    public void setBeanFacilityDate(BeanFacilityDate beanFacilityDate) {
        this.beanFacilityDate = beanFacilityDate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setDtSlot(DateTime dtSlot) {
        this.dtSlot = dtSlot;
    }

    public void loadData(){

        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.postValue(false);

                // Network, maintenance and OAuth checks run in that order before any parsing; each
                // failure posts to a BaseViewModel LiveData and stops handling.
                if (Helper.isNetworkAvailable(application) == false) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                // When isServerOnMaintenance returns false, the server's message is posted, or
                // "N/A" if the JSON has no message.
                if (Helper.isServerOnMaintenance(response) == false) {
                    try {
                        isMaintenance.postValue(response.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(FacilityGetAndEditSlotViewModel.this, response)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                // type is read when the response arrives, not when the request was built, so
                // changing it while a request is in flight changes how the response is handled.
                if (type==101) {
                    JSONObject object = HelperUtils.handleResponse(response, true, application);
                    try {
                        if (object != null) {

                            extractSlots(object.getJSONArray("results"));
                            try {
                                // For each new group, the group with the same id in
                                // beanFacilityDate supplies both the slot list and the adapter
                                // items. A null beanFacilityDate throws here and is caught below,
                                // and code 1 is still posted.
                                for (int x = 0; x < beanBooks.size(); x++) {
                                    for (BeanBook beanBook : beanFacilityDate.getBeanBooks()) {
                                        try {
                                            if (beanBook.getId() == beanBooks.get(x).getId()) {
                                                beanBooks.get(x).setList(beanBook.getList());
                                                beanBooks.get(x).getSlotChildAdapter().setmItems(beanBook.getSlotChildAdapter().getmItems());
                                                break;
                                            }
                                        } catch (Exception e) {
                                            Helper.logException(application, e);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                Helper.logException(application, e);
                            }

                            try {

                                // The notice comes from the first group only.
                                if (!beanBooks.isEmpty()) {

                                    String note = application.getString(R.string.ssc_info_duration)
                                            .replace("$1",
                                                    Integer.toString(beanBooks
                                                            .get(0).getDuration()))
                                            .replace("$2",
                                                    application.getResources().getQuantityString(
                                                            R.plurals.hours,
                                                            beanBooks
                                                                    .get(0).getDuration()));

                                    if (beanBooks
                                            .get(0).getGap() > 0) {
                                        note += application.getString(R.string.ssc_info_duration_gap)
                                                .replace("$1",
                                                        Integer.toString(beanBooks
                                                                .get(0).getGap()))
                                                .replace("$2",
                                                        application.getResources().getQuantityString(
                                                                R.plurals.minutes,
                                                                beanBooks
                                                                        .get(0).getGap()));
                                    }

                                    // The stored notice is this text built from the first group's
                                    // duration; for example, a duration of 2 gives "*2-hour per
                                    // time slot".
                                    note = "*" + Integer.toString(beanBooks
                                            .get(0).getDuration()) + "-hour per time slot";

                                    notice=note;
                                    // Code 5 is posted before code 1, so notice is already set
                                    // when observers see either code.
                                    trigger.postValue(5);

                                }


                            } catch (Exception e) {
                                Helper.logException(application, e);
                            }
                            // Code 1 is posted even if the merge or notice step failed and was
                            // only logged.
                            trigger.postValue(1);

                        } else {
                            // When handleResponse returns null, status_code picks the signal: 7074
                            // gives 3, 7077 stores "results" as captchaUrl and gives 4, and any
                            // other code posts nothing. A missing status_code throws and shows the
                            // unknown-response message.
                            if (response.getJson().getInt("status_code") == 7074) {
                                trigger.postValue(3);
                            } else if (response.getJson().getInt("status_code") == 7077) {
                                captchaUrl = response.getJson().getString("results");

                                trigger.postValue(4);
                            }

                        }
                    } catch (Exception e) {
                        showUnknowResponseErrorMessage();
                    }
                }else if (type==102){ /*edit*/
                    JSONObject object = HelperUtils.handleResponse(response, true, application);
                    try {
                        if (object != null) {
                            // editReturnMessage is set before code 2, so observers can read it on
                            // receipt.
                            editReturnMessage=object.getString("message");
                            trigger.postValue(2);
                        }else
                            HelperUtils.showUnknownResponseError(application);
                    }catch (Exception e){
                        HelperUtils.showUnknownResponseError(application);
                    }

                }
            }
        });

        // The fetch sends the facility id, the venue id and dtSlot formatted as yyyy-MM-dd.
        if(type==101) {
            task.setUrl(Api.getInstance(application).getFacilitySlot());
            task.setMethod("get");
            task.setGetParams("activity_id", beanFacility.getId());
            task.setGetParams("venue_id", beanFacility.getVenueId());
            task.setGetParams("date", dtSlot.toString(DateTimeFormat.forPattern("yyyy-MM-dd")));
        }else if (type==102){
            task.setMethod("post");
            task.setUrl(Api.getInstance(application).postCartEditFacilities());
            task.setPostParams("shopping_cart_id",beanCartEdit.getId());
            task.setPostParams("shopping_cart_item_id",beanCartEdit.getCartItemId());
            task.setPostParams("booking_id",beanCartEdit.getBookingId());
            // getObj must hold a BeanOptionFacility, or the cast throws before the task runs.
            task.setPostParams("activity_subvenue_id",((BeanOptionFacility)beanCartEdit.getObj()).getActSubvenueId());
            task.setPostParams("booking_at",((BeanOptionFacility)beanCartEdit.getObj()).getBookingAt().toString("yyyy-MM-dd"));
            // The edit uses the first selected slot; with none selected it sends 0.
            slotIdToEdit=getSelectedTimeSlotId();
            task.setPostParams("timeslot_id",slotIdToEdit);
        }
        Helper.applyOauthToken(task, application);

        task.setCache(false);

        task.execute();
    }

    /**
     * Slots are scanned in group order and then slot order; the first selected slot wins, and 0 is
     * returned when none is selected.
     */
    public int getSelectedTimeSlotId() {
        for (BeanBook beanBook:beanBooks) {
            for (BeanBookSlot beanBookSlot : beanBook.getList()) {
                if (beanBookSlot.isSelected())
                    return beanBookSlot.getId();
            }
        }
        return 0;
    }
}
