// Stand-in for StartApp's SDK set-up (its published SDK has another package and is not on a
// registry reached here): init logs the ids it is given.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {
    private StartAppSDK() {}

    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        Log.i(StartAppAd.TAG, "init " + developerId + " " + appId + " returnAds=" + returnAds);
    }
}
