// Stand-in for AdMob's interstitial ad (AdMob is not on a registry reached here). A load is answered
// later on the main thread, as the service does: onAdLoaded when the request fills, else
// onAdFailedToLoad with the no-fill code. show() puts up a plain dialog naming the ad, once a load;
// closing that dialog calls onAdClosed.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    static final String TAG = "AdMob";
    private static final int ERROR_CODE_NO_FILL = 3;

    private final Context context;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) { this.context = context; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public boolean isLoaded() { return loaded; }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "interstitial " + adUnitId + " loading");
        mainThread.post(() -> {
            loaded = request.fills;
            Log.i(TAG, "interstitial " + adUnitId + (loaded ? " loaded" : " not filled"));
            if (listener == null) return;
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        });
    }

    /**
     * AdMob opens a full-screen ad activity where this stub puts up a dialog.
     */
    public void show() {
        if (!loaded) {
            Log.i(TAG, "interstitial " + adUnitId + " not loaded, not shown");
            return;
        }
        loaded = false;
        Log.i(TAG, "interstitial " + adUnitId + " shown");
        new AlertDialog.Builder(context)
                .setTitle("AdMob interstitial")
                .setMessage(adUnitId)
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> {
                    Log.i(TAG, "interstitial " + adUnitId + " closed");
                    if (listener != null) listener.onAdClosed();
                })
                .show();
    }
}
