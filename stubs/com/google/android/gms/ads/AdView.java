/* Stand-in for the Google Mobile Ads SDK, which can't be had here: only what Ads.java calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: measures to its AdSize and, once loaded, shows as a plain grey band. */
public class AdView extends View {

    private AdSize size;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
        requestLayout();
    }

    public void setAdUnitId(String unitId) {
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(0xFF9E9E9E);
    }

    /** Releases the loaded ad: the band is cleared. */
    public void destroy() {
        setBackground(null);
    }

    @Override protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (size.width * density), widthSpec),
                resolveSize((int) (size.height * density), heightSpec));
    }
}
