/*
 * Shows the shopping cart as a pull-to-refresh list and sends every user action to a
 * ShoppingCartFragmentObserver, which calls back through ThisInterface to redraw the screen.
 * onCreateView inflates the layout and binds the view fields. onViewCreated then builds the
 * observer over four fragment-scoped view models, wires the adapter's delete and quantity
 * callbacks, and starts the first load. The observer answers with refreshViewlisting or
 * showEmptyCartState, plus the loading and timer callbacks, and these update the list, the total
 * and the proceed-to-pay button. The cart timer is held by the host activity and reached through
 * home().
 */
package com.obnomex.ssc.views.fragments.shoppingcart;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanCart;
import com.obnomex.ssc.R;
import com.obnomex.ssc.observer.shoppingcart.ShoppingCartFragmentObserver;
import com.obnomex.ssc.viewmodel.shoppingcart.CartDeleteViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.CartEditViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.CartGetMiscItemDetailViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;
import com.obnomex.ssc.views.fragments.facility.FragmentMisc;
import com.obnomex.ssc.views.fragments.receipt.ShoppingCartAdapter;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ShoppingCartFragment extends GenericFragmentSSC implements OnRefreshListener,
        NumberPickerDialogFragment.NumberPickerDialogHandler, ShoppingCartFragmentObserver.ThisInterface {

    /**
     * Assigned in onViewCreated; hideLoading ends its spinner, so it must be set before any load
     * completes.
     */
    private PullToRefreshLayout mPullToRefresh;
    /**
     * Built over the list returned by the get-cart view model; the notifyDataSetChanged calls
     * below redraw from that list.
     */
    private ShoppingCartAdapter mAdapter;
    ListView lv;
    /**
     * Assigned only here, so both mType == 14 checks in onViewCreated pass.
     */
    private int mType = 14;

    LoadingCompound ld;
    Toolbar toolbar;
    LinearLayout llEmptyCart;
    LinearLayout llInterruptTopUpPay;
    LinearLayout llProceedToPay;
    TextView tvTotalPrice;
    MyFontText tvProceedToPay;
    private ProgressDialog progressDialog;

    private View rootView;
    /**
     * Created in onViewCreated, so callbacks that use it, such as the number picker and refresh,
     * must not run before the view exists.
     */
    private ShoppingCartFragmentObserver shoppingCartFragmentObserver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shopping_cart_fragment_layout, container, false);
        // Fills lv, ld, toolbar and the other view fields through
        // ShoppingCartFragment_ViewBinding; onViewCreated reads them, so this must run first.
        ButterKnife.bind(this, rootView);
        Helper.setupToolBar(home(), rootView);

        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Writes a static field on ActivityHome, so the value 1 is visible across the app after
        // this fragment is destroyed.
        ActivityHome.MAIN_FLOW_INDEX = 1;
    }

    @Override
    public void onDialogNumberSet(int reference, int number, double decimal, boolean isNegative, double fullNumber) {

        // Only the integer part of the picked number is used. The item comes from the observer's
        // stored selection, so that selection must be set before the picker opens.
        shoppingCartFragmentObserver.changeQuantityMiscOrMerch(shoppingCartFragmentObserver.getSelectedEditMiscOrMerch(), number);
    }

    @Override
    public void onEditQuantityFailed(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefreshStarted(View v) {
        shoppingCartFragmentObserver.refreshList();
    }

    @Override
    public void onRemoveSuccess(String msg) {
        // Redraws from the adapter's current data before confirming the removal to the user.
        mAdapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Helper.logEvent(getActivity(), "Page : Shopping Cart");
        // The bottom navigation is left unchanged when the account is flagged as suspended.
        if (!Statics.isAccountGotSuspended){
            home().showNavigationBottom();
        }

        if (home().getSuperMainFragmentViewModel() != null) {
            home().getSuperMainFragmentViewModel().setOffAccessibility();
        }

        // Title and icon are cleared before the shared back-button style is applied, so only that
        // style shows.
        toolbar.setTitle(null);
        toolbar.setNavigationIcon(null);
        setBackButtonToolbarStyleOne(rootView);

        tvProceedToPay.setTvStyle("bn");

        // The observer gets the application context, not the activity. The view models are scoped
        // to this fragment, so they are kept for as long as it lives.
        shoppingCartFragmentObserver = new ShoppingCartFragmentObserver(getActivity().getApplicationContext(), getLifecycle(), this,
                ViewModelProviders.of(this).get(GetCartViewModel.class),
                ViewModelProviders.of(this).get(CartDeleteViewModel.class),
                ViewModelProviders.of(this).get(CartEditViewModel.class),
                ViewModelProviders.of(this).get(CartGetMiscItemDetailViewModel.class),
                obsOAuthExpired,
                obsNoInternet
        );
        mAdapter = new ShoppingCartAdapter(getActivity(), shoppingCartFragmentObserver.getGetCartViewModel().getmItems(), mType);
        mAdapter.setThisDeleteClickListener(new ShoppingCartAdapter.ThisDeleteClickListener() {
            @Override
            public void onDelete(int position) {
                // Catches failures from the type lookup or the navigation, so a bad position is
                // logged instead of crashing the click.
                try {
                    // Item types 2 and 3 are additional items, which are edited instead of removed
                    if (shoppingCartFragmentObserver.getItemType(position) == 2 ||
                            shoppingCartFragmentObserver.getItemType(position) == 3) {
                        Bundle b2 = new Bundle();
                        b2.putString("click", "go to edit additional items");
                        Helper.logEvent2(getActivity(), b2);
                        home().setFragment(new FragmentMisc(shoppingCartFragmentObserver.getMiscOrMerch(position)));
                    } else {
                        Bundle b2 = new Bundle();
                        b2.putString("click", "delete shopping cart item");
                        // Only the analytics detail depends on getItem; if that throws, the
                        // removal below still runs.
                        try {
                            b2.putString("item details", mAdapter.getItem(position).toString());
                        } catch (Exception e) {
                            Helper.logException(null, e);
                        }
                        Helper.logEvent2(getActivity(), b2);
                        shoppingCartFragmentObserver.removeCartItem(position);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        // Both buttons log the tapped item and then pass its position to the observer, which
        // changes the quantity.
        mAdapter.setThisQuantityClickListener(new ShoppingCartAdapter.ThisQuantityClickListener() {
            @Override
            public void onMinus(int position) {
                Bundle b2 = new Bundle();
                b2.putString("click", "decrease quantity shopping cart item");
                try {
                    b2.putString("item details", mAdapter.getItem(position).toString());
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
                Helper.logEvent2(getActivity(), b2);
                shoppingCartFragmentObserver.minusQuantity(position);
            }

            @Override
            public void onPlus(int position) {
                Bundle b2 = new Bundle();
                b2.putString("click", "increase quantity shopping cart item");
                try {
                    b2.putString("item details", mAdapter.getItem(position).toString());
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
                Helper.logEvent2(getActivity(), b2);

                shoppingCartFragmentObserver.plusQuantity(position);
            }
        });

        lv.setAdapter(mAdapter);

        // Set after the adapter is attached and before the first refresh, so hideLoading can end
        // its spinner.
        mPullToRefresh = getPullToRefresh(view, R.id.lv, this);

        if (mType == 14) {
            shoppingCartFragmentObserver.refreshList();
        }

        // Clears the activity's result-changed flag each time this view is created.
        home().setResultChanged(false);
        // Shows the activity's timer only if one already exists; createTimer is the path that
        // creates one.
        if (home().timerGet() != null && mType == 14) {
            home().timerDisplay();
        }
    }

    @Override
    public void createTimer(BeanCart beanCartModel) {
        home().timerCreate(beanCartModel);
    }

    @Override
    public void refreshViewlisting(BeanCart beanCartModel) {
        // Hides the empty and interrupt panels, shows the formatted cost and refreshes the list.
        // Any failure is logged, and the screen keeps whatever state it had reached.
        try {
            llEmptyCart.setVisibility(View.GONE);
            llInterruptTopUpPay.setVisibility(View.GONE);
            tvTotalPrice.setText(HelperUtils.formatCurrency(beanCartModel.getCost()));
            // setOnClickListener replaces the earlier listener, so repeated refreshes leave
            // exactly one handler on the button.
            llProceedToPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b2 = new Bundle();
                    b2.putString("click", "proceed to pay, go to payment page");
                    Helper.logEvent2(getActivity(), b2);

                    ShoppingCartPaymentFragment shoppingCartPaymentFragment = new ShoppingCartPaymentFragment();
                    home().setFragment(shoppingCartPaymentFragment);
                }
            });
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    @Override
    public void showEmptyCartState() {
        // Shows both panels and a fixed zero total instead of formatting a cost, then hides the
        // fragment's timer view.
        llInterruptTopUpPay.setVisibility(View.VISIBLE);
        llEmptyCart.setVisibility(View.VISIBLE);
        tvTotalPrice.setText("$0.00");
        hideTimer();
    }

    @Override
    public void showLoading() {
        ld.showLoading();
    }

    @Override
    public void hideLoading() {
        // Clears the fragment's loader, the activity's loader and the pull-to-refresh spinner
        // together, whichever of them started the load.
        ld.hide();
        home().ld.hide();
        mPullToRefresh.setRefreshComplete();
    }

    @Override
    public void showLoadingDialog() {
        // Each call creates a new dialog and overwrites the field, so calls to show and hide
        // should come in pairs.
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
    }

    @Override
    public void hideLoadingDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void stopTimer() {
        // Stops the activity's timer, then hides its display on this screen.
        home().timerStop();
        hideTimer();
    }
}
