// Stand-in for Google Mobile Ads: the SDK's start. Nothing is set up, since no ads are requested.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
