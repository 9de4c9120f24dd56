/* Stand-in for the Google Mobile Ads SDK, which can't be had here: only what Ads.java calls. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
