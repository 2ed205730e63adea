// Stand-in for Google Mobile Ads' AdMob adapter: the code passes only its class, to key network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
