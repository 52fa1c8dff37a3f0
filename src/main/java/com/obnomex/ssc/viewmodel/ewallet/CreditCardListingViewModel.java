/*
 * Fetches the user's saved credit cards and turns them into picker rows plus the card that should
 * start out selected. loadData posts to the listing endpoint and runs the shared network,
 * maintenance and OAuth checks. It then parses the body twice: one copy is kept untouched as
 * ccListingOriginal, and the other is reshaped. The reshaping removes duplicate card numbers, adds
 * a short display number to each card, and builds CCAccount rows with optional Add Card and Manage
 * Default Card rows in front. setNeedAddButton and setShowManageButton take effect only if called
 * before loadData, and trigger emits 1 once ccAccounts and selectedCC are ready.
 */
package com.obnomex.ssc.viewmodel.ewallet;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.wallet_new.CCListing.CCAccount;
import com.obnomex.ssc.Objects.wallet_new.CCListing.CCListing;
import com.obnomex.ssc.Objects.wallet_new.CCListing.Result;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.HashSet;

public class CreditCardListingViewModel extends BaseViewModel {

    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    /**
     * Working copy: its results list is replaced by the deduplicated one, and its entries receive
     * a formatted number.
     */
    private CCListing ccListing;
    /**
     * A separate parse of the same body that is never modified here, so it keeps every result the
     * server sent, duplicates included.
     */
    private CCListing ccListingOriginal;
    /**
     * Picker rows in display order: optional Manage row, optional Add row, then one row per
     * distinct card; rebuilt on each successful load.
     */
    private ArrayList<CCAccount> ccAccounts;
    /**
     * Not cleared when loadData starts, so a value from setSelectedCC or an earlier load survives
     * into the multi-card branch when no card is flagged as default.
     */
    private Result selectedCC;
    private boolean needAddButton = true;
    private boolean showManageButton = false;

    public CreditCardListingViewModel(Application application) {
        super(application);
        this.application = application;
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }

    public ArrayList<CCAccount> getCcAccounts() {
        return ccAccounts;
    }

    public CCListing getCcListingOriginal() {
        return ccListingOriginal;
    }

