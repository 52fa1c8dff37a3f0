/*
 * Shows a gift card banner that opens the gift card purchase screen when tapped, and sends guests
 * through a login screen first. When the view is created, setGetInfoApiObserver gets a
 * GetInfoViewModel scoped to this fragment and registers observers on it. The tap listener is
 * wired next, and then the view model is asked to load data. The loading flag shows or hides the
 * spinner, any error message puts back the default banner, and trigger value 1 loads the banner of
 * the active gift card into the image. Network, maintenance and expired-OAuth states go to the
 * shared observers of the base class.
 */
package com.obnomex.ssc.Fragments.Buy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.info.GiftcardDictionaryItem;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.GetInfoViewModel;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;

public class BuyGiftCardFragment extends GenericFragmentSSC {
    private View rootView;
    /**
     * Holds the binding made in onCreateView so that onDestroyView can clear ld and ivGiftCard,
     * which are only set while the view exists.
     */
    Unbinder unbinder;
    LoadingCompound ld;
    ImageView ivGiftCard;

    private GetInfoViewModel getInfoViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_buy_gift_card, container,false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls ivGiftCard and ld, and a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, rootView);

        // The view model is created inside this call, so it has to run before loadData below,
        // which would otherwise be called on a null field.
        setGetInfoApiObserver();

        setListener();
        getInfoViewModel.loadData();
    }

    private void setListener() {
        ivGiftCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests get GuestLoginFragment, and its callback opens BuySendGiftCardFragment
                // once the login screen closes, while signed-in users go straight to
                // BuySendGiftCardFragment.
                if(home().isGuest()) {
                    final GuestLoginFragment loginFragment = new GuestLoginFragment();
                    loginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                        @Override
                        public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                           home().setFragment(new BuySendGiftCardFragment());
                        }
                    });
                    home().setFragment(loginFragment);
                } else
                    home().setFragment(new BuySendGiftCardFragment());
            }
        });
    }

    @Override
    public void setGetInfoApiObserver(){
        // Scoped to this fragment, so each instance gets its own GetInfoViewModel and the
        // observers are removed with the fragment's lifecycle; they are added only once.
        if (getInfoViewModel != null) {
            return;
        }
        getInfoViewModel = ViewModelProviders.of(this).get(GetInfoViewModel.class);

        getInfoViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        getInfoViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);

        getInfoViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);

        getInfoViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        getInfoViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Any error replaces the banner with the bundled default image, whatever the error
                // is.
                ivGiftCard.setImageResource(R.drawable.default_giftcard_banner);
            }
        });

        getInfoViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                // Only trigger value 1 is handled, and any other value leaves the image unchanged.
                switch (trigger) {
                    case 1:
                        try{
                            // If reading the active gift card info or loading its image throws,
                            // the exception is logged and the current image stays.
                            GiftcardDictionaryItem item = Helper.getActiveGiftCardInfo(getActivity());
                            ImageHelper.loadImage(getActivity(), item.getBanner(), R.drawable.default_giftcard_banner, ivGiftCard);

                        } catch (Exception e) {
                            Helper.logException(null, e);
                        }
                        break;

                }
            }
        });
    }
}
