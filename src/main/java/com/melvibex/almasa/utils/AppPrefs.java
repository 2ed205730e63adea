/*
 * Wraps the private app_prefs SharedPreferences file. Each getter reads one key with a default,
 * and each setter writes with apply(). apply() updates the in-memory values at once and saves to
 * disk in the background, so a read right after a write already sees the new value.
 */
package com.melvibex.almasa.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the launch count, the next Facebook interstitial ID and the text size.
 */
public class AppPrefs {
    /**
     * These key names are what is stored on the device, so renaming one loses the values already
     * saved under the old name.
     */
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String INTERSTITIAL_INDEX = "interstitial_index";
    private static final String LARGE_TEXT = "large_text";
    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public int getLaunchCount() {
        // 0 before the first launch; after one launch SplashActivity's test expects 1.
        return prefs.getInt(LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int launchCount) {
        prefs.edit().putInt(LAUNCH_COUNT, launchCount).apply();
    }

    /**
     * 1 until set, which SplashActivity's switch treats as ID_1.
     */
    public int getInterstitialIndex() {
        return prefs.getInt(INTERSTITIAL_INDEX, 1);
    }

    public void setInterstitialIndex(int interstitialIndex) {
        prefs.edit().putInt(INTERSTITIAL_INDEX, interstitialIndex).apply();
    }

    public boolean isLargeText() {
        // false until set, which is the normal text size.
        return prefs.getBoolean(LARGE_TEXT, false);
    }

    public void setLargeText(boolean largeText) {
        prefs.edit().putBoolean(LARGE_TEXT, largeText).apply();
    }
}
