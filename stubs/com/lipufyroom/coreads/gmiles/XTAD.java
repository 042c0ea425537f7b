// Stand-in for the XTAD offer-wall ad library, which is not published. No list can be downloaded
// here, so the first start() reports the download finished, later on the main thread, through the
// callbacks that are set (a later start() finds it done), and the ad setting keeps its start
// value. showDialog and showBigImageExit put up a plain dialog naming what they show.
package com.lipufyroom.coreads.gmiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

public class XTAD {
    private static final String TAG = "XTAD";

    public interface resultForDown {
        void loadFinsh();
    }

    public interface resultForDownads {
        void loadFinshads();
    }

    private final Context context;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private resultForDown resultForDown;
    private resultForDownads resultForDownads;
    private int ads;
    private boolean started;

    public XTAD(Context context, String newList, String allList, String exitList, String adsList) {
        this.context = context;
        Log.i(TAG, "lists " + newList + " " + allList + " " + exitList + " " + adsList);
    }

    public void getRootView(Activity activity, ImageView... images) {
        int given = 0;
        for (ImageView image : images) if (image != null) given++;
        Log.i(TAG, "getRootView " + given + " images");
    }

    public void addJFQ() { Log.i(TAG, "addJFQ"); }

    public void setCacheMemory(boolean cache) { Log.i(TAG, "setCacheMemory " + cache); }

    public void setDownAllAtStart(boolean all) { Log.i(TAG, "setDownAllAtStart " + all); }

    public void setResultForDown(resultForDown callback) { resultForDown = callback; }

    public void setResultForDownads(resultForDownads callback) { resultForDownads = callback; }

    public void start() {
        Log.i(TAG, "start");
        if (started) return;
        started = true;
        mainThread.post(() -> {
            Log.i(TAG, "download finished, no list could be fetched");
            if (resultForDown != null) resultForDown.loadFinsh();
            if (resultForDownads != null) resultForDownads.loadFinshads();
        });
    }

    public int getads() { return ads; }

    public void showDialog() { show("XTAD offers"); }

    public void showBigImageExit(boolean flag) {
        Log.i(TAG, "showBigImageExit " + flag);
        show("XTAD exit image");
    }

    private void show(String what) {
        Log.i(TAG, "shown: " + what);
        new AlertDialog.Builder(context).setTitle(what).setPositiveButton("Close", null).show();
    }
}
