// Stand-in for AdMob's ad request (AdMob is not on a registry reached here). A request fills unless
// a test has switched fill off with setFill(false).
package com.google.android.gms.ads;

public final class AdRequest {
    private static boolean fill = true;

    final boolean fills = fill;

    private AdRequest() {}

    public static void setFill(boolean fills) { fill = fills; }

    public static final class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
