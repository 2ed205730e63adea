/*
 * Plays the video held in MainActivity.currentVideo, with its title and optional text, and loads
 * an AdMob interstitial and banner. currentVideo is state shared with MainActivity and
 * VideoFullscreenActivity: the playback position is written back on pause and before switching to
 * fullscreen, then read by the prepared listener and onResume to continue from there. If there is
 * no current video or the player reports an error, the activity clears currentVideo and returns to
 * MainActivity. The interstitial is offered when playback completes, at most once per instance,
 * and the format button toggles a stored large-text preference.
 */
package com.melvibex.almasa;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melvibex.almasa.utils.AppPrefs;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private VideoView videoView;
    private ImageButton fullscreenButton, formatButton;
    private AppPrefs prefs;
    private TextView contentText;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    /**
     * Set once an interstitial has been shown, so later completions in this instance do not show
     * another.
     */
    private boolean adShown = false;

    private void loadBannerAd() {
        // The container is made visible only from the listener's onAdLoaded() callback.
        final RelativeLayout containerLayout = findViewById(R.id.containerAds);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId("YOUR_ADMOB_BANNER_ID");
        // A smart banner adapts its width to the screen; the request below follows the same
        // non-personalized rule as the interstitial.
        bannerAd.setAdSize(AdSize.SMART_BANNER);
        containerLayout.addView(bannerAd);
        AdRequest adRequest;
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                containerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
    }

    private void returnToMain() {
        // Clearing the shared video first means a MainActivity reading currentVideo sees no
        // selection.
        MainActivity.currentVideo = null;
        Intent mainActivity = new Intent(this, MainActivity.class);
        startActivity(mainActivity);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        returnToMain();
    }

    @Override
    public void onClick(View v) {
        if (v == fullscreenButton) {
            // Saves the position before leaving so the fullscreen player's prepared listener can
            // seek to it. Finishing keeps only one player alive.
            if (videoView != null)
                MainActivity.currentVideo.setPlaybackPosition(videoView.getCurrentPosition());
            Intent fullscreenActivity = new Intent(this, VideoFullscreenActivity.class);
            startActivity(fullscreenActivity);
            finish();
        } else if (v == formatButton) {
            // Toggles between 22 sp (large) and 18 sp. The choice is stored so onCreate applies
            // the same size on the next visit.
            if (prefs.isLargeText()) {
                prefs.setLargeText(false);
                contentText.setTextSize(18);
            } else {
                prefs.setLargeText(true);
                contentText.setTextSize(22);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Keeps the display awake while this window is showing, so playback is not interrupted by
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        prefs = new AppPrefs(this);
        videoView = findViewById(R.id.vvPlayer);
        fullscreenButton = findViewById(R.id.ibFullscreen);
        formatButton = findViewById(R.id.ibFormat);
        Toolbar toolbar = findViewById(R.id.toolbar);
        contentText = findViewById(R.id.tvContent);
        TextView titleText = findViewById(R.id.tvTitle);
        setSupportActionBar(toolbar);
        // Listeners and the player are set up only when a video is selected; otherwise the else
        // branch goes straight back to MainActivity.
        if (MainActivity.currentVideo != null) {
            fullscreenButton.setOnClickListener(this);
            formatButton.setOnClickListener(this);
            titleText.setText(MainActivity.currentVideo.getTitle());
            if (prefs.isLargeText())
                contentText.setTextSize(22);
            else
                contentText.setTextSize(18);
            // A null or empty content string hides the text view with GONE, so it takes no space
            // in the layout.
            if (MainActivity.currentVideo.getContent() != null && !MainActivity.currentVideo.getContent().equals("")) {
                contentText.setText(MainActivity.currentVideo.getContent());
            } else {
                contentText.setVisibility(View.GONE);
            }
            try {
                MediaController mediaController = new MediaController(this);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.setVideoURI(Uri.parse(MainActivity.currentVideo.getVideoUrl()));
                videoView.requestFocus();
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        videoView.stopPlayback();
                        Toast.makeText(VideoActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
                        returnToMain();
                        // Returning true marks the error as handled, so the completion listener is
                        // not called for it.
                        return true;
                    }
                });
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        if (MainActivity.currentVideo != null) {
                            // Seeking to the shared position on prepare resumes a video coming
                            // back from fullscreen; a stored 0 starts from the beginning.
                            videoView.seekTo(MainActivity.currentVideo.getPlaybackPosition());
                            videoView.start();
                        }
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        // If the ad has not loaded by the time playback completes, adShown stays
                        // false, so a later completion, for example after replaying from the
                        // controller, can still show it.
                        if (!adShown) {
                            if (interstitialAd != null) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                    adShown = true;
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception while setting up the player only shows a toast; the screen stays
                // open without playback.
                Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            }
        } else {
            returnToMain();
        }
        // load interstitial ad
        if (!"YOUR_ADMOB_INTERSTITIAL_ID".equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
            AdRequest adRequest;
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }
            interstitialAd.loadAd(adRequest);
        }
        // show banner ad
        if (!"YOUR_ADMOB_BANNER_ID".equals("")) {
            loadBannerAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the current position in milliseconds before pausing, so onResume or the next
        // prepare can continue from it.
        if (MainActivity.currentVideo != null && videoView != null) {
            MainActivity.currentVideo.setPlaybackPosition(videoView.getCurrentPosition());
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored position of 0 is skipped here and left to the prepared listener. For example,
        // pausing at 42000 ms stores 42000, and the next resume seeks there and starts.
        if (MainActivity.currentVideo != null && videoView != null && MainActivity.currentVideo.getPlaybackPosition() != 0) {
            videoView.seekTo(MainActivity.currentVideo.getPlaybackPosition());
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null)
            bannerAd.destroy();
        super.onDestroy();
    }
}
