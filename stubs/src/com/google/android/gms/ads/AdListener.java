/* Stand-in for Google Mobile Ads' AdListener (the ad service cannot be had here): told how an
 * ad load ended; subclasses override what they care about. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
