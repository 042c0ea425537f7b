package com.TelbeVio.streetcombat;

import static com.TelbeVio.streetcombat.Launcher.dialogs;
import static com.TelbeVio.streetcombat.Launcher.idle;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test (surefire's patterns leave it out): the host's and the game's part.
 * Launches the activity as the launcher does, sends each code of -Dcodes=0,6,21 to
 * UnitySendToAndroidWithItemInfo as the game would, prints what is on screen after each and saves
 * the window, with any ad dialog over it, to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp")
public class Play {

    @Test
    public void play() throws IOException {
        // Logs go to stdout so that each forwarded call shows in the run's output.
        ShadowLog.stream = System.out;
        UnityPlayerActivity activity = Launcher.start().get();
        idle();
        System.out.println("launched: strip " + visibility(activity) + ", dialogs " + dialogs());
        // Without -Dcodes the default "" splits to one blank entry, which is skipped, so only the
        // launch state is printed. A code that is not a number throws NumberFormatException.
        for (String code : System.getProperty("codes", "").split(",")) {
            if (code.isBlank()) continue;
            activity.UnitySendToAndroidWithItemInfo(Integer.parseInt(code.trim()));
            idle();
            System.out.println("code " + code.trim() + ": strip " + visibility(activity) + ", dialogs " + dialogs());
        }

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws when the width or height is 0. The qualifiers on the class give the
        // window its size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // Dialogs have windows of their own that the activity's decor view does not draw. Each
        // showing dialog is drawn centred over it, oldest first, so newer ones lie on top. For
        // example, a 1280 px wide screen with an 800 px dialog gives an x offset of 240.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            View view = dialog.getWindow().getDecorView();
            // Save and restore keep one dialog's translate from adding to the next dialog's.
            int saved = canvas.save();
            canvas.translate((screen.getWidth() - view.getWidth()) / 2f, (screen.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restoreToCount(saved);
        }
        // The path is relative to the working directory, and a missing target folder throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so Android ignores the quality of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }

    private static String visibility(UnityPlayerActivity activity) {
        return activity.parentLayput_xtad.getVisibility() == View.VISIBLE ? "VISIBLE" : "INVISIBLE";
    }
}
