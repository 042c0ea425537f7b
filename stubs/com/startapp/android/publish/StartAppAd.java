// Stand-in for StartApp's interstitial ad (its published SDK has another package and is not on a
// registry reached here): loads log, and showAd puts up a plain dialog naming the ad.
package com.startapp.android.publish;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class StartAppAd {
    static final String TAG = "StartApp";

    private final Context context;

    public StartAppAd(Context context) { this.context = context; }

    public void loadAd() { Log.i(TAG, "loadAd"); }

    public void showAd() {
        Log.i(TAG, "showAd");
        new AlertDialog.Builder(context)
                .setTitle("StartApp ad")
                .setMessage("StartApp interstitial")
                .setPositiveButton("Close", null)
                .show();
    }

    public void onPause() { Log.i(TAG, "onPause"); }

    public void onResume() { Log.i(TAG, "onResume"); }
}
