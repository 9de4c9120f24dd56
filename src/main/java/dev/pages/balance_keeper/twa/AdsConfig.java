package dev.pages.balance_keeper.twa;

/**
 * AdMob configuration for Balance Keeper.
 *
 * While USE_TEST_ADS is true every ad unit is one of Google's test units.
 * Set USE_TEST_ADS = false to use the live units below.
 */
public final class AdsConfig {

    /**
     * Every *Id() method goes through pick, so this single flag switches all three units.
     */
    public static final boolean USE_TEST_ADS = true;

    /** AdMob app id. */
    public static final String APP_ID = "YOUR_ADMOB_APP_ID";

    // Google's test ad units.
    private static final String TEST_BANNER = "ca-app-pub-3940256099942544/6300978111";
    private static final String TEST_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    private static final String TEST_REWARDED = "ca-app-pub-3940256099942544/5224354917";

    // Live ad units.
    private static final String LIVE_BANNER = "YOUR_BANNER_AD_UNIT_ID";
    private static final String LIVE_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static final String LIVE_REWARDED = "YOUR_REWARDED_AD_UNIT_ID";

    /**
     * Argument order is live then test; swapping them at a call site would serve the other unit.
     */
    private static String pick(String live, String test) {
        return USE_TEST_ADS ? test : live;
    }

    public static String bannerId() {
        return pick(LIVE_BANNER, TEST_BANNER);
    }

    public static String interstitialId() {
        return pick(LIVE_INTERSTITIAL, TEST_INTERSTITIAL);
    }

    public static String rewardedId() {
        return pick(LIVE_REWARDED, TEST_REWARDED);
    }

    private AdsConfig() {
    }
}
