// Stand-in for Google Mobile Ads: a banner's size.
package com.google.android.gms.ads;

public class AdSize {
    /** The smart banner, 50 dp high on a phone. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
