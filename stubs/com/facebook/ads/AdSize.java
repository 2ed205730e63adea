// Stand-in for the Facebook Audience Network SDK: a banner's size.
package com.facebook.ads;

public class AdSize {
    /** The banner, 50 dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
