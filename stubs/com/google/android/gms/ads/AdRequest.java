/*
 * Stand-in for Google Mobile Ads' AdRequest: ads are not rebuilt here, so a request carries
 * nothing; it only lets the app's calls compile and run.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
