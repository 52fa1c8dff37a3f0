/*
 * Shows one guide page with an image, a title and a description, and on a page flagged showBrn
 * also shows a sync button. The host sets these values through setters before the view exists.
 * onSaveInstanceState and onCreate carry them across recreation, and onViewCreated pushes them
 * into the bound views. The button either goes back after checking whether MyHealthMainFragment is
 * open (banner or guest case) or opens the tracker picker. The button page also observes the
 * activity-scoped view model for timer triggers.
 */
package com.obnomex.ssc.Fragments.myHealth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.SuperMainFragmentViewModel;

import java.util.ArrayList;

public class ImageFragment extends GenericFragmentSSC {
    /**
     * This field and the page values below come only from setters or saved state, not from
     * fragment arguments.
     */
    private boolean isFrmBannerHomepage = false;
    ImageView ivTOp;
    MyFontText tvRedTx, tvDec;
    ImageView ivIndex;
    MyFontButton btnSync;
    MyFontButton btnSkip;
    LoadingCompound ld;
    private View view;
    Unbinder unbinder;


    private SuperMainFragmentViewModel superMainFragmentViewModel;

    private String redTx, decTx;

    private int resID;

    private boolean showBrn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_myhealth_image, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null and the setter values stay as they are; a recreated
        // instance starts with default fields, so they are restored only here.
        if (savedInstanceState != null) {
            redTx = savedInstanceState.getString("redTx");
            decTx = savedInstanceState.getString("decTx");
            resID = savedInstanceState.getInt("resID");
            showBrn = savedInstanceState.getBoolean("showBrn");
            isFrmBannerHomepage = savedInstanceState.getBoolean("isFrmBannerHomepage");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putString("redTx", redTx);
        outState.putString("decTx", decTx);
        outState.putInt("resID", resID);
        outState.putBoolean("showBrn", showBrn);
        outState.putBoolean("isFrmBannerHomepage", isFrmBannerHomepage);
    }

    public void setFrmBannerHomepage(boolean frmBannerHomepage) {
        isFrmBannerHomepage = frmBannerHomepage;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        ivTOp.setImageResource(resID);
        tvRedTx.setText(redTx);
        tvDec.setText(decTx);

        // Only the page with showBrn set observes the view model and shows the button; on other
        // pages btnSync keeps its layout visibility.
        if (showBrn) {
            setSuperMainFragmentViewModelAPIObserver();
            btnSync.setVisibility(View.VISIBLE);

            btnSync.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The banner flag is checked before the guest check; both paths run
                    // checkGoToGameOn and then go back.
                    if (isFrmBannerHomepage) {
                        checkGoToGameOn();
                        home().onBackPressed();
                        return;
                    }

                    if (home().isGuest()) {
                        checkGoToGameOn();
                        home().onBackPressed();
                        return;
                    }

                    // A signed-in user who did not come from the banner is sent to
                    // ManagerTrackerFragment, titled for tracker selection.
                    Fragment f = new ManagerTrackerFragment();
                    ((ManagerTrackerFragment) f).setTitle(getString(R.string.select_tracker));

                    home().setFragment(f);
                }
            });
        }

    }

    public void setRedTx(String redTx) {
        this.redTx = redTx;
    }

    public void setDecTx(String decTx) {
        this.decTx = decTx;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }

    public void setShowBrn(boolean showBrn) {
        this.showBrn = showBrn;
    }

    /**
     * Shows the loader, then scans the activity's fragments for a MyHealthMainFragment. If none is
     * found, it broadcasts the "gotonav5" action through home(). It then hides the loader and
     * starts the delayed second check.
     */
    public void checkGoToGameOn() {
        ld.showLoading();

        ArrayList<Fragment> fragmentList = (ArrayList<Fragment>) getActivity().getSupportFragmentManager().getFragments();

        boolean isOpenMyHeath = false;
        // The loop stops before the last entry: with four fragments, only indexes 0 to 2 are
        // checked.
        for (int i = 0; i < fragmentList.size() - 1;
             i++) {
            if (fragmentList.get(i) instanceof MyHealthMainFragment) {
                isOpenMyHeath = true;
                break;
            }
        }

        //if didnt open my health yet
        if (!isOpenMyHeath) {
            Intent in = new Intent();
            in.setAction("gotonav5");
            home().sendBroadcast(in);
        }
        ld.hide();
        checkGoToGameOn2();
    }

    /**
     * Repeats the same check 1000 ms later, after the broadcast and back press may have changed
     * the fragment list. The loader stays shown until the check finishes.
     */
    public void checkGoToGameOn2() {
        ld.showLoading();

        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<Fragment> fragmentList = (ArrayList<Fragment>) getActivity().getSupportFragmentManager().getFragments();

                    boolean isOpenMyHeath = false;
                    for (int i = 0; i < fragmentList.size() - 1;
                         i++) {
                        if (fragmentList.get(i) instanceof MyHealthMainFragment) {
                            isOpenMyHeath = true;
                            break;
                        }
                    }

                    //if didnt open my health yet
                    if (!isOpenMyHeath) {
                        Intent in = new Intent();
                        in.setAction("gotonav5");
                        home().sendBroadcast(in);
                    }

                    ld.hide();
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
            }
        }, 1000);

    }

    /**
     * Gets the same activity-scoped view model GuidFragment uses; observing with the view
     * lifecycle stops delivery once this page's view is destroyed.
     */
    public void setSuperMainFragmentViewModelAPIObserver() {
        superMainFragmentViewModel = ViewModelProviders.of(getActivity()).get(SuperMainFragmentViewModel.class);

        superMainFragmentViewModel.getTrigger2().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {

                // As in GuidFragment, only the three listed codes trigger an action, and a null
                // status would throw on unboxing.
                if (status == 103) {
                    showTimer();
                } else if (status == 104) {
                    hideTimer();
                } else if (status == 105) {
                    refreshTimerCart(superMainFragmentViewModel.getTime());
                }
            }
        });
    }
}
