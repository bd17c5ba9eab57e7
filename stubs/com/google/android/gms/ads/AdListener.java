/*
 * Stand-in for Google Mobile Ads' AdListener: the stand-in AdView and InterstitialAd call
 * onAdLoaded once their placeholder ad is ready.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
