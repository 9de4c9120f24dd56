/* Stand-in for the Google Mobile Ads SDK, which can't be had here: only what Ads.java calls. */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public interface RewardedAdLoadCallback {
    void onAdLoaded(RewardedAd ad);

    void onAdFailedToLoad(LoadAdError error);
}
