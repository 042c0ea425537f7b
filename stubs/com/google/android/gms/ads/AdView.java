// Stand-in for AdMob's banner view (AdMob is not on a registry reached here): an empty view that
// logs the banner it is asked to load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    /**
     * This stub loads with no check that the size and unit id are set, unlike AdMob, which throws.
     */
    public void loadAd(AdRequest request) { Log.i(InterstitialAd.TAG, "banner " + adUnitId + " " + adSize + " loading"); }
}
