/*
 * Stand-in for Firebase Analytics, which no registry here serves. It holds only the members the
 * app calls and logs (tag "FirebaseAnalytics") what it is sent.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "screen " + screenName + " (" + activity.getClass().getSimpleName() + ")");
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder texto = new StringBuilder("event " + name);
        for (String clave : params.keySet()) {
            texto.append(' ').append(clave).append('=').append(params.get(clave));
        }
        Log.i(TAG, texto.toString());
    }

    public static class Param {
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT = "content";
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }
}
