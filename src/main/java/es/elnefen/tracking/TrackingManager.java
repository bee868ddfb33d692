/*
 * Reports screen views and events to Comscore and Firebase Analytics. tagView and tagEvent send
 * each call to both trackers, and nothing is sent while Constants.PUBLI_LOCK is true. initComscore
 * and initAnalytics must run first: the Analytics instance lives in the static
 * DiezMinutos.mFirebaseAnalytics, which the Analytics methods read. Each tracker call has its own
 * try/catch, so a failure in one is logged and does not stop the other.
 */
package es.elnefen.tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import es.elnefen.statics.Constants;
import es.elnefen.tracking.comscore.Comscore;
import es.briravel.diezminutos.DiezMinutos;

public class TrackingManager {

    /*** INIT ***/

    public static void tagView(Activity activity, String view) {
        if (!Constants.PUBLI_LOCK) {
            tagComscoreView(view);
            tagAnalyticsView(activity, view);
        }
    }

    public static void tagEvent(String category, String action, String label) {
        if (!Constants.PUBLI_LOCK) {
            // Comscore receives only the category and label; the action goes to Analytics alone.
            tagComscoreEvent(category, label);
            tagAnalyticsEvent(category, action, label);
        }
    }

    /*** COMSCORE ***/

    public static void initComscore(Context context) {
        try {
            Comscore.init(context, Constants.COMSCORE_C2, Constants.COMSCORE_SECRET_CODE, Constants.COMSCORE_SITE);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private static void tagComscoreView(String view) {
        try {
            Log.v("***TrackingManager***", "tagComscoreView(" + view + ")");

            Comscore.tagView(view);

        } catch (Exception e) {
            Log.v("***TrackingManager***", "EXCEPTION - tagComscoreView(" + view + ")");
            e.printStackTrace();
        }
    }

    private static void tagComscoreEvent(String category, String label) {
        try {
            Log.v("***TrackingManager***", "tagComscoreEvent(" + category + " - " + label + ")");

            Comscore.tagEvent(category, label);

        } catch (Exception e) {
            Log.v("***TrackingManager***", "EXCEPTION - tagComscoreView(" + category + " - " + label + ")");
            e.printStackTrace();
        }
    }

    /*** ANALYTICS ***/

    public static void initAnalytics(Context context) {
        try {
            if (Constants.ANALYTICS_ENABLED) {
                // If this never runs and the field is null, later tag calls fail inside their try
                // blocks and are only logged.
                DiezMinutos.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private static void tagAnalyticsView(Activity activity, String view) {
        try {
            if (Constants.ANALYTICS_ENABLED) {
                Log.v("***TrackingManager***", "tagAnalyticsView(" + view + ")");
                // A null screen class override lets Firebase fall back to the activity's class
                // name.
                DiezMinutos.mFirebaseAnalytics.setCurrentScreen(activity, view, null);
            }

        } catch (Exception e) {
            Log.v("***TrackingManager***", "EXCEPTION - tagAnalyticsView(" + view + ")");
            e.printStackTrace();
        }
    }

    /**
     * This method is public and not behind PUBLI_LOCK, so direct callers still report while
     * tagEvent is suppressed.
     */
    public static void tagAnalyticsEvent(String category, String action, String label) {
        try {
            if (Constants.ANALYTICS_ENABLED) {
                Log.v("***TrackingManager***", "tagAnalyticsEvent(" + category + " - " + action + " - " + label + ")");

                // Only the label is normalized; the category and action go to Firebase as given.
                String formattedLabel = formatTag(label);

                Bundle bundle = new Bundle();

                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, formattedLabel);
                bundle.putString(FirebaseAnalytics.Param.CONTENT, action);

                DiezMinutos.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }

        } catch (Exception e) {
            Log.v("***TrackingManager***", "EXCEPTION - tagAnalyticsEvent(" + category + " - " + action + " - " + label + ")");
            e.printStackTrace();
        }
    }

    private static String formatTag(String tag) {
        String formatTag = "";

        try {
            // Lowercases first so that capital accented vowels are caught too. For example, 'Año
            // Nuevo / Más' becomes 'año nuevo / mas', then 'año_nuevo_-_mas', and the final filter
            // drops the ñ to give 'ao_nuevo_-_mas'.
            formatTag = tag.toLowerCase().replace("\u00e1", "a").replace("\u00e9", "e").replace("\u00ed","i").replace("\u00f3","o").replace("\u00fa","u").replace("/", "-").replace(" ", "_").replaceAll("[^0-9a-z_-]", "");

        } catch(Exception e) {
            // A null tag throws here, and the method then returns the empty string.
            e.printStackTrace();
        }

        return formatTag;
    }
}
