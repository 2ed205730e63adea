// Stand-in for the Facebook Audience Network SDK: an interstitial. a() loads it on the main thread's
// next turn; c() tells whether it is loaded; d() shows a blank full-screen dialog and uses it up.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class j implements Ad {
    private final Context context;
    private boolean loaded = false;

    public j(Context context, String placementId) {
        this.context = context;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean c() {
        return loaded;
    }

    public void d() {
        loaded = false;
        new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).show();
    }
}
