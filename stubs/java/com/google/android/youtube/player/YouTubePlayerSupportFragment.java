// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which Google ships only as a
// downloadable jar and no registry serves.
// Without the YouTube service on the host, initialization fails with SERVICE_MISSING, as the real library reports
// on a device that lacks the YouTube app; the fragment shows an empty black frame.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setBackgroundColor(Color.BLACK);
        return frame;
    }
}
