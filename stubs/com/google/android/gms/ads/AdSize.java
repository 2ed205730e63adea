// Stand-in for Google Mobile Ads: a banner's size.
package com.google.android.gms.ads;

public class AdSize {
    /** The banner, 50 dp high. */
    public static final AdSize g = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
