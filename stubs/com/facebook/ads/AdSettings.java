// Stand-in for the Facebook Audience Network SDK: its settings. No ads are requested, so no test
// device is needed.
package com.facebook.ads;

import java.util.Collection;

public class AdSettings {
    public static void addTestDevices(Collection<String> devices) {
    }
}
