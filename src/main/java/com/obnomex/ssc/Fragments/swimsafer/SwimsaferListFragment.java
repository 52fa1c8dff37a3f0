/*
 * Screen that lists the user's SwimSafer records from SwimSaferListViewModel. onViewCreated sets
 * up the toolbar and list, gets the view model and attaches observers, then asks the model to
 * load. The observers switch between the empty view and the list, drive the loading indicator,
 * show error alerts and pass OAuth expiry to the inherited obsOAuthExpired. Tapping a row opens a
 * CertificateFragment for that row's certificate address.
 */
package com.obnomex.ssc.Fragments.swimsafer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.SwimSafer;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.swimsafer.SwimSaferListViewModel;

import java.util.List;

public class SwimsaferListFragment extends GenericFragmentSSC {

    Unbinder unbinder;
    ImageView tbBack;
    MyFontText tbTitle;
    RecyclerView rcv;
    LoadingCompound ld;
    LinearLayout LLEmpty;
    private View v;

    private SwimSaferListViewModel swimSaferListViewModel;
    private SwimSaferAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_swimsafer, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views so they are not held after the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        // setApiOnObserver assigns swimSaferListViewModel, so it must run before load() or that
        // call would hit a null field.
        setApiOnObserver();

        swimSaferListViewModel.load();

    }

    private void initUI() {
        tbTitle.setText(getString(R.string.swimsafer));
        tbBack.setImageResource(R.drawable.header_back);
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setApiOnObserver() {
        // Scoped to this fragment, so the same model instance is returned when the view is
        // recreated.
        swimSaferListViewModel = ViewModelProviders.of(this).get(SwimSaferListViewModel.class);

        // The observers use the view lifecycle owner and are attached again on each onViewCreated.
        swimSaferListViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<List<SwimSafer.SwimSaferBean>>() {
            @Override
            public void onChanged(final List<SwimSafer.SwimSaferBean> swimSaferBeans) {
                // Only a null list shows the empty layout; a non-null empty list shows an empty
                // RecyclerView.
                if (swimSaferBeans == null) {
                    LLEmpty.setVisibility(View.VISIBLE);
                    rcv.setVisibility(View.GONE);
                } else {
                    LLEmpty.setVisibility(View.GONE);
                    rcv.setVisibility(View.VISIBLE);
                    // A new adapter is built for each emitted list. Its click listener indexes the
                    // same list the rows were bound from.
                    adapter = new SwimSaferAdapter(getActivity(), swimSaferBeans, new MyClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            CertificateFragment certificateFragment = new CertificateFragment();
                            // setUrl runs before the fragment is shown, so url is set by the time
                            // its onViewCreated starts the download.
                            certificateFragment.setUrl(swimSaferBeans.get(position).getCert_url());
                            home().setFragment(certificateFragment);
                        }
                    });
                    rcv.setAdapter(adapter);
                }
            }
        });
        swimSaferListViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // true shows the loading overlay, and false hides it.
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        swimSaferListViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel err) {
                Helper.showAlert(getActivity(), null, err.getMessage());
            }
        });
        // Unlike the others, this observer uses the fragment itself as lifecycle owner, so it
        // stays attached while the view is destroyed and recreated.
        swimSaferListViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
    }
}
