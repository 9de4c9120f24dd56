/* Stand-in for the Google Mobile Ads SDK, which can't be had here: only what Ads.java calls. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** Loads on the next turn of the main thread; show plays at once, rewards, then is dismissed. */
public final class RewardedAd {

    private FullScreenContentCallback callback;

    private RewardedAd() {
    }

    public static void load(Context context, String unitId, AdRequest request,
            RewardedAdLoadCallback loaded) {
        new Handler(Looper.getMainLooper()).post(() -> loaded.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity host, OnUserEarnedRewardListener earned) {
        earned.onUserEarnedReward(new RewardItem());
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
