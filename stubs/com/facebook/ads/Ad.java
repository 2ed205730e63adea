// Stand-in for the Facebook Audience Network SDK: an ad, which the listener's callbacks receive.
package com.facebook.ads;

public interface Ad {
}
