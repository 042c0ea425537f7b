/*
 * Drives the activity through Launcher and checks its outcomes on the window, the view tree and
 * the dialogs. It also reads the INFO log of the Unity, AdMob, StartApp, XTAD and Umeng classes
 * under their tags to see which calls the activity made and in what order. Launch and the game
 * codes are covered, along with the strip calls, the handler, Rate, the lifecycle and input
 * forwarding. Loads and the XTAD download answer on the main looper, so a test calls idle() before
 * it counts what they put up.
 */
package com.TelbeVio.streetcombat;

import static com.TelbeVio.streetcombat.Launcher.dialogs;
import static com.TelbeVio.streetcombat.Launcher.idle;
import static com.TelbeVio.streetcombat.Launcher.launch;
import static com.TelbeVio.streetcombat.Launcher.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Test
    public void launchPutsTheFocusedUnityViewFullScreenWithTheStripAtItsBottom() {
        UnityPlayerActivity activity = launch();
        Window window = activity.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(PixelFormat.RGBX_8888, window.getAttributes().format);
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view holds exactly two children, with the Unity view first and the strip
        // container second, so the strip draws over the game.
        assertEquals(2, content.getChildCount());
        assertEquals(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.isFocused());
        assertEquals(activity.parentLayput_xtad, content.getChildAt(1));
        // The bottom rule sits on first_image's parent, not on parentLayput_xtad. The rules array
        // holds RelativeLayout.TRUE (-1) when the rule is set.
        View strip = (View) activity.first_image.getParent();
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) strip.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(content.getHeight(), strip.getBottom());
        for (int id : new int[] {R.id.simage1, R.id.simage2, R.id.simage3, R.id.simage4, R.id.present_image})
            assertTrue(activity.findViewById(id).isShown());

        // This message comes from the posted load answer, so it is present only because launch()
        // ran idle().
        assertTrue(log("AdMob").contains("interstitial YOUR_INTERSTITIAL_AD_UNIT_ID loaded"));
        // The first two StartApp messages must be the SDK init and then the first load, in that
        // order.
        assertEquals(List.of("init YOUR_DEVELOPER_ID YOUR_APP_ID returnAds=true", "loadAd"), log("StartApp").subList(0, 2));
        assertTrue(log("XTAD").contains("start"));
    }

    @Test
    public void unitySettingHideStatusBarFalseKeepsTheStatusBar() {
        Bundle settings = new Bundle();
        settings.putBoolean("hide_status_bar", false);
        // UnityPlayer.getSettings reads the application's meta-data, so replacing it before launch
        // is how hide_status_bar=false reaches the activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.TelbeVio.streetcombat").applicationInfo.metaData = settings;
        UnityPlayerActivity activity = launch();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void gameCodesShowOrHideTheStripAndPutUpAds() {
        UnityPlayerActivity activity = launch();
        View strip = activity.parentLayput_xtad;
        for (int code : new int[] {0, 1, 4, 7, 8, 9}) {
            // The strip is set to the opposite state before each code, so the assert proves that
            // the code itself changed visibility.
            strip.setVisibility(View.INVISIBLE);
            activity.UnitySendToAndroidWithItemInfo(code);
            assertEquals("code " + code, View.VISIBLE, strip.getVisibility());
        }
        for (int code : new int[] {2, 3, 5, 6, 18}) {
            strip.setVisibility(View.VISIBLE);
            activity.UnitySendToAndroidWithItemInfo(code);
            assertEquals("code " + code, View.INVISIBLE, strip.getVisibility());
        }
        activity.UnitySendToAndroidWithItemInfo(10);
        assertEquals(View.INVISIBLE, strip.getVisibility());
        idle();
        // Later dialogs are indexed from this count, so anything shown by the earlier codes,
        // including on the idle above, is skipped.
        int shown = dialogs().size();

        activity.UnitySendToAndroidWithItemInfo(7);
        idle();
        assertEquals("AdMob interstitial", dialogs().get(shown));
        activity.UnitySendToAndroidWithItemInfo(21);
        // No idle is needed here because showBigImageExit puts up its dialog at once.
        assertEquals("XTAD exit image", dialogs().get(shown + 1));
        // The size check shows that the two codes added exactly these two dialogs and nothing
        // else.
        assertEquals(shown + 2, dialogs().size());
    }

    @Test
    public void stripCallsShowTheOneStripAgainOrHideIt() {
        UnityPlayerActivity activity = launch();
        View strip = activity.parentLayput_xtad;
        activity.showbannerapp(2);
        assertEquals(View.INVISIBLE, strip.getVisibility());
        activity.showxtadappUI();
        assertEquals(View.VISIBLE, strip.getVisibility());
        activity.showbannerapp(5);
        assertEquals(View.INVISIBLE, strip.getVisibility());
        activity.showxtadapp();
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The same view object is kept and no third child is added, so showing the strip again
        // reuses the one strip.
        assertEquals(strip, activity.parentLayput_xtad);
        assertEquals(2, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void handlerMessageZeroAloneShowsTheXtadDialog() {
        UnityPlayerActivity activity = launch();
        // Message 1 must put up nothing, while message 0 leads to XTAD.showDialog, whose title is
        // "XTAD offers".
        activity.mHandler.sendEmptyMessage(1);
        idle();
        assertEquals(List.of(), dialogs());
        activity.mHandler.sendEmptyMessage(0);
        idle();
        assertEquals(List.of("XTAD offers"), dialogs());
    }

    @Test
    public void rateOpensThisAppInThePlayStoreAsANewTask() {
        UnityPlayerActivity activity = launch();
        activity.Rate();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.TelbeVio.streetcombat"), intent.getData());
        // The intent names the Play Store package explicitly instead of letting the system choose
        // the app.
        assertEquals("com.android.vending", intent.getComponent().getPackageName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void lifecycleReachesUnityUmengAndStartApp() {
        // start() is used here without idle or dismissing, since only the forwarded lifecycle
        // calls are checked.
        ActivityController<UnityPlayerActivity> controller = Launcher.start();
        UnityPlayerActivity activity = controller.get();
        controller.pause();
        assertEquals("pause", last("Unity"));
        assertEquals("session pause UnityPlayerActivity", last("Umeng"));
        assertEquals("onPause", last("StartApp"));
        controller.resume();
        assertEquals("resume", last("Unity"));
        assertEquals("session resume UnityPlayerActivity", last("Umeng"));
        assertEquals("onResume", last("StartApp"));

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The controller still holds the same instance, so the change was delivered to the running
        // activity and did not recreate it.
        assertEquals(activity, controller.get());
        assertTrue(last("Unity").startsWith("configurationChanged"));
        controller.windowFocusChanged(false);
        assertEquals("windowFocusChanged false", last("Unity"));
        controller.pause().stop().destroy();
        assertEquals("quit", last("Unity"));
    }

    @Test
    public void inputReachesUnity() {
        UnityPlayerActivity activity = launch();
        // Events injected during launch are excluded by starting the count here.
        int before = injected().size();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // This constructor, taking a time, characters, device id and flags, builds an
        // ACTION_MULTIPLE key event carrying "ab".
        activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        MotionEvent stick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0);
        // The joystick source makes this a generic motion event rather than a touch.
        stick.setSource(InputDevice.SOURCE_JOYSTICK);
        activity.dispatchGenericMotionEvent(stick);
        List<String> events = injected().subList(before, injected().size());
        String[] expected = {"KeyEvent { action=ACTION_DOWN", "KeyEvent { action=ACTION_UP",
                "KeyEvent { action=ACTION_MULTIPLE", "MotionEvent { action=ACTION_DOWN", "MotionEvent { action=ACTION_MOVE"};
        // The exact count shows that each dispatched event reached injectEvent once, in dispatch
        // order.
        assertEquals(expected.length, events.size());
        for (int i = 0; i < expected.length; i++)
            assertTrue(events.get(i), events.get(i).startsWith("injectEvent " + expected[i]));
    }

    /**
     * last() takes the newest INFO message under the tag and throws IndexOutOfBoundsException if
     * the tag has logged nothing.
     */
    private static String last(String tag) {
        List<String> messages = log(tag);
        return messages.get(messages.size() - 1);
    }

    private static List<String> injected() {
        List<String> events = log("Unity");
        // log() builds a new list on each call, so removing from it leaves the log itself
        // untouched.
        events.removeIf(message -> !message.startsWith("injectEvent"));
        return events;
    }
}
