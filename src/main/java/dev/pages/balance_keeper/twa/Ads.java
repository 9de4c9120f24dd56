package dev.pages.balance_keeper.twa;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/** Banner, interstitial and rewarded ads. */
public final class Ads {

    /**
     * Static, so state is shared across activities: init runs once per process and a loaded ad
     * survives activity recreation.
     */
    private static boolean inited = false;
    private static InterstitialAd interstitial;
    private static RewardedAd rewarded;

    private Ads() {
    }

    public static void init(final Activity host) {
        if (inited) {
            return;
        }
        // The flag is set before initialize, so a repeat call returns at once instead of
        // initializing twice.
        inited = true;
        MobileAds.initialize(host, new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus status) {
                // nothing to do
            }
        });
        // Both loads start without waiting for the completion callback, so the first ads are
        // requested at startup.
        loadInterstitial(host);
        loadRewarded(host);
    }

    // ----- Banner -----

    public static AdView banner(Activity host, ViewGroup into) {
        AdView view = new AdView(host);
        view.setAdSize(AdSize.BANNER);
        view.setAdUnitId(AdsConfig.bannerId());
        // Full width, height wraps the banner, so the slot takes only the banner's height.
        into.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.loadAd(new AdRequest.Builder().build());
        return view;
    }

    // ----- Interstitial -----

    private static void loadInterstitial(final Activity host) {
        InterstitialAd.load(host, AdsConfig.interstitialId(),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitial = ad;
                    }

                    public void onAdFailedToLoad(LoadAdError error) {
                        // A failed load leaves null, which makes the next show call start a fresh
                        // load.
                        interstitial = null;
                    }
                });
    }

    /** Shows the interstitial if one is ready and loads the next once it closes;
     *  otherwise starts loading one. Returns whether an ad was shown. */
    public static boolean showInterstitial(final Activity host) {
        if (interstitial == null) {
            loadInterstitial(host);
            return false;
        }
        // The callback is set before show so that dismissal clears the used ad and fetches the
        // next one.
        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            public void onAdDismissedFullScreenContent() {
                // Cleared before reloading, so a show call during the reload takes the load path
                // instead of reusing this ad.
                interstitial = null;
                loadInterstitial(host);
            }
        });
        interstitial.show(host);
        return true;
    }

    // ----- Rewarded (vault access) -----

    private static void loadRewarded(final Activity host) {
        RewardedAd.load(host, AdsConfig.rewardedId(),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    public void onAdLoaded(RewardedAd ad) {
                        rewarded = ad;
                    }

                    public void onAdFailedToLoad(LoadAdError error) {
                        rewarded = null;
                    }
                });
    }

    /** Watch a short ad to unlock the vault. If none is ready, reward straight away
     *  so the user is never locked out. {@code granted} runs on reward or fallback. */
    public static void showRewarded(final Activity host, final Runnable granted) {
        // With no ad ready, access is granted at once and a load starts for next time.
        if (rewarded == null) {
            loadRewarded(host);
            granted.run();
            return;
        }
        rewarded.setFullScreenContentCallback(new FullScreenContentCallback() {
            public void onAdDismissedFullScreenContent() {
                rewarded = null;
                loadRewarded(host);
            }
        });
        // granted runs only on an earned reward; closing the ad early grants nothing, yet the
        // dismiss callback still reloads.
        rewarded.show(host, new OnUserEarnedRewardListener() {
            public void onUserEarnedReward(RewardItem item) {
                granted.run();
            }
        });
    }
}
