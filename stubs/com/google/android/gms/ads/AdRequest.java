package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request. It carries nothing, as no ads are served.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
