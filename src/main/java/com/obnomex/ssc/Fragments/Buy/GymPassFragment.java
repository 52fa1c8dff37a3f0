/*
 * Shows gym passes in three lists: single-entry passes that take a per-item quantity, and peak and
 * off-peak multi-entry add-ons drawn by scheme adapters. Four view models are created here and
 * share one executor: scheme list, pass list, scheme add-to-cart and pass purchase. Their loading,
 * error and trigger LiveData drive a bottom bar and reload the cart through a GetCartViewModel
 * supplied from outside. Quantity changes come back through InterfaceQty.addQty into mCount.
 * Guests go to GuestLoginFragment first, and the pending action runs in its close callback.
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

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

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
import com.obnomex.ssc.Objects.BeanCapacity;
import com.obnomex.ssc.Objects.BeanCart;
import com.obnomex.ssc.Objects.BeanCartItem;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Objects.InterfaceQty;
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

public class GymPassFragment extends GenericFragmentSSC implements InterfaceQty {

    /**
     * Hosts singleAdapter. rcvPeakScheme and rcvOffPeakNormal host the peak and off-peak scheme
     * adapters, all assigned in initData.
     */
    ExpandedRecyclerView rcvSingle;
    ExpandedRecyclerView rcvPeakScheme;
    ExpandedRecyclerView rcvOffPeakNormal;
    ExpandedRecyclerView rcvSenja;


    /**
     * Running total of single-pass quantities reported through addQty. refresh, the add-to-card
     * click, a denied purchase and noCartItem reset it to 0. setBtnDisplay shows the purchase bar
     * only while it is above zero.
     */
    private int mCount = 0;

    /**
     * btnPay opens the shopping cart, btnLater dismisses the bar, and btnAddTpCard sends the
     * selected single passes to the purchase view model.
     */
    MyFontButton btnPay;
    MyFontButton btnLater;
    MyFontButton btnAddTpCard;

    /**
     * LLBottom is the bottom bar toggled by nearly every result. initUI hides LLInfo and shows
     * LLGymCapacity, which opens CapacityFragment.
     */
    LinearLayout LLBottom;
    LinearLayout LLInfo;
    LinearLayout LLGymCapacity;

    /**
     * LLayoutOfAddedCard is shown after an add-to-cart or purchase result. LLAddToCard is shown
     * while mCount is above zero.
     */
    LinearLayout LLayoutOfAddedCard;
    LinearLayout LLAddToCard;

    /**
     * Section headers; initUI hides LLSenja and retitles the others.
     */
    RelativeLayout LLFeature;
    RelativeLayout LLScheme;
    RelativeLayout LLNormal;
    RelativeLayout LLSenja;

    /**
     * Help icons; each opens a dialog with the matching text read by getInfo, fetching it first
     * when empty.
     */
    ImageView ivFeatureHelp;
    ImageView ivSchemeHelp;
    ImageView ivNormalHelp;
    ImageView ivSenjaHelp;

    /**
     * Handed unchanged to CapacityFragment when the capacity row is tapped.
     */
    private BeanCapacity capacity;


    MyFontText tvAmountChoosed;
    MyFontText tvFeature;
    MyFontText tvNormal;
    MyFontText tvScehme;
    MyFontText tvSenja;

    /**
     * Holder of the scheme row tapped last. changeBottomBg paints its LLBottomBg, so a row click
     * has to set it before the add-to-cart trigger arrives.
     */
    private SchemeAdapter.MyHolder viewHolder;

    /**
     * Loading overlay. The scheme list load uses showLoading/hide, while add-to-cart and purchase
     * toggle its visibility directly.
     */
    LoadingCompound ld;

    /**
     * Kept from onCreateView so onViewCreated can bind against it. unbinder is released in
     * onDestroyView.
     */
    private View rootView;
    Unbinder unbinder;
    private SchemeAdapter peakSchemeAdapter;
    private SchemeAdapter offPeakSchemeAdapter;
    private PassAdapter singleAdapter;
    private GetSchemeViewModel getSchemePassViewModel;
    private GetPassViewModel getPassViewModel;

    /**
     * info holds the raw JSON from Preference; the other three are the help texts getInfo extracts
     * from it.
     */
    private String info;
    private String peakInfo;
    private String offPeakInfo;
    private String singleInfo;

    private GetCartViewModel getCartViewModel;
    private BuyPassViewModel buyPassViewModel;
    private SchemeAddToCardViewModel schemeAddToCardViewModel;

    /**
     * True while the dialog from status 10021 is open. It blocks the 10021 and denial branches
     * from stacking another dialog. The dialog's click listener sets it back to false.
     */
    private boolean isShowShaper;
    /**
     * Either "peak" or "off_peak", set by the tapped list before the request. The trigger observer
     * treats any value other than "off_peak" as peak.
     */
    private String whichAddToCard;

    /**
     * One executor shared by all four view models, handed to each in its setup method.
     */
    private ExecutorService executorService = Helper.createTPEWithQueue();


    public GymPassFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the annotated views, keeping the Unbinder for
        // onDestroyView.
        rootView = inflater.inflate(R.layout.fragment_buy_swim_pass, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the view bindings so the fields do not keep the destroyed view alive.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloads when the fragment is shown again, so lists and the bar reflect cart changes made
        // on other screens.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, rootView);

        // Order matters here. The observer setups create the view models, and setHome, initData
        // and refresh all dereference them, so those calls must come after.
        initUI();
        setListener();
        setSwimApiObserver();
        setPassApiObserver();
        setSchemeAddToCardObserver();
        setBuyPassObserver();

        // Gives each view model the host activity. getCartViewModel is not set here; it arrives
        // through setGetCartViewModel.
        schemeAddToCardViewModel.setHome(home());
        getPassViewModel.setHome(home());
        getSchemePassViewModel.setHome(home());
        buyPassViewModel.setHome(home());

        // initData builds adapters over the view models' own lists, and refresh then fills those
        // lists.
        initData();
        refresh();
    }

    /**
     * Clears the selection count and hides the bar. It resets the scheme view model's load
     * counter, then reloads the gym add-ons and the pass list.
     */
    public void refresh() {
        mCount = 0;
        setBtnDisplay();
        getSchemePassViewModel.setLoadCount(0);
        getSchemePassViewModel.loadData(getSchemePassViewModel.API_GET_ADDON_GYM);
        getPassViewModel.loadData(1, 10);
    }

    /**
     * Reloads both lists like refresh, but leaves mCount, the bar and the load counter untouched.
     */
    public void refresh2() {
        getSchemePassViewModel.loadData(getSchemePassViewModel.API_GET_ADDON_GYM);
        getPassViewModel.loadData(1, 10);
    }

    /**
     * Each adapter wraps the view model's list directly, so when a load fills that list the
     * trigger observers only need notifyDataSetChanged.
     */
    private void initData() {
        peakSchemeAdapter = new SchemeAdapter(getActivity(), getSchemePassViewModel.getmAddonPeak(), true, new MyClickListener() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder) {
                // Stored so changeBottomBg can recolor this row once the add-to-cart result
                // arrives.
                viewHolder = (SchemeAdapter.MyHolder) holder;
                // A guest logs in first. After the login screen closes, the list is refreshed and
                // the same position is added, read from the list as it stands at that moment.
                if (home().isGuest()) {
                    GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
                    guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                        @Override
                        public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                            refresh();

                            whichAddToCard = "peak";

                            // Position and add-on are stored on the view model so the trigger
                            // observer can find the add-on by id and mark it.
                            schemeAddToCardViewModel.setPosition(position);
                            schemeAddToCardViewModel.setBeanAddon(getSchemePassViewModel.getmAddonPeak().get(position));
                            schemeAddToCardViewModel.loadData(1, getSchemePassViewModel.getmAddonPeak().get(position).getId());
                        }
                    });
                    home().setFragment(guestLoginFragment);
                } else {
                    // An add-on already flagged as in the cart ignores further taps.
                    if (peakSchemeAdapter.getList().get(position).isAddedCart())
                        return;
                    whichAddToCard = "peak";

                    schemeAddToCardViewModel.setPosition(position);
                    schemeAddToCardViewModel.setBeanAddon(getSchemePassViewModel.getmAddonPeak().get(position));
                    schemeAddToCardViewModel.loadData(1, getSchemePassViewModel.getmAddonPeak().get(position).getId());
                }

            }
        });
        peakSchemeAdapter.setTitle("");
        peakSchemeAdapter.setChildFragmentManager(getChildFragmentManager());
        rcvPeakScheme.setAdapter(peakSchemeAdapter);

        // Same flow as the peak list, but over the off-peak list and tagged "off_peak" so the
        // result marks the right list.
        offPeakSchemeAdapter = new SchemeAdapter(getActivity(), getSchemePassViewModel.getmAddonNonPeak(), true, new MyClickListener() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder) {
                viewHolder = (SchemeAdapter.MyHolder) holder;
                if (home().isGuest()) {
                    GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
                    guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                        @Override
                        public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                            refresh();

                            whichAddToCard = "off_peak";

                            schemeAddToCardViewModel.setPosition(position);
                            schemeAddToCardViewModel.setBeanAddon(getSchemePassViewModel.getmAddonNonPeak().get(position));
                            schemeAddToCardViewModel.loadData(1, getSchemePassViewModel.getmAddonNonPeak().get(position).getId());
                        }
                    });
                    home().setFragment(guestLoginFragment);
                } else {
                    if (offPeakSchemeAdapter.getList().get(position).isAddedCart())
                        return;
                    whichAddToCard = "off_peak";

                    schemeAddToCardViewModel.setPosition(position);
                    schemeAddToCardViewModel.setBeanAddon(getSchemePassViewModel.getmAddonNonPeak().get(position));
                    schemeAddToCardViewModel.loadData(1, getSchemePassViewModel.getmAddonNonPeak().get(position).getId());
                }

            }
        });
        offPeakSchemeAdapter.setTitle("");
        offPeakSchemeAdapter.setChildFragmentManager(getChildFragmentManager());
        rcvOffPeakNormal.setAdapter(offPeakSchemeAdapter);

        // Row clicks do nothing. Quantity changes reach this fragment through
        // setListenerQty(this), which calls addQty.
        singleAdapter = new PassAdapter(getActivity(), getPassViewModel.getmPassSingle(), false, new MyClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        singleAdapter.setTitle("GYM PASS");
        singleAdapter.setListenerQty(this);
        singleAdapter.setChildFragmentManager(getChildFragmentManager());
        rcvSingle.setAdapter(singleAdapter);

    }

    /**
     * Retitles the three visible sections, hides the Senja and info rows, shows the capacity row
     * and the single-entry help icon, then loads the help texts.
     */
    private void initUI() {
        tvScehme.setText(getString(R.string.multiple_entries_peak));
        LLSenja.setVisibility(View.GONE);
        LLInfo.setVisibility(View.GONE);
        LLGymCapacity.setVisibility(View.VISIBLE);
        tvNormal.setText(getString(R.string.multiple_entries_off_peak));
        tvFeature.setText(getString(R.string.single_entry));
        ivFeatureHelp.setVisibility(View.VISIBLE);
        getInfo();
    }

    /**
     * Parses the stored JSON and reads the texts under keys "1402", "1403" and "803" in that
     * order. A missing key throws and stops the rest. For example, without "1403" peakInfo is set
     * but offPeakInfo and singleInfo keep their earlier values, so their help icons fetch again.
     */
    private void getInfo() {
        info = Preference.getInstance(getActivity()).getInfo();
        try {
            peakInfo = new JSONObject(info).getString(Integer.toString(1402));
            offPeakInfo = new JSONObject(info).getString(Integer.toString(1403));
            singleInfo = new JSONObject(info).getString(Integer.toString(803));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the fragment-scoped scheme view model. Loading toggles the overlay and error
     * messages are ignored. Each trigger redraws both scheme adapters over their already-updated
     * lists.
     */
    private void setSwimApiObserver() {
        getSchemePassViewModel = ViewModelProviders.of(this).get(GetSchemeViewModel.class);
        getSchemePassViewModel.setExecutorService(executorService);
        getSchemePassViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        // Network, maintenance and OAuth states go to the shared observers inherited from
        // GenericFragmentSSC.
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
            public void onChanged(Boolean aBoolean) {
                peakSchemeAdapter.notifyDataSetChanged();
                offPeakSchemeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Loading state is ignored here, so the pass list loads without the overlay. Its trigger only
     * redraws singleAdapter.
     */
    private void setPassApiObserver() {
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
            public void onChanged(Boolean aBoolean) {
                singleAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Handles the result of adding a multi-entry add-on to the cart.
     */
    private void setSchemeAddToCardObserver() {
        schemeAddToCardViewModel = ViewModelProviders.of(this).get(SchemeAddToCardViewModel.class);
        schemeAddToCardViewModel.setExecutorService(executorService);

        schemeAddToCardViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    ld.setVisibility(View.VISIBLE);
                } else {
                    ld.setVisibility(android.view.View.GONE);
                }
            }
        });
        schemeAddToCardViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        schemeAddToCardViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        schemeAddToCardViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        schemeAddToCardViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // A view-model error is shown with the denial title unless the message contains
                // "unknown".
                popMess(true, errorMessageModel.getMessage());
            }
        });

        schemeAddToCardViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Trigger value 1095 shows the added-to-cart row, flags the matching add-on and
                // reloads the cart. 1120 shows the message with the default title. Any other value
                // goes through popMess with the denial title.
                if (integer == 1095) {

                    // Recolors the row stored in viewHolder by the last tap.
                    changeBottomBg(true);
                    LLAddToCard.setVisibility(View.GONE);
                    LLBottom.setVisibility(View.VISIBLE);
                    LLayoutOfAddedCard.setVisibility(View.VISIBLE);

                    try {
                        if (whichAddToCard.equalsIgnoreCase("off_peak")) {
                            // Searches by the id of the add-on stored before the request and flags
                            // the first match only. The catch logs any failure so the cart reload
                            // below still runs.
                            for (int i = 0; i < getSchemePassViewModel.getmAddonNonPeak().size(); i++) {
                                if (getSchemePassViewModel.getmAddonNonPeak().get(i).getId() == schemeAddToCardViewModel.getBeanAddon().getId()) {
                                    getSchemePassViewModel.getmAddonNonPeak().get(i).setAddedCart(true);
                                    break;
                                }
                            }
                            offPeakSchemeAdapter.notifyDataSetChanged();
                        } else {
                            for (int i = 0; i < getSchemePassViewModel.getmAddonPeak().size(); i++) {
                                if (getSchemePassViewModel.getmAddonPeak().get(i).getId() == schemeAddToCardViewModel.getBeanAddon().getId()) {
                                    getSchemePassViewModel.getmAddonPeak().get(i).setAddedCart(true);
                                    break;
                                }
                            }
                            peakSchemeAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                    // Reloads the cart, so setGetCartViewModel must have run before this result
                    // arrives.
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
     * Handles the result of purchasing single-entry passes.
     */
    private void setBuyPassObserver() {
        buyPassViewModel = ViewModelProviders.of(this).get(BuyPassViewModel.class);
        buyPassViewModel.setExecutorService(executorService);

        buyPassViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    ld.setVisibility(View.VISIBLE);
                } else {
                    ld.setVisibility(android.view.View.GONE);
                }
            }
        });
        buyPassViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        buyPassViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        buyPassViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);

        // Any error from the purchase request is shown as a denial dialog with the message text.
        buyPassViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                DialogMessFragment dialogMessFragment = new DialogMessFragment();
                dialogMessFragment.setTitle("PASS PURCHASE DENIED");
                dialogMessFragment.setDec(errorMessageModel.getMessage());
                dialogMessFragment.show(getChildFragmentManager(), "dialog");
            }
        });

        // Status 10021 with no dialog open shows a rates dialog and counts as good. 9061 or 10012
        // with no dialog open shows a denial and resets mCount. Everything else, including 10021
        // while a dialog is open, counts as good. So does a JSON error.
        buyPassViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // stays false only when the purchase was denied
                boolean isGood = false;
                try {

                    // The purchase response body, read from the view model after the trigger
                    // fires.
                    JSONObject json = buyPassViewModel.getJson();
                    if (json.getInt("status_code") == 10021 && !isShowShaper) {
                        isShowShaper = true;
                        DialogMessFragment dialogMessFragment = new DialogMessFragment();
                        dialogMessFragment.setTitle("CHEAPER PASS RATES");
                        dialogMessFragment.setDec(json.getString("message"));
                        dialogMessFragment.show(getChildFragmentManager(), "dialog");
                        dialogMessFragment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isShowShaper = false;
                            }
                        });

                        LLBottom.setVisibility(View.VISIBLE);
                        LLayoutOfAddedCard.setVisibility(View.VISIBLE);
                        isGood = true;
                    } else if ((json.getInt("status_code") == 9061 || json.getInt("status_code") == 10012)
                            && !isShowShaper) {

                        DialogMessFragment dialogMessFragment = new DialogMessFragment();
                        dialogMessFragment.setTitle("PASS PURCHASE DENIED");
                        dialogMessFragment.setDec(json.getString("message"));
                        dialogMessFragment.show(getChildFragmentManager(), "dialog");
                        dialogMessFragment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isShowShaper = false;
                            }
                        });
                        mCount = 0;
                    } else {
                        LLBottom.setVisibility(View.VISIBLE);
                        LLayoutOfAddedCard.setVisibility(View.VISIBLE);
                        isGood = true;
                    }
                } catch (Exception e) {
                    isGood = true;
                    e.printStackTrace();
                }
                // After every result the selected quantities are zeroed. clearQty hides LLBottom,
                // so the next lines show it again.
                clearQty(getPassViewModel.getmPassSingle());
                LLAddToCard.setVisibility(View.GONE);
                LLBottom.setVisibility(View.VISIBLE);
                // The added-to-cart row appears only when the purchase was not denied.
                if (isGood) {
                    LLBottom.setVisibility(View.VISIBLE);
                    LLayoutOfAddedCard.setVisibility(View.VISIBLE);
                }
                // A failure while reloading the cart is logged, not rethrown.
                try {
                    getCartViewModel.loadData();
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }

    /**
     * Hides the bar and the add-to-card row, then reloads through refresh. Any exception is
     * logged.
     */
    public void resetView() {
        try {

            LLBottom.setVisibility(View.GONE);
            LLAddToCard.setVisibility(View.GONE);

            refresh();
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    private void setListener() {
        // Dismisses the bar and redraws the scheme lists; the selected quantities stay as they
        // are.
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLBottom.setVisibility(View.GONE);
                removeTheChoosedStatus();
            }
        });

        // Hides the bars, opens the shopping cart, then redraws the scheme lists.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLBottom.setVisibility(View.GONE);
                LLAddToCard.setVisibility(View.GONE);
                home().setFragment(new ShoppingCartFragment());

                removeTheChoosedStatus();
            }
        });

        // Builds the order from single passes with a quantity above zero. constructJSON returns
        // null when none are selected, so no request is sent. Guests log in first, and the order
        // is then built after refresh has run.
        btnAddTpCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home().isGuest()) {
                    GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
                    guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                        @Override
                        public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                            refresh();

                            mCount = 0;
                            JSONArray array = constructJSON(getPassViewModel.getmPassSingle());
                            if (array != null && !TextUtils.isEmpty(array.toString())) {
                                buyPassViewModel.loadData(10
                                        , array.toString(), true);
                            }

                        }
                    });
                    home().setFragment(guestLoginFragment);
                } else {
                    mCount = 0;
                    JSONArray array = constructJSON(getPassViewModel.getmPassSingle());
                    if (array != null && !TextUtils.isEmpty(array.toString())) {
                        buyPassViewModel.loadData(10
                                , array.toString(), false);
                    }
                }
            }
        });

        // With no text loaded yet, refreshInfo fetches it. On success getInfo parses again before
        // the dialog opens. On failure the dialog opens with the current, still empty, text.
        ivSchemeHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(peakInfo)) {
                    refreshInfo(new GetInfoCallback() {
                        @Override
                        public void onGetInfoFailed() {
                            DialogMessFragment dialogMessFragment = new DialogMessFragment();
                            dialogMessFragment.setTitle("GYM - MULTIPLE ENTRIES [PEAK]");
                            dialogMessFragment.setDec(peakInfo);
                            dialogMessFragment.show(getChildFragmentManager(), "dialog");
                        }

                        @Override
                        public void onGetInfoLoadingDone() {
                            ld.hide();

                        }

                        @Override
                        public void onGetInfoShowLoading() {
                            ld.showLoading();
                        }

                        @Override
                        public void onGetInfoSuccess() {
                            getInfo();

                            DialogMessFragment dialogMessFragment = new DialogMessFragment();
                            dialogMessFragment.setTitle("GYM - MULTIPLE ENTRIES [PEAK]");
                            dialogMessFragment.setDec(peakInfo);
                            dialogMessFragment.show(getChildFragmentManager(), "dialog");

                        }
                    });
                } else {
                    DialogMessFragment dialogMessFragment = new DialogMessFragment();
                    dialogMessFragment.setTitle("GYM - MULTIPLE ENTRIES [PEAK]");
                    dialogMessFragment.setDec(peakInfo);
                    dialogMessFragment.show(getChildFragmentManager(), "dialog");
                }
            }
        });

        // Same fetch-then-show flow as the peak help icon, for the off-peak text.
        ivNormalHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(offPeakInfo)) {
                    refreshInfo(new GetInfoCallback() {
                        @Override
                        public void onGetInfoFailed() {
                            DialogMessFragment dialogMessFragment = new DialogMessFragment();
                            dialogMessFragment.setTitle("GYM - MULTIPLE ENTRIES [OFF - PEAK]");
                            dialogMessFragment.setDec(offPeakInfo);
                            dialogMessFragment.show(getChildFragmentManager(), "dialog");
                        }

                        @Override
                        public void onGetInfoLoadingDone() {
                            ld.hide();

                        }

                        @Override
                        public void onGetInfoShowLoading() {
                            ld.showLoading();
                        }

                        @Override
                        public void onGetInfoSuccess() {
                            getInfo();

                            DialogMessFragment dialogMessFragment = new DialogMessFragment();
                            dialogMessFragment.setTitle("GYM - MULTIPLE ENTRIES [OFF - PEAK]");
                            dialogMessFragment.setDec(offPeakInfo);
                            dialogMessFragment.show(getChildFragmentManager(), "dialog");

                        }
                    });
                } else {
                    DialogMessFragment dialogMessFragment = new DialogMessFragment();
                    dialogMessFragment.setTitle("GYM - MULTIPLE ENTRIES [OFF - PEAK]");
                    dialogMessFragment.setDec(offPeakInfo);
                    dialogMessFragment.show(getChildFragmentManager(), "dialog");
                }

            }
        });

        // Same fetch-then-show flow, for the single-entry text.
        ivFeatureHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(singleInfo)) {
                    refreshInfo(new GetInfoCallback() {
                        @Override
                        public void onGetInfoFailed() {
                            DialogMessFragment dialogMessFragment = new DialogMessFragment();
                            dialogMessFragment.setTitle("GYM - SINGLE ENTRY");
                            dialogMessFragment.setDec(singleInfo);
                            dialogMessFragment.show(getChildFragmentManager(), "dialog");
                        }

                        @Override
                        public void onGetInfoLoadingDone() {
                            ld.hide();

                        }

                        @Override
                        public void onGetInfoShowLoading() {
                            ld.showLoading();
                        }

                        @Override
                        public void onGetInfoSuccess() {
                            getInfo();

                            DialogMessFragment dialogMessFragment = new DialogMessFragment();
                            dialogMessFragment.setTitle("GYM - SINGLE ENTRY");
                            dialogMessFragment.setDec(singleInfo);
                            dialogMessFragment.show(getChildFragmentManager(), "dialog");

                        }
                    });
                } else {
                    DialogMessFragment dialogMessFragment = new DialogMessFragment();
                    dialogMessFragment.setTitle("GYM - SINGLE ENTRY");
                    dialogMessFragment.setDec(singleInfo);
                    dialogMessFragment.show(getChildFragmentManager(), "dialog");
                }
            }
        });

        // Opens CapacityFragment with the current capacity and a reference back to this fragment.
        LLGymCapacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CapacityFragment capacityFragment = new CapacityFragment();
                capacityFragment.setGymPassFragment(GymPassFragment.this);
                capacityFragment.setCapacity(capacity);
                home().setFragment(capacityFragment);
            }
        });
    }

    /**
     * Lets other screens hide the added-to-cart row.
     */
    public void hideAddedCart() {
        LLayoutOfAddedCard.setVisibility(View.GONE);
    }

    /**
     * A negative total is clamped to 0 before adding. For example, mCount -1 then addQty(1) gives
     * 1, and mCount 2 then addQty(1) gives 3, shown as "3 passes selected" with the bar visible.
     */
    @Override
    public void addQty(int i) {
        if (mCount < 0)
            mCount = 0;

        mCount += i;
        tvAmountChoosed.setText(mCount + " passes selected");
        setBtnDisplay();
    }

    /**
     * With mCount above zero it shows the bar and the add-to-card row and hides the added-to-cart
     * row. At zero or below it hides the bar and row, and the added row keeps its state.
     */
    public void setBtnDisplay() {
        LLBottom.setVisibility(mCount > 0 ? View.VISIBLE : View.GONE);
        LLAddToCard.setVisibility(mCount > 0 ? View.VISIBLE : View.GONE);
        if (mCount > 0)
            LLayoutOfAddedCard.setVisibility(View.GONE);
    }

    /**
     * Zeroes every pass quantity in place, redraws the single list and hides the bar. mCount is
     * not changed here.
     */
    public void clearQty(List<BeanPass> list) {
        for (BeanPass beanPass : list) {
            beanPass.setQty(0);
        }
        singleAdapter.notifyDataSetChanged();
        LLBottom.setVisibility(View.GONE);
    }

    /**
     * Maps each pass with a positive quantity to a pass_type_id/quantity object. For example,
     * quantities 2 and 0 give one entry with quantity 2. Returns null rather than an empty array.
     */
    public JSONArray constructJSON(List<BeanPass> list) {
        JSONArray array = new JSONArray();
        for (BeanPass beanPass : list) {
            if (beanPass.getQty() > 0) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("pass_type_id", beanPass.getId());
                    object.put("quantity", beanPass.getQty());
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return array.length() == 0 ? null : array;
    }

    /**
     * Only a denied message without "unknown" gets the denial title; other messages keep
     * DialogMessFragment's default title.
     */
    private void popMess(boolean isDenied, String message) {
        DialogMessFragment dialogMessFragment = new DialogMessFragment();

        if (isDenied) {
            if (!message.contains("unknown")) {
                dialogMessFragment.setTitle("PASS PURCHASE DENIED");
            }
        }

        dialogMessFragment.setDec(message);
        dialogMessFragment.show(getChildFragmentManager(), "dialog");
    }

    /**
     * Only redraws both scheme lists; a failure, such as an adapter not yet created, is swallowed.
     */
    private void removeTheChoosedStatus() {
        try {
            peakSchemeAdapter.notifyDataSetChanged();
            offPeakSchemeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void setFrmGameOn(boolean frmGameOn) {
    }

    /**
     * Supplies the cart view model that both result observers reload after a change.
     */
    public void setGetCartViewModel(GetCartViewModel getCartViewModel) {
        this.getCartViewModel = getCartViewModel;
    }

    /**
     * Clears every added flag through noCartItem, then flags each add-on whose id equals a cart
     * item id. Items whose name contains "single" in any case are skipped. Each list has its own
     * pass, and each cart item has its own try, so one failure is logged and the rest continue.
     */
    public void updatePassListingStatus(BeanCart beanCart) {
        try {

            noCartItem();

            int counterPeak;
            int counterOffPeak;
            for (BeanCartItem beanCartItem : beanCart.getItems()) {
                if (beanCartItem.getName().toLowerCase().contains("single"))
                    continue;
                // Index kept beside the for-each so the element can be fetched from the adapter
                // list by position.
                counterPeak = 0;
                try {
                    for (BeanAddon beanAddon : peakSchemeAdapter.getList()) {
                        if (beanCartItem.getId() == beanAddon.getId()) {
                            peakSchemeAdapter.getList().get(counterPeak).setAddedCart(true);
                        }
                        counterPeak++;
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }

            peakSchemeAdapter.notifyDataSetChanged();

            for (BeanCartItem beanCartItem : beanCart.getItems()) {
                if (beanCartItem.getName().toLowerCase().contains("single"))
                    continue;
                counterOffPeak = 0;
                try {
                    for (BeanAddon beanAddon : offPeakSchemeAdapter.getList()) {
                        if (beanCartItem.getId() == beanAddon.getId()) {
                            offPeakSchemeAdapter.getList().get(counterOffPeak).setAddedCart(true);
                        }
                        counterOffPeak++;
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }

            offPeakSchemeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Resets mCount without calling setBtnDisplay, and sets the added flag to false on every
     * add-on in both lists. A failure in one list does not stop the other.
     */
    public void noCartItem() {
        try {
            mCount = 0;
            try {
                int counter = 0;
                for (BeanAddon beanAddon : peakSchemeAdapter.getList()) {
                    peakSchemeAdapter.getList().get(counter).setAddedCart(false);
                    counter++;
                }
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }

            try {
                int counter = 0;
                for (BeanAddon beanAddon : offPeakSchemeAdapter.getList()) {
                    offPeakSchemeAdapter.getList().get(counter).setAddedCart(false);
                    counter++;
                }
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Its only call passes true, so the pink drawable is applied to the tapped row.
     */
    private void changeBottomBg(boolean isPeak) {
        if (isPeak) {
            viewHolder.LLBottomBg.setBackgroundResource(R.drawable.pass_bottom_pink);
        } else {
            viewHolder.LLBottomBg.setBackgroundResource(R.drawable.pass_bottom_white);
        }
    }
}
