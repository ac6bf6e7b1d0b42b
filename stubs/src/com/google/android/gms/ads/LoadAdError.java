/* Stand-in for Google Mobile Ads' LoadAdError (the ad service cannot be had here): why an ad did
 * not load. Here that is always NO_FILL: no ad is ever served. */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;
    static final String DOMAIN = "com.google.android.gms.ads";

    public LoadAdError(int code, String message, String domain, AdError cause) {
        super(code, message, domain, cause);
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show: there is no ad service here.",
                DOMAIN, null);
    }
}
