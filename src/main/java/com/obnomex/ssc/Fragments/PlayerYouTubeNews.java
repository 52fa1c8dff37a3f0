/*
 * Embeds a YouTube player that cues the given url string, loops it from the start near its end,
 * and hands fullscreen requests to ActivityNewsVideoFullscreen. init stores the activity and url
 * and then initializes the player. On success, a Handler starts polling playback after 2 seconds
 * and repeats every 500 ms. onResume calls init again with the stored values, so init must have
 * run first. The fragment is also its own state listener: it hides or shows the optional title and
 * date views around playback and reports the duration to youTubeListener on end or error.
 * onDestroy stops the polling and releases the player.
 */
package com.obnomex.ssc.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.obnomex.ssc.Activities.ActivityNewsVideoFullscreen;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.YouTubeListener;

public class PlayerYouTubeNews extends YouTubePlayerSupportFragment implements
        YouTubePlayer.PlayerStateChangeListener {

    private YouTubePlayer activePlayer;
    private String url;
    private Activity act;

    private View vTitle, vDate;

    public static boolean justBackFromFullscreen = false;

    public void init(final Activity act, final String url) {
        this.url = url;
        this.act = act;
        initialize("YOUR_YOUTUBE_API_KEY",
                new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                        final YouTubePlayer player,
                                                        boolean wasRestored) {
                        activePlayer = player;
                        activePlayer.setPlayerStateChangeListener(PlayerYouTubeNews.this);
                        activePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                        // With the custom-layout flag, the player leaves fullscreen layout to the
                        // app, which here means opening a separate activity.
                        player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
                        // Only a fresh player gets the video. cueVideo loads it without playing;
                        // loadVideo also starts playback when isAutoPlay is set.
                        if (!wasRestored) {
                            activePlayer.cueVideo(url);
                            if (isAutoPlay) {
                                activePlayer.loadVideo(url);
                            }
                        }

                        handler = new Handler();
                        // The first check runs 2 seconds after initialization.
                        // runnableVideoProgress then reposts itself every 500 ms until onDestroy
                        // removes it.
                        handler.postDelayed(runnableVideoProgress, 2 * 1000);
                        player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                            @Override
                            public void onFullscreen(boolean isFullscreen) {
                                // When justBackFromFullscreen is set, the event only turns
                                // fullscreen off and clears the flag, so one fullscreen change is
                                // swallowed.
                                if (!justBackFromFullscreen) {
                                    // The player is always forced back inline; fullscreen viewing
                                    // happens in the other activity, which receives the url under
                                    // the extra "youtube_url".
                                    player.setFullscreen(false);
                                    if (!wasRestored) {
                                        if (isFullscreen) {
                                            Intent iFullScreen = new Intent(act, ActivityNewsVideoFullscreen.class);
                                            iFullScreen.putExtra("youtube_url", url);
                                            startActivity(iFullScreen);
                                        }
                                    }
                                } else {
                                    player.setFullscreen(false);
                                    justBackFromFullscreen = false;
                                }
                            }
                        });
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                        YouTubeInitializationResult result) {
                    }
                });
    }

    Handler handler;
    public boolean isAutoPlay = false;

    /**
     * Polls the playback position. For a 60000 ms video, a position of 58500 is past 58000, so
     * playback seeks to 0 and plays again. Any exception from the player calls is logged, and the
     * next poll is still scheduled.
     */
    Runnable runnableVideoProgress = new Runnable() {
        @Override
        public void run() {
            try {
                // Restart playback from the beginning shortly before the video ends
                if (activePlayer.getCurrentTimeMillis() > (activePlayer.getDurationMillis() - 2000)) {
                    activePlayer.seekToMillis(0);
                    activePlayer.play();
                }
            } catch (Exception e) {
                Helper.logException(null, e);
            }
            handler.postDelayed(runnableVideoProgress, 500);
        }
    };

    public YouTubeListener youTubeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(String s) {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {
        // Title and date views are optional and are set through setvTitle and setvDate; both must
        // be set for either one to change.
        if (vTitle != null && vDate != null) {
            vTitle.setVisibility(View.GONE);
            vDate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoEnded() {
        if (vTitle != null && vDate != null) {
            vTitle.setVisibility(View.VISIBLE);
            vDate.setVisibility(View.VISIBLE);
        }

        if (youTubeListener != null) {
            // Reports the full duration, not the current position, when playback ends; onError
            // reports the same value.
            youTubeListener.getTime(activePlayer.getDurationMillis());
        }
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        if (youTubeListener != null) {
            youTubeListener.getTime(activePlayer.getDurationMillis());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (handler != null) {
                // Ends the polling loop before the player is released below.
                handler.removeCallbacks(runnableVideoProgress);
            }
        } catch (Exception e) {
            Helper.logException(null, e);
        }
        if (activePlayer != null) {
            activePlayer.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reinitializes with the activity and url stored by the previous init, so the player's
        // listeners are registered again on success.
        init(act, url);
    }

    public void setvTitle(View vTitle) {
        this.vTitle = vTitle;
    }

    public void setvDate(View vDate) {
        this.vDate = vDate;
    }

    public void setYouTubeListener(YouTubeListener youTubeListener) {
        this.youTubeListener = youTubeListener;
    }
}
