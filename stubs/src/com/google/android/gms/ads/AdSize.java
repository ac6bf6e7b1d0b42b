/* Stand-in for Google Mobile Ads' AdSize (the ad service cannot be had here): the width and
 * height in dp a banner is asked for, which nothing reads here, as no ad is ever served. */
package com.google.android.gms.ads;

public final class AdSize {
    public AdSize(int width, int height) {
    }
}
