package es.briravel.diezminutos;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;

import es.briravel.diezminutos.servidor.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests: the app as the manifest starts it (DiezMinutos, params.json) with the feed
 * server stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaApp {

    @Before
    public void arrancar() throws Exception {
        FeedServer.iniciar();
        esperarTareas();
    }

    @After
    public void cerrar() {
        ImageLoader.getInstance().destroy();
    }

    /**
     * AsyncTask.execute runs tasks one after another: once an empty one has run, every task queued
     * before it has too; then the main looper runs their onPostExecute.
     */
    public static void esperarTareas() throws Exception {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute().get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
