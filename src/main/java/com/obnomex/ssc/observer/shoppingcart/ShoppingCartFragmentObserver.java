/*
 * Connects four shopping-cart view models to a fragment-side callback interface and ties them to a
 * lifecycle. The constructor registers this object with the lifecycle, and on ON_CREATE it
 * subscribes to each view model's LiveData, sending loading, error, network, OAuth and result
 * events to ThisInterface. The fragment calls the action methods (remove, plus, minus, change misc
 * or merch quantity), which fill a view model's fields and call loadData; results return through
 * the trigger observers, and delete and edit successes reload the cart through refreshList. Every
 * position-based method indexes into the cart and item list held by getCartViewModel, so those
 * lists must match what the fragment is showing.
 */
package com.obnomex.ssc.observer.shoppingcart;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanCart;
import com.obnomex.ssc.Objects.BeanCartEdit;
import com.obnomex.ssc.Objects.BeanCartItem;
import com.obnomex.ssc.Objects.BeanOptionFacility;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.CartDeleteViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.CartEditViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.CartGetMiscItemDetailViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;

public class ShoppingCartFragmentObserver implements LifecycleObserver {
    private GetCartViewModel getCartViewModel;
    private CartDeleteViewModel cartDeleteViewModel;
    private CartEditViewModel cartEditViewModel;
    private CartGetMiscItemDetailViewModel cartGetMiscItemDetailViewModel;
    private int selectedEditMiscOrMerch = -1;
    private Context context;
    /**
     * One shared observer instance, registered on all four view models, so a lost connection
     * reported by any request reaches the same handler.
     */
    private Observer<Boolean> obsNoInternet;
    private Observer<Boolean> obsOAuthExpired;
    private Lifecycle lifecycle;
    /**
     * Null until ON_CREATE runs; every observe call in the set...Observer methods passes it, so
     * those methods must not be called before that event.
     */
    private LifecycleOwner lifecycleOwner;
    private ThisInterface thisInterface;

