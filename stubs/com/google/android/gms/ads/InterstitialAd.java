package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK's full-screen ad. There is nothing to fetch, so an ad
 * counts as loaded once loadAd is called; show() logs that it was shown and is then no longer
 * loaded, as a real interstitial is shown only once.
 */
public class InterstitialAd {
    public static final String TAG = "InterstitialAd";

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i(TAG, "shown: " + adUnitId);
        loaded = false;
    }
}
