/* Stand-in for Google Mobile Ads' MobileAds (the ad service cannot be had here): there is no ad
 * service to start, so initialize has nothing to do. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
