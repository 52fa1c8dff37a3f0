/*
 * Shows one "what's on" entry picked by its newsfeed id. onCreateView inflates and binds the
 * layout. onViewCreated then registers the view model observers, asks the model to load, and sets
 * the click handlers, in that order. When the content flag turns true, the observer finds the
 * entry in the model's list and fills the image or video thumbnail, title, date, description and
 * more-info button; if the entry is absent it asks loaddata2 for that id instead. The loading flag
 * drives the loading view, while the network, maintenance and OAuth flags go to observers the base
 * fragment supplies.
 */
package com.obnomex.ssc.views.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityNewsVideoFullscreen;
import com.obnomex.ssc.Adapters.NewsAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.landingpage_lists.whatson.Result;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.WhatsOnViewModel;
import com.obnomex.ssc.views.fragments.me.WebViewFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WhatsOnDetailsFragment extends GenericFragmentSSC {
    /**
     * Root view kept from onCreateView so setListener can hand it to the toolbar back-button
     * setup.
     */
    private View v;
    /**
     * Id of the entry to show, compared case-insensitively with each Result's newsfeed id.
     */
    private String newsfeedId;
    /**
     * Assigned in setWhatsOnAPIObserver; both click handlers read its list, so setListener has to
     * run after initUI.
     */
    private WhatsOnViewModel whatsOnViewModel;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.ivLogo2)
    ImageView ivLogo2;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.ivYouToBeLogo)
    ImageView ivYouToBeLogo;

    @BindView(R.id.mtName)
    MyFontText mtName;
    @BindView(R.id.mtDate)
    MyFontText mtDate;
    @BindView(R.id.mtDesc)
    MyFontText mtDesc;
    @BindView(R.id.mbNext)
    MyFontButton mbNext;

    @BindView(R.id.loadingView)
    LoadingCompound ld;

    /**
     * Returned by the bind in onCreateView and released in onDestroyView, which nulls the bound
     * view fields.
     */
    Unbinder unbinder;

    /** The system makes the screen anew with this one; onCreate reads newsfeedId from the arguments. */
    public WhatsOnDetailsFragment() {
    }

    /**
     * Stores the id both in the field and in the arguments bundle, so a copy recreated through the
     * empty constructor gets it back in onCreate.
     */
    public WhatsOnDetailsFragment(String newsfeedId) {
        this.newsfeedId = newsfeedId;
        Bundle args = new Bundle();
        args.putString("newsfeed_id", newsfeedId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the field keeps whatever a constructor set, which is null for the
        // empty constructor.
        if (getArguments() != null) {
            newsfeedId = getArguments().getString("newsfeed_id");
        }
    }

    /**
     * Observers are registered before loadData so the flag changes that loading triggers reach
     * this screen.
     */
    private void initUI() {
        setWhatsOnAPIObserver();

        whatsOnViewModel.loadData();
    }

    private void setListener() {
        setBackButtonToolbarStyleOne(v);

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Linear scan for the entry's position, stopping at the first match. Example: ids
                // "a", "B", "c" with newsfeedId "b" give index 1.
                int index = 0;
                for (Result result : whatsOnViewModel.getWhatsOnList()) {
                    if (result.getNewsfeedId().equalsIgnoreCase(newsfeedId)) {
                        break;
                    }

                    index++;
                }

                Intent intent = new Intent(getActivity(), ActivityNewsVideoFullscreen.class);
                // Only the last part of the video URL, as cut by NewsAdapter.getLastBitFromUrl, is
                // sent as the "youtube_url" extra.
                intent.putExtra("youtube_url", NewsAdapter.getLastBitFromUrl(whatsOnViewModel.getWhatsOnList().get(index).getVideoUrl().toString()));
                startActivity(intent);
            }
        });

        mbNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = 0;
                for (Result result : whatsOnViewModel.getWhatsOnList()) {
                    if (result.getNewsfeedId().equalsIgnoreCase(newsfeedId)) {
                        break;
                    }

                    index++;
                }

                WebViewFragment webViewFragment = new WebViewFragment();
                webViewFragment.setType(13);
                webViewFragment.setUrl(whatsOnViewModel.getWhatsOnList().get(index).getWebsiteLink());
                // Swaps the current screen, through the home host, for a web view of the entry's
                // website link.
                home().setFragment(webViewFragment);
            }
        });
    }

    private void setWhatsOnAPIObserver() {
        // Scoped to this fragment; observing with the view lifecycle owner stops delivery once the
        // view is destroyed and avoids piling up observers when the view is rebuilt.
        whatsOnViewModel = ViewModelProviders.of(this).get(WhatsOnViewModel.class);
        whatsOnViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // True shows the loading indicator, false hides it.
                if (aBoolean) {
                    ld.showLoading();

                } else {
                    ld.hide();

                }
            }
        });
        whatsOnViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        whatsOnViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        whatsOnViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        whatsOnViewModel.getShowContent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    try {
                        Result whatsOn = null;
                        // This scan does not stop early, so when ids repeat the last match is
                        // shown.
                        for (Result result : whatsOnViewModel.getWhatsOnList()) {
                            if (result.getNewsfeedId().equalsIgnoreCase(newsfeedId)) {
                                whatsOn = result;
                            }
                        }

                        // The entry is not in the list, so the view model is asked to fetch it by
                        // id. The screen is filled only when a later true content value finds it.
                        if (whatsOn == null) {
                            whatsOnViewModel.loaddata2(newsfeedId);
                            return;
                        }

                        // A non-empty video URL takes priority over the image name; the thumbnail
                        // is looked up by the last part of that URL.
                        if (!HelperUtils.isEmpty(whatsOn.getVideoUrl())) {
                            ivLogo2.setVisibility(View.VISIBLE);
                            ivPlay.setVisibility(View.VISIBLE);
                            ivYouToBeLogo.setVisibility(View.VISIBLE);
                            try {

                                String videoId = Helper.getLastBitFromUrl(whatsOn.getVideoUrl().toString());
                                // Example: a video id of abc gives a path ending in /vi/abc/0.jpg.
                                String imgUrl = String.format("http://img.youtube.com/vi/%s/0.jpg", videoId);

                                if (imgUrl != null) {
                                    ImageHelper.loadImage(getActivity(), imgUrl, R.drawable.placeholder_image_revamp, ivLogo);
                                    ivLogo.setContentDescription("invalidate video url");
                                } else {
                                    ivLogo.setImageResource(R.drawable.placeholder_image_revamp);
                                    ivLogo.setContentDescription("invalidate video url");
                                }
                            } catch (Exception e) {
                                ivLogo.setImageResource(R.drawable.placeholder_image_revamp);
                                ivLogo.setContentDescription("invalidate video url");
                            }

                        } else {
                            // Without an image name, the logo, play icon and video logo are all
                            // hidden.
                            if (whatsOn.getImageName() == null) {

                                ivLogo.setVisibility(View.GONE);
                                ivPlay.setVisibility(View.GONE);
                                ivYouToBeLogo.setVisibility(View.GONE);

                            } else {
                                ivLogo.setVisibility(View.VISIBLE);
                                try {

                                    if (whatsOn.getImageName() != null) {
                                        // Image address is the folder prefix from
                                        // getFolder().getO() joined directly to the image name
                                        // with no separator, so prefix P and name a.png give
                                        // Pa.png.
                                        RequestBuilder<Drawable> load = Glide.with(getActivity())
                                                .load(whatsOnViewModel.getFolder().getO() + whatsOn.getImageName());
                                        load
                                                .listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                                        if (ivLogo != null) {

                                                            ivLogo.setImageResource(R.drawable.placeholder_image_revamp);
                                                        }

                                                        return false;
                                                    }

                                                    // Returning false also lets Glide set the drawable
                                                    // on its target, which is the same ivLogo.
                                                    @Override
                                                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean b) {
                                                        if (ivLogo != null) {
                                                            ivLogo.setImageDrawable(drawable);
                                                        }

                                                        return false;
                                                    }
                                                });
                                        // Starts the request; the listener above runs when it
                                        // finishes.
                                        load.into(ivLogo);
                                    } else {
                                        ivLogo.setImageResource(R.drawable.placeholder_image_revamp);
                                        ivLogo.setContentDescription("invalidate video url");
                                    }
                                } catch (Exception e) {
                                    ivLogo.setImageResource(R.drawable.placeholder_image_revamp);
                                    ivLogo.setContentDescription("invalidate video url");
                                }


                            }

                        }

                        // The title also becomes the logo's content description, replacing any
                        // text set above.
                        if (!HelperUtils.isEmpty(whatsOn.getTitle())) {
                            mtName.setText(whatsOn.getTitle());
                            ivLogo.setContentDescription(whatsOn.getTitle());
                        }

                        try {
                            // createdAt must match yyyy-MM-dd HH:mm:ss. The short weekday form is
                            // shown and the full form is read aloud. A parse failure leaves the
                            // date untouched and rendering goes on.
                            Date tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(whatsOn.getCreatedAt());
                            mtDate.setText(HelperUtils.formatDate(tempDate, "EEE, d MMM yyy"));
                            mtDate.setContentDescription(HelperUtils.formatDate(tempDate, "EEEE, d MMM yyy"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (!HelperUtils.isEmpty(whatsOn.getDesc())) {
                            mtDesc.setText(whatsOn.getDesc());
                        }
                        // The button appears only when there is a website link, which its click
                        // handler opens.
                        if (!HelperUtils.isEmpty(whatsOn.getWebsiteLink())) {
                            mbNext.setVisibility(View.VISIBLE);
                            mbNext.setText(getResources().getText(R.string.more_info));
                        } else {
                            mbNext.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Any other rendering failure is logged and more data is requested from
                        // the view model.
                        Helper.logException(null, e);

                        whatsOnViewModel.loadMoreData();
                    }


                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container; the fragment host adds the returned view itself.
        v = inflater.inflate(R.layout.fragment_whats_on_details, container, false);
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound views, which the null checks in the Glide callbacks rely on.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // initUI must come first so the view model exists before the click handlers can use it.
        initUI();

        setListener();
    }
}
