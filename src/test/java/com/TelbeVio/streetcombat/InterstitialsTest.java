/*
 * Checks the activity's two interstitial calls, showads and displayInterstitial, against the AdMob
 * and StartApp classes on the test classpath. AdMob answers each load later on the main looper, so
 * a test must call idle() before it can see an interstitial in dialogs(). AdRequest.setFill(false)
 * makes every request made after it fail to fill, and the test then expects a StartApp dialog in
 * place of the AdMob one.
 */
package com.TelbeVio.streetcombat;

import static com.TelbeVio.streetcombat.Launcher.dialogs;
import static com.TelbeVio.streetcombat.Launcher.idle;
import static com.TelbeVio.streetcombat.Launcher.launch;
import static com.TelbeVio.streetcombat.Launcher.log;
import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.AdRequest;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialsTest {

    /**
     * AdRequest keeps its fill flag in a static field, so a test that turns fill off would leave
     * every later test in the same run without fills unless it is reset here.
     */
    @After
    public void fillAgain() {
        AdRequest.setFill(true);
    }

    @Test
    public void showadsShowsTheNewAdOnceLoaded() {
        UnityPlayerActivity activity = launch();
        activity.showads();
        // Nothing is on screen yet because the load's answer is only posted to the main looper.
        assertEquals(List.of(), dialogs());
        idle();
        assertEquals(List.of("AdMob interstitial"), dialogs());
    }

    @Test
    public void showadsFallsBackToStartAppWhenNothingFills() {
        UnityPlayerActivity activity = launch();
        // Fill is turned off after launch, so the ad preloaded during launch has already filled
        // and only requests made from here on fail.
        AdRequest.setFill(false);
        activity.showads();
        idle();
        assertEquals(List.of("StartApp ad"), dialogs());
        List<String> startApp = log("StartApp");
        // The last two StartApp messages show that the ad was shown first and that a new load
        // began after it.
        assertEquals(List.of("showAd", "loadAd"), startApp.subList(startApp.size() - 2, startApp.size()));
    }

    @Test
    public void displayInterstitialShowsThePreloadedAdAndLoadsItAgainOnceClosed() {
        UnityPlayerActivity activity = launch();
        activity.displayInterstitial();
        assertEquals(List.of("AdMob interstitial"), dialogs());
        // Dismissing fires onAdClosed through the dialog's dismiss listener, and idle() runs the
        // posted answer to any load it starts. InterstitialAd.show clears loaded, so the second
        // show only succeeds after a fresh load.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(List.of(), dialogs());
        activity.displayInterstitial();
        assertEquals(List.of("AdMob interstitial"), dialogs());
    }

    @Test
    public void displayInterstitialShowsStartAppWhenNoneIsLoaded() {
        // Fill is off before launch, so the request made during launch is already unfilled.
        AdRequest.setFill(false);
        UnityPlayerActivity activity = launch();
        // The dialogs are counted rather than assumed to be none, so the check holds however many
        // are showing after launch.
        int shown = dialogs().size();
        activity.displayInterstitial();
        assertEquals(shown + 1, dialogs().size());
        assertEquals("StartApp ad", dialogs().get(shown));
    }
}
