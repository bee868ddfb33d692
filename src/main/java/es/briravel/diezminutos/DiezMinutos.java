/*
 * Application subclass that prepares shared app services at startup. onCreate stores the instance
 * in a static field and sets up the image loader. It then starts a background task that reads the
 * parameters, and the tracking services start only after that task finishes. The instance, the
 * parameters and the parameter preferences live in static fields that the static getters expose
 * app-wide.
 */
package es.briravel.diezminutos;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import es.elnefen.params.ParamsManager;
import es.elnefen.params.model.Params;
import es.elnefen.plus.PlusManager;
import es.elnefen.statics.Constants;
import es.elnefen.tracking.TrackingManager;

public class DiezMinutos extends Application{

    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Set in onCreate; getApplication hands this instance out to code that has no Context of its
     * own.
     */
    private static DiezMinutos mContext;
    private static Params params;
    private static SharedPreferences paramsPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // A thread pool size of 1 makes the image loader fetch and decode images one at a time on
        // a single worker thread.
        ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(1)
                .build();
        ImageLoader.getInstance().init(imageLoaderConfig);
        // Parameters are read in the background, so getParametros and getParamsPreferences return
        // null until doInBackground has finished.
        new ParametrosTask().execute();
    }

    /**
     * Declared as an inner (non-static) class so that doInBackground can call getSharedPreferences
     * on the enclosing Application.
     */
    private class ParametrosTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            paramsPreferences = getSharedPreferences("ParamsPreferences", MODE_PRIVATE);

            // The parameters are stored before setParametros runs, and the Plus setup runs only
            // when PLUS_ENABLED is true, all on the background thread.
            DiezMinutos.params = ParamsManager.readParams();
            ParamsManager.setParametros();

            if(Constants.PLUS_ENABLED){
                PlusManager.configPlus(Constants.PLUS_URL);
            }

            return null;
        }

        /**
         * Runs on the main thread after doInBackground returns, so Comscore and Analytics start
         * only once the parameters have been read.
         */
        protected void onPostExecute(Void params) {
            Log.v("PARÁMETROS","Lectura realizada");

            TrackingManager.initComscore(mContext);
            TrackingManager.initAnalytics(mContext);
        }

    }

    /**
     * Returns the instance stored by onCreate; if onCreate has not run yet, it creates one with
     * new and stores it.
     */
    public static DiezMinutos getApplication() {

        if (mContext == null) {
            mContext = new DiezMinutos();
        }

        return mContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is installed before any startup code
        // loads classes.
        MultiDex.install(this);
    }

    public static Params getParametros(){
        return params;
    }

    public static SharedPreferences getParamsPreferences(){return paramsPreferences;}
}
