// Stand-in for AdMob's ad listener (AdMob is not on a registry reached here): the callbacks that the
// AdMob stand-ins make, each doing nothing until it is overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdClosed() {}
}
