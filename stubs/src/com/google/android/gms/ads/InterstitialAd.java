/* Stand-in for Google Mobile Ads' InterstitialAd, the pre-20.0 API with a Context constructor
 * and a listener (the ad service cannot be had here): the ad never loads, so each loadAd ends,
 * from the main looper, with onAdFailedToLoad (NO_FILL) on the listener set at that time, and
 * show has nothing to show. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill());
        });
    }

    /** Never loaded, so there is nothing to show. */
    public void show() {
    }
}
