package com.obnomex.ssc.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Fragments.PlayerYouTubeNews;
import com.obnomex.ssc.R;

/**
 * Plays one YouTube video (extra "youtube_url": the video id) full screen; leaving full screen
 * or back closes it. The embedded news player is told so it does not reopen this at once.
 */
public class ActivityNewsVideoFullscreen extends AppCompatActivity {

    private static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.content_frame);
        frame.setBackgroundColor(Color.BLACK);
        setContentView(frame);

        final String videoId = getIntent().getStringExtra("youtube_url");
        YouTubePlayerSupportFragment playerFragment = new YouTubePlayerSupportFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, playerFragment).commit();
        playerFragment.initialize(YOUTUBE_API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                    @Override
                    public void onFullscreen(boolean isFullscreen) {
                        if (!isFullscreen) {
                            finish();
                        }
                    }
                });
                if (!wasRestored) {
                    player.setFullscreen(true);
                    player.loadVideo(videoId);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                HelperUtils.showAlert(ActivityNewsVideoFullscreen.this, "",
                        getString(R.string.obnomex__unknown_response), (dialog, which) -> finish());
            }
        });
    }

    @Override
    public void finish() {
        PlayerYouTubeNews.justBackFromFullscreen = true;
        super.finish();
    }
}
