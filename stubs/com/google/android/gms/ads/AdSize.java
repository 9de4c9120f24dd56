/* Stand-in for the Google Mobile Ads SDK, which can't be had here: only what Ads.java calls. */
package com.google.android.gms.ads;

/** An ad's size in dp. */
public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
