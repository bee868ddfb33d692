/*
 * Wraps the comScore Analytics calls behind the Constants.COMSCORE_ENABLED flag: starting with the
 * given credentials, view events labelled by name, and hidden events labelled by category and
 * label.
 */
package es.elnefen.tracking.comscore;

import android.content.Context;

import com.comscore.Analytics;

import es.elnefen.statics.Constants;

import java.util.HashMap;

/**
 * Envía a comScore las vistas y los eventos mientras Constants.COMSCORE_ENABLED
 */
public class Comscore {

    public static void init(Context context, String c2, String secret, String site) {
        // The flag is read on each call, so it must be set before init; a call made while it is
        // false does nothing and is not replayed later.
        if (Constants.COMSCORE_ENABLED) {
            Analytics.start(context.getApplicationContext(), c2, secret, site);
        }
    }

    public static void tagView(String view) {
        if (Constants.COMSCORE_ENABLED) {
            HashMap<String, String> labels = new HashMap<String, String>();
            labels.put("name", view);
            Analytics.notifyViewEvent(labels);
        }
    }

    public static void tagEvent(String category, String label) {
        if (Constants.COMSCORE_ENABLED) {
            HashMap<String, String> labels = new HashMap<String, String>();
            labels.put("category", category);
            labels.put("label", label);
            Analytics.notifyHiddenEvent(labels);
        }
    }
}