    public ShoppingCartFragmentObserver(Context context, Lifecycle lifecycle, ThisInterface thisInterface,
                                        GetCartViewModel getCartViewModel,
                                        CartDeleteViewModel cartDeleteViewModel,
                                        CartEditViewModel cartEditViewModel,
                                        CartGetMiscItemDetailViewModel cartGetMiscItemDetailViewModel,
                                        Observer<Boolean> obsOAuthExpired,
                                        Observer<Boolean> obsNoInternet) {
        this.context = context;
        this.getCartViewModel = getCartViewModel;
        this.cartDeleteViewModel = cartDeleteViewModel;
        this.cartEditViewModel = cartEditViewModel;
        this.cartGetMiscItemDetailViewModel = cartGetMiscItemDetailViewModel;
        this.obsNoInternet = obsNoInternet;
        this.obsOAuthExpired = obsOAuthExpired;
        this.lifecycle = lifecycle;
        this.thisInterface = thisInterface;
        // Registering here means a LifecycleRegistry that is already at CREATED or later replays
        // ON_CREATE at once, so the observers still get attached.
        this.lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreated(LifecycleOwner owner) {
        // Stored before the four subscriptions below because each of them calls observe with this
        // owner.
        lifecycleOwner = owner;
        setGetCartViewModelAPIObserver();
        setPostCartDeleteViewModelAPIObserver();
        setCartEditViewModelAPIObserver();
        setCartGetMiscItemDetailViewModelAPIObserver();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void reset() {
        // Only detaches this object from the lifecycle; the LiveData subscriptions are tied to
        // lifecycleOwner, and LiveData drops them itself when that owner reaches DESTROYED.
        lifecycle.removeObserver(this);
    }

    public void setGetCartViewModelAPIObserver() {
        getCartViewModel.getIsLoading().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    thisInterface.showLoading();
                } else {
                    thisInterface.hideLoading();
                }
            }
        });
        getCartViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
            }
        });
        getCartViewModel.getIsNetworkAvailable().observe(lifecycleOwner, obsNoInternet);
        getCartViewModel.getIsOauthExpired().observe(lifecycleOwner, obsOAuthExpired);
        getCartViewModel.getCartItemPopulated().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isPopulated) {
                if (isPopulated) {
                    // The flag only signals readiness; the cart passed on is read from the view
                    // model, not carried by the event.
                    thisInterface.refreshViewlisting(getCartViewModel.getmCart());
                }
            }
        });
        getCartViewModel.getCartNoItem().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isNoItem) {
                if (isNoItem) {
                    thisInterface.showEmptyCartState();
                }
            }
        });
        getCartViewModel.getCreateTimer().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean shouldCreate) {
                if (shouldCreate) {
                    thisInterface.createTimer(getCartViewModel.getmCart());
                }
            }
        });
        getCartViewModel.getStopTimer().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean shouldStop) {
                if (shouldStop) {
                    thisInterface.stopTimer();
                }
            }
        });
    }

    public void setPostCartDeleteViewModelAPIObserver() {
        // Deletion uses the dialog pair of loading callbacks, while the cart load and both edit
        // flows use showLoading and hideLoading.
        cartDeleteViewModel.getIsLoading().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    thisInterface.showLoadingDialog();
                } else {
                    thisInterface.hideLoadingDialog();
                }
            }
        });
        cartDeleteViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Any delete error, whatever its message, switches the screen to the empty-cart
                // state.
                thisInterface.showEmptyCartState();
            }
        });
        cartDeleteViewModel.getIsNetworkAvailable().observe(lifecycleOwner, obsNoInternet);
        cartDeleteViewModel.getIsOauthExpired().observe(lifecycleOwner, obsOAuthExpired);
        cartDeleteViewModel.getTrigger().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer i) {
                // Only a trigger value of 1 counts as success. The item stored by removeCartItem
                // is first taken out of the local list so the view can update at once, and then
                // refreshList fetches the server copy.
                if (i == 1) {
                    getCartViewModel.getmItems().remove(cartDeleteViewModel.getItem());
                    thisInterface.onRemoveSuccess(cartDeleteViewModel.getMessage());
                    refreshList();
                }
            }
        });
    }

    public void setCartEditViewModelAPIObserver() {
        cartEditViewModel.getIsLoading().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    thisInterface.showLoading();
                } else {
                    thisInterface.hideLoading();
                }
            }
        });
        cartEditViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                thisInterface.onEditQuantityFailed(errorMessageModel.getMessage());
            }
        });
        cartEditViewModel.getIsNetworkAvailable().observe(lifecycleOwner, obsNoInternet);
        cartEditViewModel.getIsOauthExpired().observe(lifecycleOwner, obsOAuthExpired);
        cartEditViewModel.getTrigger().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer i) {
                if (i == 1) {
                    refreshList();
                }
            }
        });
    }

    public void refreshList() {
        // Each reload after a delete or edit sets mType to 14 before calling loadData, so both
        // success paths request the cart the same way.
        getCartViewModel.setmType(14);
        getCartViewModel.loadData();
    }

    public GetCartViewModel getGetCartViewModel() {
        return getCartViewModel;
    }

    public int getItemType(int position) {
        return getCartViewModel.getmItems().get(position).getType();
    }

    /**
     * Position indexes getmItems(). If the lookup throws, for example position 5 in a three-item
     * list, the method returns quietly and sends no request.
     */
    public void removeCartItem(int position) {
        BeanCartItem item = null;
        try {
            item = getCartViewModel.getmItems().get(position);
        } catch (Exception ignored) {
            return;
        }
        // The item is stored on the delete view model so the trigger observer can remove that same
        // object from the local list after the server confirms.
        cartDeleteViewModel.setCartId(String.valueOf(getCartViewModel.getmCart().getId()));
        cartDeleteViewModel.setItem(item);
        cartDeleteViewModel.loadData();
    }

    /**
     * Builds the edit payload for a misc or merchandise row. The row comes from getmItems(), but
     * its parent is looked up in the cart's own item list at the row's getParentPosition().
     * Returns null if the row lookup fails, if the parent lookup throws, or if the parent's option
     * is not a BeanOptionFacility.
     */
    public BeanCartEdit getMiscOrMerch(int position) {
        BeanCartItem item;
        try {
            item = getCartViewModel.getmItems().get(position);
        } catch (Exception ignored) {
            return null;
        }
        try {
            BeanCartItem parent = getCartViewModel.getmCart().getItems().get(item.getParentPosition());

            BeanCartEdit beanCartEdit = new BeanCartEdit(getCartViewModel.getmCart().getId(), "");
            beanCartEdit.setCartItemId(parent.getCartItemId());
            beanCartEdit.setBookingId(parent.getBookingId());
            // The edit object holds the whole cart item list, not just the parent row.
            beanCartEdit.setItems(getCartViewModel.getmCart().getItems());

            try {
                BeanOptionFacility beanOptionFacility = (BeanOptionFacility) parent.getOption();
                beanCartEdit.setObj(beanOptionFacility);
            } catch (Exception e) {
                Helper.logException(context, e);
                return null;
            }
            return beanCartEdit;
        } catch (Exception e) {
            Helper.logException(context, e);
        }
        return null;
    }

    /**
     * Unlike the misc methods, this indexes getmCart().getItems() and does not catch a bad
     * position. A quantity of 1 becomes 0, fails the check and sends nothing; a quantity of 3
     * sends 2.
     */
    public void minusQuantity(int position) {
        int quantity = getCartViewModel.getmCart().getItems().get(position).getQty();
        quantity = quantity - 1;
        if (quantity < 1) {
            return;
        }
        cartEditViewModel.setType(getCartViewModel.getmCart().getItems().get(position).getType());
        cartEditViewModel.setItem(getCartViewModel.getmCart().getItems().get(position));
        cartEditViewModel.setCartId(String.valueOf(getCartViewModel.getmCart().getId()));
        cartEditViewModel.setQuantity(quantity);
        cartEditViewModel.loadData();
    }

    /**
     * No upper bound is checked here: a quantity of 3 sends 4, and any limit is left to the server
     * response, which reaches onEditQuantityFailed on error.
     */
    public void plusQuantity(int position) {
        int quantity = getCartViewModel.getmCart().getItems().get(position).getQty();
        quantity = quantity + 1;
        cartEditViewModel.setType(getCartViewModel.getmCart().getItems().get(position).getType());
        cartEditViewModel.setItem(getCartViewModel.getmCart().getItems().get(position));
        cartEditViewModel.setCartId(String.valueOf(getCartViewModel.getmCart().getId()));
        cartEditViewModel.setQuantity(quantity);
        cartEditViewModel.loadData();
    }

    /**
     * The first step of a two-step edit. It fetches detail for the parent's activity subvenue, and
     * the trigger observer in setCartGetMiscItemDetailViewModelAPIObserver then sends the actual
     * edit.
     */
    public void changeQuantityMiscOrMerch(int position, int quantity) {
        BeanCartItem item = null;
        try {
            item = getCartViewModel.getmItems().get(position);
        } catch (Exception ignored) {
            return;
        }
        try {
            // Position and quantity are stored before the parent lookup, so if the cast below
            // fails, they stay on the view model but no request is made.
            cartGetMiscItemDetailViewModel.setPosition(position);
            cartGetMiscItemDetailViewModel.setQuantity(quantity);

            BeanCartItem parent = getCartViewModel.getmCart().getItems().get(item.getParentPosition());
            BeanOptionFacility beanOptionFacility = (BeanOptionFacility) parent.getOption();
            cartGetMiscItemDetailViewModel.setActivitySubvenueId(String.valueOf(beanOptionFacility.getActSubvenueId()));
            cartGetMiscItemDetailViewModel.loadData();
        } catch (Exception e) {
            Helper.logException(context, e);
        }
    }

    public void setCartGetMiscItemDetailViewModelAPIObserver() {
        cartGetMiscItemDetailViewModel.getIsLoading().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    thisInterface.showLoading();
                } else {
                    thisInterface.hideLoading();
                }
            }
        });
        cartGetMiscItemDetailViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                thisInterface.onEditQuantityFailed(errorMessageModel.getMessage());
            }
        });
        cartGetMiscItemDetailViewModel.getIsNetworkAvailable().observe(lifecycleOwner, obsNoInternet);
        cartGetMiscItemDetailViewModel.getIsOauthExpired().observe(lifecycleOwner, obsOAuthExpired);
        // The stored position is read back as an index into getmItems(). If the cart
        // reloads between the two calls, it may point to a different item.
        cartGetMiscItemDetailViewModel.getTrigger().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer i) {
                if (i == 1) {
                    // The misc and merchandise lists fetched by the detail request are handed to
                    // the edit view model. The request is then built as in plus and minus, except
                    // the whole cart is attached with setBeanCart.
                    cartEditViewModel.setmMiscs(cartGetMiscItemDetailViewModel.getmMiscs());
                    cartEditViewModel.setmMerchandise(cartGetMiscItemDetailViewModel.getmMerchandise());
                    cartEditViewModel.setType(getCartViewModel.getmItems().get(cartGetMiscItemDetailViewModel.getPosition()).getType());
                    cartEditViewModel.setItem(getCartViewModel.getmItems().get(cartGetMiscItemDetailViewModel.getPosition()));
                    cartEditViewModel.setCartId(String.valueOf(getCartViewModel.getmCart().getId()));
                    // The quantity is the one the caller passed to changeQuantityMiscOrMerch, not
                    // a value computed from the current item.
                    cartEditViewModel.setQuantity(cartGetMiscItemDetailViewModel.getQuantity());
                    cartEditViewModel.setBeanCart(getCartViewModel.getmCart());
                    cartEditViewModel.loadData();
                }
            }
        });
    }

    /**
     * Starts at -1, and in this class it is read only through this getter.
     */
    public int getSelectedEditMiscOrMerch() {
        return selectedEditMiscOrMerch;
    }

    /**
     * Implemented by the fragment screen. Loading is shown in two ways: showLoading and
     * hideLoading for the cart load and edits, and the dialog pair for deletion.
     */
    public interface ThisInterface {

        void showLoading();

        void hideLoading();

        void showLoadingDialog();

        void hideLoadingDialog();

        void refreshViewlisting(BeanCart mCart);

        void showEmptyCartState();

        void onRemoveSuccess(String result);

        void onEditQuantityFailed(String message);

        void createTimer(BeanCart mCart);

        void stopTimer();
    }
}