    public Result getSelectedCC() {
        return selectedCC;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public void loadData() {
        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {

            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                isLoading.setValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                } else if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                        return;
                    }
                    catch (Exception ex) {
                        isMaintenance.postValue("N/A");
                        return;
                    }

                }
                if (Helper.isValidOauthNew(CreditCardListingViewModel.this, apiResponse)) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        String errorMessage = Helper.getErrorMessage(application, apiResponse);
                        ccListing = gson.fromJson(apiResponse.getJson().toString(), CCListing.class);
                        ccListingOriginal = gson.fromJson(apiResponse.getJson().toString(), CCListing.class);
                        if (ccListing != null) {
                            try {
                                // Status 8130 is the only success code; anything else shows the
                                // error message.
                                if (ccListing.getStatusCode() == 8130) {
                                    ccAccounts = new ArrayList<>();
                                    // A single card is selected outright, whatever its default
                                    // flag says, and deduplication is skipped.
                                    if (ccListing.getResults().size() == 1) {
                                        selectedCC = ccListing.getResults().get(0);
                                        CCAccount ccAccount = new CCAccount();
                                        ccAccount.setCcAccountNo(selectedCC.getCcnum());
                                        ccAccount.setCcAccountType(selectedCC.getCctype());
                                        ccAccount.setCcItem(selectedCC);
                                        ccAccounts.add(ccAccount);
                                    } else {
                                        // Collects the numbers and passes them through a HashSet
                                        // to drop exact duplicates; the resulting order follows
                                        // HashSet iteration, not the server's order.
                                        ArrayList<String> ccnums = new ArrayList<>();
                                        for (Result result : ccListing.getResults()) {
                                            ccnums.add(result.getCcnum());
                                        }

                                        HashSet hs = new HashSet();
                                        hs.addAll(ccnums);
                                        ccnums.clear();
                                        ccnums.addAll(hs);

                                        ArrayList<Result> results = new ArrayList<>();

                                        // For each distinct number, keeps the first result whose
                                        // number matches ignoring case. Example: results A 1111, B
                                        // 2222 and C 1111 give the numbers {1111, 2222} and the
                                        // results A and B, in set order.
                                        for (String ccnum : ccnums) {
                                            for (Result result : ccListing.getResults()) {
                                                if (ccnum.equalsIgnoreCase(result.getCcnum())) {
                                                    results.add(result);
                                                    break;
                                                }
                                            }
                                        }

                                        ccListing.setResults(results);

                                        for (Result result : ccListing.getResults()) {
                                            // Each card flagged y in any case overwrites the
                                            // previous choice, so the last flagged card in the new
                                            // order wins; a null flag throws and lands in the
                                            // catch that shows the error message.
                                            if (result.getDefaultCard().equalsIgnoreCase("y")) {
                                                selectedCC = result;
                                            }
                                            CCAccount ccAccount = new CCAccount();
                                            ccAccount.setCcAccountNo(result.getCcnum());
                                            ccAccount.setCcAccountType(result.getCctype());
                                            ccAccount.setCcItem(result);
                                            ccAccounts.add(ccAccount);
                                        }

                                        // When selectedCC is still null, the first card is chosen;
                                        // an empty results list makes get(0) throw, and the catch
                                        // turns that into the error message.
                                        if (selectedCC == null) {
                                            selectedCC = ccListing.getResults().get(0);
                                        }

                                    }
                                    try {
                                        int i = 0;
                                        // Indexes with i instead of the loop variable; both walk
                                        // the same list in step.
                                        for (Result result : ccListing.getResults()) {
                                            try {
                                                // Keeps the last five characters of the number, so
                                                // 1234567890 becomes 67890; a number shorter than
                                                // five characters throws, and the catch stores
                                                // selectedCC's full number instead.
                                                String formattedCCNum = ccListing.getResults().get(i).getCcnum().substring(ccListing.getResults().get(i).getCcnum().length()-5, ccListing.getResults().get(i).getCcnum().length());
                                                ccListing.getResults().get(i).setFormattedCCNum(formattedCCNum);
                                            }
                                            catch (Exception ex) {
                                                ccListing.getResults().get(i).setFormattedCCNum(selectedCC.getCcnum());
                                            }
                                            i++;
                                        }
                                    }
                                    catch (Exception ex) {
                                        // Anything escaping the per-card handling clears the
                                        // selection, while the rows are still published below.
                                        selectedCC = null;
                                    }
                                    // The Add Card row is inserted at index 0 first; a Manage row,
                                    // if any, is then inserted before it, giving Manage, Add, then
                                    // the cards.
                                    if (needAddButton) {
                                        CCAccount ccAccount = new CCAccount();
                                        ccAccount.setAddButton(true);
                                        ccAccount.setCcAccountType("");
                                        ccAccount.setCcAccountNo("Add Card");
                                        ccAccounts.add(0, ccAccount);
                                    }

                                    if (showManageButton) {
                                        // The Manage row appears only when more than one distinct
                                        // card remains after deduplication.
                                        if (ccListing.getResults().size() > 1) {
                                            CCAccount defaultAcc = new CCAccount();
                                            CCAccount ccAccount = new CCAccount();
                                            ccAccount.setCcAccountType("");
                                            ccAccount.setManagedButton(true);
                                            ccAccount.setCcAccountNo("Manage Default Card");
                                            ccAccounts.add(0, ccAccount);
                                        }
                                    }
                                    // Emitted only after the rows, the selection and the formatted
                                    // numbers are all in place.
                                    trigger.setValue(1);
                                } else {
                                    CreditCardListingViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", errorMessage));
                                }
                            } catch (Exception ex) {
                                CreditCardListingViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", errorMessage));
                            }
                        } else {
                            CreditCardListingViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", errorMessage));
                        }
                    } catch (Exception ex) {
                        try {
                            String errorMessage = Helper.getErrorMessage(application, apiResponse);
                            CreditCardListingViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", errorMessage));
                        } catch (Exception exx) {
                            Helper.logException(null, ex);
                        }
                    }

                } else {
                    isOauthExpired.setValue(true);
                }
            }

        });

        // A POST without cache and without post parameters, carrying only the OAuth token.
        task.setUrl(Api.getInstance(application).postCCListing());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        task.execute();
    }

    /**
     * Read during the next loadData; changing it afterwards does not rebuild ccAccounts.
     */
    public void setNeedAddButton(boolean needAddButton) {
        this.needAddButton = needAddButton;
    }

    /**
     * Lets the screen change the selection; the value carries into the next load unless that load
     * replaces it.
     */
    public void setSelectedCC(Result selectedCC) {
        this.selectedCC = selectedCC;
    }

    public void setShowManageButton(boolean showManageButton) {
        this.showManageButton = showManageButton;
    }
}
