/* Stand-in for Google Mobile Ads' AdRequest (the ad service cannot be had here): the request
 * handed to AdView/InterstitialAd.loadAd; the app sets no targeting, so it carries nothing. */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
