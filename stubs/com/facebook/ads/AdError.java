// Stand-in for the Facebook Audience Network SDK: the error that AdListener.onError receives.
package com.facebook.ads;

public class AdError {
}
