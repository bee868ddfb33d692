/*
 * Stand-in for the comScore analytics SDK, which no registry here serves. It holds only the calls
 * es.elnefen.tracking.comscore.Comscore makes and logs (tag "comScore") what it is sent.
 */
package com.comscore;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Analytics {

    private static final String TAG = "comScore";

    public static void start(Context context, String c2, String secret, String site) {
        Log.i(TAG, "start c2=" + c2 + " site=" + site);
    }

    public static void notifyViewEvent(Map<String, String> labels) {
        Log.i(TAG, "view " + labels);
    }

    public static void notifyHiddenEvent(Map<String, String> labels) {
        Log.i(TAG, "event " + labels);
    }
}
