/* Stand-in for the Google Mobile Ads SDK, which can't be had here: only what Ads.java calls. */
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
