package es.briravel.diezminutos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;

import es.briravel.diezminutos.servidor.FeedServer;
import es.elnefen.gui.ElnefenGui;
import es.elnefen.gui.horoscopo.HoroscopoDetailActivity;
import es.elnefen.gui.portada.PortadaDetailActivity;
import es.elnefen.params.ParamsManager;
import es.elnefen.params.model.sections.Section;
import es.elnefen.statics.Constants;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Base of the tests: the app as the manifest starts it (DiezMinutos, params.json) with the feed
 * server stand-in running, and the steps a user takes through it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaApp {

    protected final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void arrancar() throws Exception {
        FeedServer.iniciar();
        esperarTareas();
    }

    @After
    public void cerrar() {
        ImageLoader.getInstance().destroy();
        Constants.PUBLI_LOCK = false; // params.json doesn't set it
        // Left for the next test, they would hide a start that doesn't set them.
        DiezMinutos.mFirebaseAnalytics = null;
        ElnefenGui.SECTION_ACTUAL = "";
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

    /** The main screen on the section at posicion, its content loaded. */
    protected ElnefenGui abrirSeccion(int posicion) throws Exception {
        ElnefenGui gui = Robolectric.buildActivity(ElnefenGui.class, new Intent().putExtra("posicion", posicion)).setup().get();
        esperarTareas();
        return gui;
    }

    /** Opens the activity the app has just started, as Android would. */
    protected <T extends Activity> T siguiente(Class<T> clase) throws Exception {
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(clase, intent).setup().get();
        esperarTareas();
        return activity;
    }

    /** Replaces the section at posicion: its URL one that can't be read if romper, its download forced or not. */
    protected static void cambiarSeccion(int posicion, boolean romper, boolean forzar) {
        Section seccion = ParamsManager.getSections().get(posicion);
        String url = romper ? seccion.getUrl().replace(":8088/", ":1/") : seccion.getUrl();
        ParamsManager.getSections().set(posicion, new Section(seccion.getId(), seccion.getNombre(), seccion.getTipo(), url, forzar));
    }

    protected static void pulsar(AdapterView<?> lista, int posicion) {
        lista.performItemClick(null, posicion, 0);
    }

    /** A tap on the cover at posicion of the covers section. */
    protected PortadaDetailActivity abrirPortada(int posicion) throws Exception {
        pulsar((AdapterView<?>) abrirSeccion(0).findViewById(R.id.grid), posicion);
        return siguiente(PortadaDetailActivity.class);
    }

    /** A tap on the row fila of the horoscope section. */
    protected HoroscopoDetailActivity abrirSigno(int fila) throws Exception {
        pulsar((AdapterView<?>) abrirSeccion(1).findViewById(android.R.id.list), fila);
        return siguiente(HoroscopoDetailActivity.class);
    }

    protected static String ultimoLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }
}
