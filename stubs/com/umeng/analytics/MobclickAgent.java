// Stand-in for Umeng's analytics agent (its published SDK is an Android archive not on a registry
// reached here): the session's pause and resume are logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
    private static final String TAG = "Umeng";

    private MobclickAgent() {}

    public static void onPause(Context context) { Log.i(TAG, "session pause " + context.getClass().getSimpleName()); }

    public static void onResume(Context context) { Log.i(TAG, "session resume " + context.getClass().getSimpleName()); }
}
