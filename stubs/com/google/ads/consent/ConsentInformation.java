// Stand-in for Google's ad consent SDK: the stored choice, kept in SharedPreferences, so that every
// instance in the process sees the same status. isRequestLocationInEeaOrUnknown() tells whether
// the request's location is in the EEA or unknown: always, since nothing in the app asks for it.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private static final String STATUS = "consent_status";
    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs.getString(STATUS, ConsentStatus.UNKNOWN.name()));
    }

    /**
     * Package-private here, so only the form sets the status; the SDK's setConsentStatus is
     * public.
     */
    void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString(STATUS, status.name()).apply();
    }
}
