// Stand-in for the Facebook Audience Network SDK: a banner's callbacks. a(Ad) tells that it loaded.
package com.facebook.ads;

public interface AdListener {
    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);

    void onError(Ad ad, AdError adError);
}
