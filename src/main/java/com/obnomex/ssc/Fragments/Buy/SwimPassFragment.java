/*
 * Shows a swim-pass purchase screen with a list of swim schemes and three quantity-based pass
 * lists, and sends the user's choices to the cart. refresh() asks GetSchemeViewModel and
 * GetPassViewModel to load, and their trigger observers redraw the adapters that wrap the view
 * models' own lists. Quantity changes come back through addQty, which keeps the running total
 * mCount and drives the bottom bar. Add-to-cart requests go out through SchemeAddToCardViewModel
 * or BuyPassViewModel, and their replies update the marks and reload the cart through
 * getCartViewModel. That cart view model must be supplied with setGetCartViewModel before any
 * request completes.
 */
package com.obnomex.ssc.Fragments.Buy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.Buy.adapter.PassAdapter;
import com.obnomex.ssc.Fragments.Buy.adapter.SchemeAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Interface.GetInfoCallback;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanAddon;
import com.obnomex.ssc.Objects.BeanCart;
import com.obnomex.ssc.Objects.BeanCartItem;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Objects.InterfaceQty;
import com.obnomex.ssc.Objects.info.PassNotification;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.buy.BuyPassViewModel;
import com.obnomex.ssc.viewmodel.buy.GetPassViewModel;
import com.obnomex.ssc.viewmodel.buy.GetSchemeViewModel;
import com.obnomex.ssc.viewmodel.buy.SchemeAddToCardViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwimPassFragment extends GenericFragmentSSC implements InterfaceQty {
    //region declaration
    Unbinder unbinder;
    @BindView(R.id.rcvScheme)
    ExpandedRecyclerView rcvScheme;
    @BindView(R.id.rcvNormal)
    ExpandedRecyclerView rcvNormal;
    @BindView(R.id.rcvFeature)
    ExpandedRecyclerView rcvFeature;

    @BindView(R.id.rcvSenja)
    ExpandedRecyclerView rcvSenja;
    @BindView(R.id.loadingView)
    LoadingCompound loadingCompound;
    @BindView(R.id.LLAddToCard)
    LinearLayout LLAddToCard;
    @BindView(R.id.LLBottom)
    LinearLayout LLBottom;
    @BindView(R.id.LLayoutOfAddedCard)
    LinearLayout LLayoutOfAddedCard;

    @BindView(R.id.LLScheme)
    RelativeLayout LLScheme;
    @BindView(R.id.LLNormal)
    RelativeLayout LLNormal;
    @BindView(R.id.LLFeature)
    RelativeLayout LLFeature;

    @BindView(R.id.LLSenja)
    RelativeLayout LLSenja;

    @BindView(R.id.ivSchemeHelp)
    ImageView ivSchemeHelp;
    @BindView(R.id.ivNormalHelp)
    ImageView ivNormalHelp;
    @BindView(R.id.ivFeatureHelp)
    ImageView ivFeatureHelp;

    @BindView(R.id.ivSenjaHelp)
    ImageView ivSenjaHelp;
    @BindView(R.id.btnAddTpCard)
    MyFontButton btnAddTpCard;
    @BindView(R.id.btnPay)
    MyFontButton btnPay;
    @BindView(R.id.btnLater)
    MyFontButton btnLater;
    @BindView(R.id.tvAmountChoosed)
    MyFontText tvAmountChoosed;

    @BindView(R.id.tvInfo)
    MyFontText tvInfo;
    @BindView(R.id.LLInfo)
    LinearLayout LLInfo;
    /**
     * Raw JSON string of info texts read from Preference. getInfo parses it again for each key it
     * reads.
     */
    private String info;
    /**
     * Each flag is set when a buy request for that pass list is sent and cleared when the matching
     * trigger comes back. While any flag is still set, the buy trigger observer leaves the bottom
     * bar alone.
     */
    private boolean isAddNormal, isAddFeature, isAddSenja;
    //cache
    private String normalInfo;
    private String featureInfo;
    private String senjaInfo;
    private String schemeInfo;

    private View rootView;
    private SchemeAdapter swimSchemeAdapter;
    private PassAdapter normalAdapter;
    private PassAdapter featureAdapter;
    private PassAdapter senjaAdapter;
    /**
     * Holder of the most recently tapped scheme row. changeBottomBg recolours this row after a
     * scheme is added.
     */
    private SchemeAdapter.MyHolder viewHolder;
    /**
     * Running total of selected passes, built up by addQty. It is reset to 0 by refresh, before
     * each add-to-cart, by noCartItem, and on a 9061 or 10012 buy response.
     */
    private int mCount;
    private GetSchemeViewModel getSchemePassViewModel;
    private GetPassViewModel getPassViewModel;
    private SchemeAddToCardViewModel schemeAddToCardViewModel;
    private BuyPassViewModel buyPassViewModel;
    /**
     * One executor handed to all four view models, so their background loads share the same worker
     * pool and queue.
     */
    private ExecutorService executorService = Helper.createTPEWithQueue();
    /**
     * Set while the "CHEAPER PASS RATES" dialog is open, and cleared by a dialog click. While it
     * is set, the buy trigger observer skips both dialog branches.
     */
    private boolean isShowShaper;

    //endregion

    private void changeBottomBg(boolean isPink) {
        // viewHolder stays null until a scheme row is tapped, and the empty catch absorbs that
        // case and any other error, leaving the background unchanged.
        try {
            if (isPink) {
                viewHolder.LLBottomBg.setBackgroundResource(R.drawable.pass_bottom_pink);
            } else {
                viewHolder.LLBottomBg.setBackgroundResource(R.drawable.pass_bottom_white);
            }
        } catch (Exception ex) {
        }

    }

    private void getInfo() {
        info = Preference.getInstance(getActivity()).getInfo();
        // Any exception raised while walking the Preference info chain skips the banner without
        // logging anything.
        try {

            //<editor-fold desc="region of getting top info to display on screen">

            List<PassNotification> passes = Preference.getInstance(getActivity()).getInfoObject().getResults().getPassNotification();
            // The banner is only made visible when at least one notification exists. With none,
            // LLInfo keeps whatever visibility it already had.
            if (passes != null && passes.size() > 0) {
                LLInfo.setVisibility(View.VISIBLE);
                for (PassNotification item : passes) {

                    // Each pass overwrites the text, so the banner ends up showing the header and
                    // body of the last notification in the list.
                    this.tvInfo.setText(item.getHeader() + "\n\n" + item.getBody() + "\n");

                }
            }
            //</editor-fold>

        } catch (Exception ex) {

        }

        try {
            JSONObject jsonObject = new JSONObject(info);
            String cacheNormal = jsonObject.getString(Integer.toString(1505));
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }
        // Each key is parsed in its own try, so a missing key leaves only that field unchanged and
        // gets logged, while the other keys still load. For example, if key 1511 is absent,
        // normalInfo stays null on the first call and the normal help icon then goes through
        // refreshInfo.
        try {
            JSONObject jsonObject = new JSONObject(info);
            schemeInfo = jsonObject.getString(Integer.toString(1404));
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }
        try {
            JSONObject jsonObject = new JSONObject(info);
            normalInfo = jsonObject.getString(Integer.toString(1511));
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }
        try {
            JSONObject jsonObject = new JSONObject(info);
            featureInfo = jsonObject.getString(Integer.toString(1512));
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }

    }

    /**
     * Runs before any view model is created, so it only reads cached info and must not touch the
     * view models.
     */
    private void initUI() {
        getInfo();
    }

    /**
     * Must run after setSwimApiObserver and setPassApiObserver, because every adapter is built
     * over a list owned by those view models. Their trigger observers later redraw these same
     * lists.
     */
    private void initData() {
        swimSchemeAdapter = new SchemeAdapter(getActivity(), getSchemePassViewModel.getmAddon(), true, new MyClickListener() {
            @Override
            public void onItemClick(final int position, RecyclerView.ViewHolder holder) {
                // for guest
                if (home().isGuest()) {
                    // A guest is first sent to the login screen. When it closes, the callback
                    // reloads the lists and then submits the row position captured at tap time.
                    GuestLoginFragment frm = new GuestLoginFragment();
                    frm.setThisInterface(new GuestLoginFragment.ThisInterface() {
                        @Override
                        public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                            viewHolder = (SchemeAdapter.MyHolder) holder;
                            refresh();
                            schemeAddToCardViewModel.setPosition(position);
                            schemeAddToCardViewModel.setBeanAddon(getSchemePassViewModel.getmAddon().get(position));
                            // The position and bean are stored on the view model before loadData
                            // so that, when the reply arrives, the trigger observer can find the
                            // row by its id.
                            schemeAddToCardViewModel.loadData(0, getSchemePassViewModel.getmAddon().get(position).getId());
                        }
                    });
                    home().setFragment(frm);

                } else {
                    // Rows already marked as in the cart ignore taps. Marks are set by the
                    // add-success trigger and by updatePassListingStatus.
                    if (swimSchemeAdapter.getList().get(position).isAddedCart()) {
                        // already in the cart, nothing to do
                    } else {
                        // Keeping the tapped holder lets changeBottomBg recolour this row once the
                        // add succeeds.
                        viewHolder = (SchemeAdapter.MyHolder) holder;
                        schemeAddToCardViewModel.setPosition(position);
                        schemeAddToCardViewModel.setBeanAddon(getSchemePassViewModel.getmAddon().get(position));
                        schemeAddToCardViewModel.loadData(0, getSchemePassViewModel.getmAddon().get(position).getId());
                    }
                }

            }
        });
        swimSchemeAdapter.setTitle("");
        swimSchemeAdapter.setChildFragmentManager(getChildFragmentManager());

        // The item click listeners of the pass adapters do nothing. Quantity changes reach this
        // fragment through setListenerQty(this), which calls addQty.
        normalAdapter = new PassAdapter(getActivity(), getPassViewModel.getmPassNormal(), false, new MyClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        normalAdapter.setListenerQty(this);
        featureAdapter = new PassAdapter(getActivity(), getPassViewModel.getmPassFeature(), false, new MyClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        featureAdapter.setListenerQty(this);

        senjaAdapter = new PassAdapter(getActivity(), getPassViewModel.getmPassSenja(), false, new MyClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        senjaAdapter.setListenerQty(this);
        normalAdapter.setChildFragmentManager(getChildFragmentManager());
        featureAdapter.setChildFragmentManager(getChildFragmentManager());
        senjaAdapter.setChildFragmentManager(getChildFragmentManager());
        normalAdapter.setTitle("NORMAL POOL PASS");
        featureAdapter.setTitle("FEATURE POOL PASS");
        senjaAdapter.setTitle("SENJA CASHEW POOL");

        rcvScheme.setAdapter(swimSchemeAdapter);
        rcvNormal.setAdapter(normalAdapter);
        rcvFeature.setAdapter(featureAdapter);
        rcvSenja.setAdapter(senjaAdapter);
    }

    /**
     * <class>SwimPassFragment</class> use this method to pop mess
     *
     * @param isText boolean
     * @param text   String
     */
    private void popMess(boolean isText, String text) {
        // A title is only set for text messages that do not contain "unknown". For example,
        // popMess(false, msg), used for trigger 1120, shows the message with no title.
        DialogMessFragment frmDialogMess = new DialogMessFragment();
        if (isText) {
            if (!text.contains("unknown")) {
                frmDialogMess.setTitle("PASS PURCHASE DENIED");

            }

        }
        frmDialogMess.setDec(text);
        frmDialogMess.show(getChildFragmentManager(), "dialog");
    }

    /**
     * <class>SwimPassFragment</class> use this method to refresh the scheme list
     */
    private void removeTheChoosedStatus() {

        // Only redraws the scheme rows. If the adapter has not been built yet, the exception is
        // logged instead of thrown.
        try {
            swimSchemeAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }

    }

    /**
     * <class>SwimPassFragment</class> use this method to observer
     */

    private void setBuyPassObserver() {
        // ViewModelProviders.of(this) scopes the view model to the fragment, so the same instance
        // survives view recreation. Its observers are tied to the view lifecycle and are removed
        // when the view is destroyed.
        buyPassViewModel = ViewModelProviders.of(this).get(BuyPassViewModel.class);
        buyPassViewModel.setExecutorService(executorService);

        buyPassViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingCompound.setVisibility(View.VISIBLE);
                } else {
                    // The loading view is hidden only when exactly one of the three add flags is
                    // set. If none, two or three are set, the observer returns and the view stays
                    // as it was.
                    if ((isAddNormal ? 1 : 0) + (isAddFeature ? 1 : 0) + (isAddSenja ? 1 : 0) != 1) {
                        return;
                    }
                    loadingCompound.setVisibility(View.GONE);
                }
            }
        });
        buyPassViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        buyPassViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        buyPassViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        // Every error message from a buy request is shown under the purchase-denied title,
        // whatever its content.
        buyPassViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                final DialogMessFragment frmDialogMess = new DialogMessFragment();
                frmDialogMess.setTitle("PASS PURCHASE DENIED");
                frmDialogMess.setDec(errorMessageModel.getMessage());
                frmDialogMess.show(getChildFragmentManager(), "dialog");
            }
        });
        buyPassViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            private int flag;

            @Override
            public void onChanged(Integer trigger) {
                // The response JSON is read before the trigger switch. flag records whether the
                // added-to-cart strip may be shown afterwards: 1 hides it and 0 allows it.
                JSONObject jsonObject = buyPassViewModel.getJson();

                try {
                    int statusCode = jsonObject.getInt("status_code");
                    // Status 10021 opens the "CHEAPER PASS RATES" dialog only when no such dialog
                    // is already marked as open. Setting isShowShaper holds off further dialogs
                    // from this observer until a click clears it.
                    if (statusCode == 10021 && !isShowShaper) {
                        isShowShaper = true;
                        flag = 0;
                        DialogMessFragment frmDialogMess = new DialogMessFragment();
                        frmDialogMess.setTitle("CHEAPER PASS RATES");
                        frmDialogMess.setDec(jsonObject.getString("message"));
                        frmDialogMess.show(getChildFragmentManager(), "dialog");
                        frmDialogMess.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isShowShaper = false;
                            }
                        });

                    } else if ((jsonObject.getInt("status_code") == 9061 || jsonObject.getInt("status_code") == 10012) && !isShowShaper) {
                        flag = 1;
                        DialogMessFragment frmDialogMess = new DialogMessFragment();
                        frmDialogMess.setTitle("PASS PURCHASE DENIED");
                        frmDialogMess.setDec(jsonObject.getString("message"));
                        frmDialogMess.show(getChildFragmentManager(), "dialog");
                        frmDialogMess.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isShowShaper = false;
                            }
                        });
                        mCount = 0;
                    } else {
                        flag = 0;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    flag = 0;
                }

                // The trigger value is the id passed to loadData: 8 for the normal list, 9 for the
                // feature list and 91 for the senja list. Each case clears its flag and zeroes
                // that list's quantities. Any other value changes nothing here.
                switch (trigger) {
                    case 8:
                        isAddNormal = false;
                        clearQty(getPassViewModel.getmPassNormal());
                        break;
                    case 9:
                        isAddFeature = false;
                        clearQty(getPassViewModel.getmPassFeature());
                        break;
                    case 91:
                        isAddSenja = false;
                        clearQty(getPassViewModel.getmPassSenja());
                        break;
                }

                // The bar is switched only after every outstanding request has answered. For
                // example, if both normal and feature were sent, reply 8 clears isAddNormal but
                // isAddFeature is still set, so nothing happens; reply 9 then switches the bar and
                // reloads the cart.
                if (!(isAddNormal || isAddFeature || isAddSenja)) {

                    try {
                        LLAddToCard.setVisibility(View.GONE);
                        LLBottom.setVisibility(View.VISIBLE);
                        if (flag == 0) {
                            LLBottom.setVisibility(View.VISIBLE);
                            LLayoutOfAddedCard.setVisibility(View.VISIBLE);
                        }
                        // getCartViewModel is supplied from outside through setGetCartViewModel.
                        // If it is unset, the exception is logged and the cart is not reloaded.
                        getCartViewModel.loadData();
                    } catch (Exception ex) {
                        Helper.logException(getActivity(), ex);
                    }
                }

            }
        });

    }

    /**
     * <class>SwimPassFragment</class> use this method to set listener
     */
    private void setListener() {
        // "Later" hides both bottom panels and redraws the scheme list, but leaves the selected
        // quantities in place.
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLBottom.setVisibility(View.GONE);
                LLAddToCard.setVisibility(View.GONE);

                removeTheChoosedStatus();
            }
        });
        // Pay hides the bottom panels before opening the shopping cart, so they are not showing if
        // the user comes back.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLBottom.setVisibility(View.GONE);
                LLAddToCard.setVisibility(View.GONE);

                home().setFragment(new ShoppingCartFragment());

                removeTheChoosedStatus();
            }
        });
        // Only the normal and feature lists are sent from this button. A guest logs in first, and
        // the callback rebuilds the arrays from the current quantities and passes true as the
        // third argument.
        btnAddTpCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONArray jsonArray;
                if (home().isGuest()) {
                    GuestLoginFragment frm = new GuestLoginFragment();
                    frm.setThisInterface(new GuestLoginFragment.ThisInterface() {
                        @Override
                        public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                            refresh();
                            mCount = 0;

                            JSONArray jsonArray = constructJSON(getPassViewModel.getmPassNormal());
                            if (jsonArray != null && !TextUtils.isEmpty(jsonArray.toString())) {
                                buyPassViewModel.loadData(8, jsonArray.toString(), true);
                                isAddNormal = true;
                            }
                            jsonArray = constructJSON(getPassViewModel.getmPassFeature());
                            if (jsonArray != null && !TextUtils.isEmpty(jsonArray.toString())) {
                                buyPassViewModel.loadData(9, jsonArray.toString(), true);
                                isAddFeature = true;
                            }
                        }
                    });
                    home().setFragment(frm);

                } else {
                    // The count is zeroed before sending. The bottom bar is then driven by the buy
                    // trigger observer rather than by addQty.
                    mCount = 0;

                    // constructJSON returns null when no pass in the list has a quantity above 0.
                    // In that case nothing is sent and that list's flag stays false, so the
                    // trigger observer does not wait for it.
                    jsonArray = constructJSON(getPassViewModel.getmPassNormal());
                    if (jsonArray != null && !TextUtils.isEmpty(jsonArray.toString())) {
                        buyPassViewModel.loadData(8, jsonArray.toString(), false);
                        isAddNormal = true;
                    }
                    jsonArray = constructJSON(getPassViewModel.getmPassFeature());
                    if (jsonArray != null && !TextUtils.isEmpty(jsonArray.toString())) {
                        buyPassViewModel.loadData(9, jsonArray.toString(), false);
                        isAddFeature = true;
                    }
                }


            }
        });
        // Cached text opens the dialog at once. Empty text triggers refreshInfo, which shows the
        // loading view, re-parses with getInfo on success, and on failure still opens the dialog
        // with whatever text is cached.
        ivSchemeHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(schemeInfo)) {
                    refreshInfo(new GetInfoCallback() {
                        @Override
                        public void onGetInfoShowLoading() {
                            loadingCompound.showLoading();
                        }

                        @Override
                        public void onGetInfoFailed() {
                            DialogMessFragment frmDialogMess = new DialogMessFragment();
                            frmDialogMess.setTitle("SWIM - MULTIPLE ENTRIES");
                            frmDialogMess.setDec(schemeInfo);
                            frmDialogMess.show(getChildFragmentManager(), "dialog");
                        }

                        @Override
                        public void onGetInfoSuccess() {
                            getInfo();
                            DialogMessFragment frmDialogMess = new DialogMessFragment();
                            frmDialogMess.setTitle("SWIM - MULTIPLE ENTRIES");
                            frmDialogMess.setDec(schemeInfo);
                            frmDialogMess.show(getChildFragmentManager(), "dialog");
                        }

                        @Override
                        public void onGetInfoLoadingDone() {
                            loadingCompound.hide();
                        }
                    });
                } else {
                    DialogMessFragment frmDialogMess = new DialogMessFragment();
                    frmDialogMess.setTitle("SWIM - MULTIPLE ENTRIES");
                    frmDialogMess.setDec(schemeInfo);
                    frmDialogMess.show(getChildFragmentManager(), "dialog");
                }

            }
        });
        // Same flow as the scheme help icon, reading normalInfo under the "NORMAL POOL" title.
        ivNormalHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(normalInfo)) {
                    refreshInfo(new GetInfoCallback() {
                        @Override
                        public void onGetInfoShowLoading() {
                            loadingCompound.showLoading();
                        }

                        @Override
                        public void onGetInfoFailed() {
                            DialogMessFragment frmDialogMess = new DialogMessFragment();
                            frmDialogMess.setTitle("NORMAL POOL");
                            frmDialogMess.setDec(normalInfo);
                            frmDialogMess.show(getChildFragmentManager(), "dialog");
                        }

                        @Override
                        public void onGetInfoSuccess() {
                            getInfo();
                            DialogMessFragment frmDialogMess = new DialogMessFragment();
                            frmDialogMess.setTitle("NORMAL POOL");
                            frmDialogMess.setDec(normalInfo);
                            frmDialogMess.show(getChildFragmentManager(), "dialog");
                        }

                        @Override
                        public void onGetInfoLoadingDone() {
                            loadingCompound.hide();
                        }
                    });
                } else {
                    DialogMessFragment frmDialogMess = new DialogMessFragment();
                    frmDialogMess.setTitle("NORMAL POOL");
                    frmDialogMess.setDec(normalInfo);
                    frmDialogMess.show(getChildFragmentManager(), "dialog");
                }


            }
        });
        // Same flow as the scheme help icon, reading featureInfo under the "FEATURE POOL" title.
        ivFeatureHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(featureInfo)) {
                    refreshInfo(new GetInfoCallback() {
                        @Override
                        public void onGetInfoShowLoading() {
                            loadingCompound.showLoading();
                        }

                        @Override
                        public void onGetInfoFailed() {
                            DialogMessFragment frmDialogMess = new DialogMessFragment();
                            frmDialogMess.setTitle("FEATURE POOL");
                            frmDialogMess.setDec(featureInfo);
                            frmDialogMess.show(getChildFragmentManager(), "dialog");
                        }

                        @Override
                        public void onGetInfoSuccess() {
                            getInfo();
                            DialogMessFragment frmDialogMess = new DialogMessFragment();
                            frmDialogMess.setTitle("FEATURE POOL");
                            frmDialogMess.setDec(featureInfo);
                            frmDialogMess.show(getChildFragmentManager(), "dialog");
                        }

                        @Override
                        public void onGetInfoLoadingDone() {
                            loadingCompound.hide();
                        }
                    });
                } else {
                    DialogMessFragment frmDialogMess = new DialogMessFragment();
                    frmDialogMess.setTitle("FEATURE POOL");
                    frmDialogMess.setDec(featureInfo);
                    frmDialogMess.show(getChildFragmentManager(), "dialog");
                }


            }
        });
        // Same flow as the other help icons, reading senjaInfo under the "SENJA CASHEW POOL"
        // title.
        ivSenjaHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(senjaInfo)) {
                    refreshInfo(new GetInfoCallback() {
                        @Override
                        public void onGetInfoShowLoading() {
                            loadingCompound.showLoading();
                        }

                        @Override
                        public void onGetInfoFailed() {
                            DialogMessFragment frmDialogMess = new DialogMessFragment();
                            frmDialogMess.setTitle("SENJA CASHEW POOL");
                            frmDialogMess.setDec(senjaInfo);
                            frmDialogMess.show(getChildFragmentManager(), "dialog");
                        }

                        @Override
                        public void onGetInfoSuccess() {
                            getInfo();
                            if (TextUtils.isEmpty(senjaInfo)) {
                                getInfo();
                            }
                            DialogMessFragment frmDialogMess = new DialogMessFragment();
                            frmDialogMess.setTitle("SENJA CASHEW POOL");
                            frmDialogMess.setDec(senjaInfo);
                            frmDialogMess.show(getChildFragmentManager(), "dialog");
                        }

                        @Override
                        public void onGetInfoLoadingDone() {
                            loadingCompound.hide();
                        }
                    });
                } else {
                    DialogMessFragment frmDialogMess = new DialogMessFragment();
                    frmDialogMess.setTitle("SENJA CASHEW POOL");
                    frmDialogMess.setDec(senjaInfo);
                    frmDialogMess.show(getChildFragmentManager(), "dialog");
                }

            }
        });
    }

    /**
     * <class>SwimPassFragment</class>use this method to observer GetPassViewModel
     */

    private void setPassApiObserver() {

        // One GetPassViewModel feeds all three pass lists. Its loading state and error messages
        // are observed with empty handlers, so they change nothing on screen.
        getPassViewModel = ViewModelProviders.of(this).get(GetPassViewModel.class);

        getPassViewModel.setExecutorService(executorService);
        getPassViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean isLoading) {

            }
        });
        getPassViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        getPassViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        getPassViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        getPassViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
            }
        });
        getPassViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // A true trigger redraws all three adapters together, because one loaded result
                // can refresh any of the lists.
                if (isLoading) {
                    normalAdapter.notifyDataSetChanged();
                    featureAdapter.notifyDataSetChanged();
                    senjaAdapter.notifyDataSetChanged();
                }


            }
        });
    }

    /**
     * <class>SwimPassFragment</class> use this method to set schemeAddToCard Observer
     */

    private void setSchemeAddToCardObserver() {
        // Observers for adding a single scheme to the cart. Errors go through popMess with a text
        // title, and the trigger picks between the success and failure paths.
        schemeAddToCardViewModel = ViewModelProviders.of(this).get(SchemeAddToCardViewModel.class);
        schemeAddToCardViewModel.setExecutorService(executorService);
        schemeAddToCardViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {

                if (isLoading) {
                    loadingCompound.setVisibility(View.VISIBLE);
                } else {
                    loadingCompound.setVisibility(View.GONE);
                }
            }
        });
        schemeAddToCardViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        schemeAddToCardViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        schemeAddToCardViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        schemeAddToCardViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                popMess(true, errorMessageModel.getMessage());
            }
        });
        schemeAddToCardViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // 1095 is the success path. It recolours the tapped row, shows the added strip,
                // marks the scheme in the list and reloads the cart.
                if (integer == 1095) {
                    changeBottomBg(true);

                    LLAddToCard.setVisibility(View.GONE);
                    LLBottom.setVisibility(View.VISIBLE);
                    //show added
                    LLayoutOfAddedCard.setVisibility(View.VISIBLE);

                    //set as added. disable click listener.
                    try {
                        // The row whose id equals the submitted bean's id is marked, and the loop
                        // stops at the first match.
                        for (int i = 0; i < swimSchemeAdapter.getList().size(); i++) {
                            if (swimSchemeAdapter.getList().get(i).getId() == schemeAddToCardViewModel.getBeanAddon().getId()) {

                                swimSchemeAdapter.getList().get(i).setAddedCart(true);
                                break;
                            }
                        }
                        swimSchemeAdapter.notifyDataSetChanged();

                    } catch (Exception ex) {
                        Helper.logException(getActivity(), ex);
                    }

                    getCartViewModel.loadData();
                } else if (integer == 1120) {
                    popMess(false, schemeAddToCardViewModel.getMessage());
                } else {
                    popMess(true, schemeAddToCardViewModel.getMessage());
                }

            }
        });

    }

    /**
     * <class>SwimPassFragment</class> use this method to set up the swim scheme view model observers
     */

    private void setSwimApiObserver() {
        // The scheme loading flag drives showLoading and hide rather than plain visibility. Errors
        // are observed with an empty handler.
        getSchemePassViewModel = ViewModelProviders.of(this).get(GetSchemeViewModel.class);

        getSchemePassViewModel.setExecutorService(executorService);
        getSchemePassViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {

                if (isLoading) {
                    loadingCompound.showLoading();
                } else {
                    loadingCompound.hide();
                }
            }
        });
        getSchemePassViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        getSchemePassViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        getSchemePassViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        getSchemePassViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
            }
        });
        getSchemePassViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // Every trigger, whatever its value, redraws the scheme list.
                swimSchemeAdapter.notifyDataSetChanged();


            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_buy_swim_pass, container, false);
        // rootView is kept so onViewCreated can bind against it again.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings when the view is destroyed. Bound views must not be
        // used after this point.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again after being hidden, the count is reset and the
        // lists are reloaded.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initUI();
        setListener();
        // The observer setup methods create the view models, so they must run before setHome,
        // initData and refresh, all of which use those fields.
        setSwimApiObserver();
        setPassApiObserver();
        setSchemeAddToCardObserver();
        setBuyPassObserver();

        getPassViewModel.setHome(home());
        schemeAddToCardViewModel.setHome(home());
        getSchemePassViewModel.setHome(home());
        buyPassViewModel.setHome(home());
        // Adapters are built only after the view models exist, and refresh then loads data into
        // the lists those adapters wrap.
        initData();
        refresh();
    }

    /**
     * Clears the selected count and every scheme mark, but does not redraw.
     * updatePassListingStatus redraws once after rebuilding the marks.
     */
    public void noCartItem() {
        try {
            mCount = 0;
            int position = 0;

            try {
                // An index counter runs alongside the loop and sets each row through the list by
                // position.
                for (BeanAddon item : swimSchemeAdapter.getList()) {

                    swimSchemeAdapter.getList().get(position).setAddedCart(false);
                    position++;
                }
            } catch (Exception ex) {
                Helper.logException(getActivity(), ex);
            }

        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }

    }

    public void hideAddedCart() {
        LLayoutOfAddedCard.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the scheme marks from the cart. Every mark is cleared first, then each cart item
     * whose id matches a scheme row marks that row. Cart items whose name contains "single" are
     * skipped.
     */
    public void updatePassListingStatus(BeanCart cart) {
        // If reading the cart throws, the marks that noCartItem already cleared stay cleared, the
        // redraw is skipped and the error is logged.
        try {
            noCartItem();
            for (BeanCartItem cartItem : cart.getItems()) {
                if (cartItem.getName().toLowerCase().contains("single")) {
                    continue;
                }
                try {
                    int position = 0;
                    for (BeanAddon item : swimSchemeAdapter.getList()) {
                        // The inner loop does not stop at a match, so every scheme row with the
                        // cart item's id gets marked.
                        if (cartItem.getId() == item.getId()) {

                            swimSchemeAdapter.getList().get(position).setAddedCart(true);


                        }
                        position++;
                    }
                } catch (Exception ex) {
                    Helper.logException(getActivity(), ex);
                }
            }


            // A single redraw after every cart item has been applied.
            swimSchemeAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }

    }

    @Override
    public void addQty(int count) {
        // count is added exactly as given. A negative total is raised to 0 before the addition, so
        // a total of -1 followed by addQty(2) gives 2, not 1.
        if (mCount < 0) {
            mCount = 0;
        }
        mCount = mCount + count;
        tvAmountChoosed.setText(mCount + " passes selected");
        setBtnDisplay();
    }

    public void setBtnDisplay() {
        // A total of zero or less hides both bottom panels. A positive total hides the added strip
        // and shows the add-to-cart controls.
        if (mCount <= 0) {
            LLBottom.setVisibility(View.GONE);
            LLAddToCard.setVisibility(View.GONE);
        } else {
            LLayoutOfAddedCard.setVisibility(View.GONE);
            LLBottom.setVisibility(View.VISIBLE);
            LLAddToCard.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Resets the count and bottom bar, resets the scheme load counter, then reloads the schemes
     * and the lists for ids 8 and 9.
     */
    public void refresh() {
        mCount = 0;
        setBtnDisplay();
        getSchemePassViewModel.setLoadCount(0);
        getSchemePassViewModel.loadData(getSchemePassViewModel.API_GET_ADDON_SWIM);
        getPassViewModel.loadData(1, 8);
        getPassViewModel.loadData(1, 9);
    }

    /**
     * Same loads as refresh, but without resetting the count, the bottom bar or the scheme load
     * counter.
     */
    public void refresh2() {
        getSchemePassViewModel.loadData(getSchemePassViewModel.API_GET_ADDON_SWIM);
        getPassViewModel.loadData(1, 8);
        getPassViewModel.loadData(1, 9);
    }

    /**
     * Supplied by the owner of this fragment. It is used after a successful scheme add and once
     * every buy reply has arrived.
     */
    private GetCartViewModel getCartViewModel;

    public void setGetCartViewModel(GetCartViewModel getCartViewModel) {
        this.getCartViewModel = getCartViewModel;
    }

    /**
     * Zeroes the quantities of the given list, then redraws all three adapters regardless of which
     * list was cleared, and hides the bottom bar.
     */
    public void clearQty(List<BeanPass> items) {
        for (BeanPass item : items) {
            item.setQty(0);
        }
        normalAdapter.notifyDataSetChanged();
        featureAdapter.notifyDataSetChanged();
        senjaAdapter.notifyDataSetChanged();

        LLBottom.setVisibility(View.GONE);


    }


    public void resetView() {
        try {

            // refresh already hides the bar when the count is 0. The two explicit hides below make
            // sure both panels end up gone.
            refresh();
            LLBottom.setVisibility(View.GONE);
            LLAddToCard.setVisibility(View.GONE);


        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }
    }

    /**
     * Keeps only passes with a quantity above 0. For example, passes with quantities 2 and 0 give
     * [{"pass_type_id":id,"quantity":2}]. If a put fails, that pass is skipped and the error is
     * printed.
     */
    public JSONArray constructJSON(List<BeanPass> items) {
        JSONArray jsonArrayTemp = new JSONArray();
        for (BeanPass beanPass : items) {
            if (beanPass.getQty() > 0) {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("pass_type_id", beanPass.getId());
                    jsonObject.put("quantity", beanPass.getQty());
                    jsonArrayTemp.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty selection returns null rather than an empty array, and callers test for null to
        // decide whether to send a request.
        if (jsonArrayTemp.length() == 0) {
            return null;
        }
        return jsonArrayTemp;
    }

    public void setFrmGameOn(boolean frmGameOn) {

    }
}
