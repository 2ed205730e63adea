/*
 * Plays the current video full screen without a title bar, sharing MainActivity.currentVideo with
 * VideoActivity. The prepared listener restores the saved position, and back saves the current
 * position and reopens VideoActivity, which resumes from it. A playback error or a missing video
 * clears currentVideo and returns to MainActivity. An AdMob interstitial is loaded on create and
 * shown at most once, at the first completion where it is ready, and pause and resume save and
 * restore the position as the windowed player does.
 */
package com.melvibex.almasa;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class VideoFullscreenActivity extends AppCompatActivity {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private VideoView videoView;
    private InterstitialAd interstitialAd;
    /**
     * Set after the first interstitial is shown, so this instance shows it at most once.
     */
    private boolean adShown = false;

    private void returnToMain() {
        MainActivity.currentVideo = null;
        Intent mainActivity = new Intent(this, MainActivity.class);
        startActivity(mainActivity);
        finish();
    }

    private void openVideoActivity() {
        Intent videoActivity = new Intent(this, VideoActivity.class);
        startActivity(videoActivity);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super. It saves the position and hands over to VideoActivity, keeping
        // currentVideo so the windowed player continues from the same point.
        if (videoView != null)
            MainActivity.currentVideo.setPlaybackPosition(videoView.getCurrentPosition());
        openVideoActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as window features require; the flags then hide the
        // status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_fullscreen);
        // Keeps the display awake during fullscreen playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView = findViewById(R.id.vvPlayer);
        if (MainActivity.currentVideo != null) {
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
                        Toast.makeText(VideoFullscreenActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
                        returnToMain();
                        // Handling the error here stops the completion listener from firing for
                        // it.
                        return true;
                    }
                });
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        if (MainActivity.currentVideo != null) {
                            // Resumes from the position saved by VideoActivity before switching,
                            // or from the start when it is 0.
                            videoView.seekTo(MainActivity.currentVideo.getPlaybackPosition());
                            videoView.start();
                        }
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        // An ad not loaded at completion leaves adShown false, so a later
                        // completion can still try.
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
            // Same rule as the windowed player: the npa extra is added only for an EEA or unknown
            // location with a NON_PERSONALIZED status.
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
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MainActivity.currentVideo != null && videoView != null) {
            // Stores the position in milliseconds so onResume, or VideoActivity after back, can
            // continue from it.
            MainActivity.currentVideo.setPlaybackPosition(videoView.getCurrentPosition());
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips a 0 position, leaving the first start to the prepared listener.
        if (MainActivity.currentVideo != null && videoView != null && MainActivity.currentVideo.getPlaybackPosition() != 0) {
            videoView.seekTo(MainActivity.currentVideo.getPlaybackPosition());
            videoView.start();
        }
    }
}
