package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK entry point, which is not rebuilt here: there is no ad
 * service to start, so initialize does nothing.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
