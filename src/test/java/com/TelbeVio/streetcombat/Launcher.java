package com.TelbeVio.streetcombat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts the activity as the launcher does and reads what the stand-ins show and log. */
final class Launcher {
    private Launcher() {}

    static ActivityController<UnityPlayerActivity> start() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.TelbeVio.streetcombat");
        // Fails as soon as the manifest's launcher entry names another activity.
        assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
    }

    /** Starts it, lets the stand-ins answer what it asked for and closes the dialogs they put up. */
    static UnityPlayerActivity launch() {
        UnityPlayerActivity activity = start().get();
        // The first idle runs the answers posted at start, which may put up dialogs. Those dialogs
        // are closed, and the second idle runs what their closing posts. So every test begins with
        // no dialog on screen.
        idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
        idle();
        return activity;
    }

    /** Runs what is posted to the main thread, as the answers of the ad stand-ins are. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of the dialogs on screen, oldest first. */
    static List<String> dialogs() {
        List<String> titles = new ArrayList<>();
        // getShownDialogs keeps closed dialogs too, hence the isShowing filter. The cast throws
        // for any dialog that is not an AlertDialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing()) titles.add(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
        return titles;
    }

    /** The messages that a stand-in has logged under its tag. */
    static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.type == Log.INFO) messages.add(item.msg);
        return messages;
    }
}
