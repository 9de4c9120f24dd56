/* Stand-in for the Google Mobile Ads SDK, which can't be had here: only what Ads.java calls. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Loads on the next turn of the main thread; show plays at once and reports the dismissal. */
public final class InterstitialAd {

    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    public static void load(Context context, String unitId, AdRequest request,
            InterstitialAdLoadCallback loaded) {
        new Handler(Looper.getMainLooper()).post(() -> loaded.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity host) {
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
