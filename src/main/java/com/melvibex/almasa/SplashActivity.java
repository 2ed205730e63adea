/*
 * Runs the launch screen of the app. onCreate increments a stored launch count and checks the
 * package name to decide whether this is the original build; only then does it start loading a
 * Facebook interstitial, an AdMob interstitial and a Facebook banner. The start button opens
 * MainActivity and tries one of the two interstitials, chosen by launch-count parity. The share
 * button opens a dialog that sends a store link, and the legal button reopens the consent form.
 * The static Originalversion flag set in onCreate gates onClick, and ConsentInformation decides
 * both the AdMob request extras and whether the form appears at startup.
 */
package com.melvibex.almasa;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.melvibex.almasa.config.AdConfig;
import com.melvibex.almasa.utils.AppPrefs;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    static {
        // Runs once when the class loads, before any layout is inflated, so vector drawables
        // referenced from resources can be used by the compat widgets in this activity.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ImageButton startButton, sendButton, legalButton;
    private ConsentForm consentForm;
    /**
     * Static, so it is shared across instances and readable from other classes. It holds false
     * until onCreate's package check runs, and onClick will not leave the splash screen while it
     * is false.
     */
    public static boolean Originalversion = false;
    private AppPrefs prefs;
    /**
     * Assigned only inside the original-build branch of onCreate, which is why onClick null-checks
     * it before showing.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    private InterstitialAd interstitialAd;
    /**
     * Kept as a field so onDestroy can release the banner; it stays null unless the banner branch
     * of onCreate ran.
     */
    private AdView bannerAd;
    private static boolean consentShown = false;

    // show consent form
    private void showConsentForm() {
        // If the literal fails to parse, the stack trace is printed and the builder below receives
        // a null URL.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy-policy.example/gdpr-privacy-notice.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // onConsentFormLoaded() calls consentForm.show(), so the field must hold the built form
        // when callbacks fire.
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Showing the form from the load callback means a caller only needs
                        // showConsentForm(); load() below starts the asynchronous fetch that ends
                        // here.
                        consentForm.show();
                    }


                    @Override
                    public void onConsentFormOpened() {
                    }
                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                    // The choice is not stored here; onCreate and the AdMob request code read it
                    // back later through ConsentInformation.getConsentStatus().
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        consentForm.load();
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the three views stored in onCreate; any other
        // view is ignored.
        if (v == startButton) {
            if (Originalversion) {
                // Both branches open MainActivity; connectivity only decides whether an
                // interstitial is attempted.
                if (isNetworkAvailable()) {
                    openMainActivity();
                    // The network alternates by launch-count parity, counted after the increment
                    // in onCreate: count 4 goes to Facebook, count 5 to AdMob. A null ad, or a
                    // false isAdLoaded()/isLoaded() gate, shows nothing.
                    if (prefs.getLaunchCount() % 2 == 0) {
                        if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded())
                            facebookInterstitialAd.show();
                    } else {
                        if (interstitialAd != null && interstitialAd.isLoaded())
                            interstitialAd.show();
                    }

                } else {
                    openMainActivity();
                }
            } else {
                // In a build that fails the package check, start only shows this toast and the
                // splash screen stays.
                Toast.makeText(this, getString(R.string.fake_version), Toast.LENGTH_SHORT).show();
            }
        } else if (v == sendButton) {
            // A new dialog is built on every click. Because it is not cancelable, only the Exit or
            // Confirm button closes it.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_send);
            Button btnExit = dialog.findViewById(R.id.btnExit);
            Button btnConfirm = dialog.findViewById(R.id.btnConfirm);
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share is a plain-text ACTION_SEND carrying the store link, wrapped in a
                    // chooser titled with send_title so the user picks the target app.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.melvibex.almasa");
                    Intent sendIntent = Intent.createChooser(intent, getString(R.string.send_title));
                    startActivity(sendIntent);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (v == legalButton) {
            // The form opens only in the EEA or where the location is unknown. Otherwise a toast
            // shows gdpr_error.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                showConsentForm();
            } else {
                Toast.makeText(this, getString(R.string.gdpr_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call and the fullscreen
        // flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        prefs = new AppPrefs(this);
        // Incremented on every creation of this activity, and onClick reads the new value. For
        // example, a stored 3 becomes 4, which is even, so Facebook is tried at start.
        prefs.setLaunchCount(prefs.getLaunchCount() + 1);

        // init ADMOB sdk
        if (!"YOUR_ADMOB_APP_ID".equals(""))
            MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

        TextView mTextView = findViewById(R.id.tvCopyright);
        startButton = findViewById(R.id.ibStart);
        sendButton = findViewById(R.id.ibSend);
        legalButton = findViewById(R.id.ibLegal);
        legalButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // The reversed literal is the expected key. It is compared, ignoring case, with the
        // package name after its dots are removed, so a package a.b.c is compared as abc.
        StringBuilder codeBuilder = new StringBuilder("asamlaxodilawmoc");
        String appKey = codeBuilder.reverse().toString();
        String pkgName = getApplicationContext().getPackageName();
        if (appKey.equalsIgnoreCase(pkgName.replace(".", ""))) {
            Originalversion = true;
            mTextView.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0"), getString(R.string.original_version)));
        } else {
            Originalversion = false;
            mTextView.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0"), getString(R.string.fake_version)));
        }
        if (Originalversion) {
            // Each ID literal is compared with the empty string, and the Facebook interstitial is
            // set up only when all five are non-empty.
            if (!"YOUR_FB_INTERSTITIAL_ID_1".equals("") && !"YOUR_FB_INTERSTITIAL_ID_2".equals("") && !"YOUR_FB_INTERSTITIAL_ID_3".equals("") && !"YOUR_FB_INTERSTITIAL_ID_4".equals("") && !"YOUR_FB_INTERSTITIAL_ID_5".equals("")) {
                // The stored index picks this launch's ID and advances for the next: 2→3, 3→4,
                // 4→5, 5→1, and any other value, such as 1 or an unset default, loads ID_1 and
                // stores 2. Index 5 loads ID_5 and stores 1, and the next launch falls into
                // default, so the five IDs cycle once per launch.
                switch (prefs.getInterstitialIndex()) {
                    case 2:
                        prefs.setInterstitialIndex(3);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_2");
                        break;
                    case 3:
                        prefs.setInterstitialIndex(4);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_3");
                        break;
                    case 4:
                        prefs.setInterstitialIndex(5);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_4");
                        break;
                    case 5:
                        prefs.setInterstitialIndex(1);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_5");
                        break;
                    default:
                        prefs.setInterstitialIndex(2);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_1");
                        break;
                }
                // AdConfig.TEST_DEVICES is copied into a list for AdSettings.addTestDevices. The
                // banner block below repeats this.
                List<String> testDevices = new ArrayList<>();
                for (int i = 0; i < AdConfig.TEST_DEVICES.length; i++) {
                    testDevices.add(AdConfig.TEST_DEVICES[i]);
                }
                AdSettings.addTestDevices(testDevices);
                // loadAd only starts the request. Whether it finished is checked later through
                // isAdLoaded() when start is pressed.
                facebookInterstitialAd.loadAd();
            }
            if (!"YOUR_ADMOB_INTERSTITIAL_ID".equals("")) {
                // The AdMob interstitial is loaded on every original-build launch, even when
                // parity will pick Facebook at start.
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
                AdRequest adRequest;
                // When isRequestLocationInEeaOrUnknown() holds and the stored status is
                // NON_PERSONALIZED, the request carries npa=1, which AdMob reads as a request for
                // non-personalized ads. Otherwise a plain request is built.
                if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }
                // load interstitial ad
                interstitialAd.loadAd(adRequest);
            }
            if (!"YOUR_FB_BANNER_ID".equals("")) {
                // show facebook ad
                final RelativeLayout containerLayout = findViewById(R.id.containerAds);
                // The banner is added to the container before loading. The container is made
                // visible only from onAdLoaded, so an ad that fails to load changes nothing on
                // screen.
                bannerAd = new AdView(this, "YOUR_FB_BANNER_ID", AdSize.BANNER_HEIGHT_50);
                containerLayout.addView(bannerAd);
                List<String> testDevices = new ArrayList<>();
                for (int i = 0; i < AdConfig.TEST_DEVICES.length; i++) {
                    testDevices.add(AdConfig.TEST_DEVICES[i]);
                }
                AdSettings.addTestDevices(testDevices);
                bannerAd.setAdListener(new AdListener() {
                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        containerLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }
                });
                bannerAd.loadAd();
            }
        }
        // Only in the EEA or an unknown location, and only while no choice has been recorded
        // (UNKNOWN), does the form open at startup. After the user picks, the status is no longer
        // UNKNOWN, and the legal button remains the way to reopen it.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
            if (ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.UNKNOWN) {
                // show consent form if not selected before
                showConsentForm();
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports it is connected. A null
     * NetworkInfo means there is no network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Finishing here takes the splash screen off the back stack, so back from MainActivity does
     * not return to it.
     */
    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner exists only for an original build with a banner ID, hence the null check.
        if (bannerAd != null)
            bannerAd.destroy();
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createBounceAnimator() {
        // The bounced fraction runs from 0 to 1 and drives scale and alpha of all three buttons
        // together, so they grow from invisible to full size with a bounce.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new BounceInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                startButton.setScaleX(animator.getAnimatedFraction());
                startButton.setScaleY(animator.getAnimatedFraction());
                startButton.setAlpha(animator.getAnimatedFraction());
                sendButton.setScaleX(animator.getAnimatedFraction());
                sendButton.setScaleY(animator.getAnimatedFraction());
                sendButton.setAlpha(animator.getAnimatedFraction());
                legalButton.setScaleX(animator.getAnimatedFraction());
                legalButton.setScaleY(animator.getAnimatedFraction());
                legalButton.setAlpha(animator.getAnimatedFraction());
            }
        });
        return animator;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createIdleAnimator() {
        // Its update listener changes nothing. In the sequence it only adds a 1000 ms span after
        // the bounce.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
            }
        });
        return animator;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs every time the window regains focus, so dismissing the share dialog or returning
        // from the chooser replays the animation.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ValueAnimator animator1 = createBounceAnimator();
            ValueAnimator animator2 = createIdleAnimator();
            animator1.setDuration(800);
            animator2.setDuration(1000);
            AnimatorSet set = new AnimatorSet();
            // Bounce (800 ms) then idle (1000 ms) make an 1800 ms sequence.
            set.playSequentially(animator1, animator2);
            set.start();
        }
    }
}
