/*
 * Stand-in for Google Mobile Ads' banner AdView: ads are not rebuilt here. loadAd "loads" a plain
 * placeholder banner on the main looper, after the calling code has run, so a listener set just
 * after loadAd hears onAdLoaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            setText("Реклама");
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
