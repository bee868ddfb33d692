/*
 * Checks that the section list and the cover detail screen place their ad views, and that screen
 * views and events reach comScore and Firebase, by reading the log lines the SDK stubs write under
 * their tags. The banner helper asks the list's adapter for a row and takes its ad container. Each
 * shadowOf(...).idle() runs the main-thread posts, such as the stubs' onAdLoaded, before the next
 * assertion. The tests set static Constants fields to change how the app behaves.
 */
package es.briravel.diezminutos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import es.elnefen.gui.ElnefenGui;
import es.elnefen.statics.Constants;
import es.elnefen.tracking.TrackingManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Ads and tracking.
 */
public class PubliMedicionTest extends PruebaApp {

    private static ViewGroup banner(ListAdapter adapter, ListView lista, int fila) {
        // A null convertView makes the adapter return its own row for that position, so two calls
        // before the timer expires can be compared.
        return adapter.getView(fila, null, lista).findViewById(R.id.publiListLayout);
    }

    @Test
    public void elBannerDelListadoCargaConSuMarcoYSeReutilizaDuranteElTemporizador() throws Exception {
        ListView lista = abrirSeccion(1).findViewById(android.R.id.list);
        ListAdapter adapter = lista.getAdapter();

        // The Teads row (10, params.json) as the list binds it: the in-read ad has its height.
        lista.setSelection(10);
        // Without idling, the in-read stub's posted onAdLoaded would not have run and the ad's
        // height could not be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lista.findViewById(R.id.adview).getHeight() > 0);
        // The in-read stub logs "load pid <pid>", so this shows the placement id came from
        // Constants.PUBLI_KEY_TEADS, which ReglasTest asserts is "84242".
        assertTrue(ultimoLog("Teads").contains("84242"));
        // Scrolled away and back, the row still holds the loaded ad.
        lista.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        lista.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lista.findViewById(R.id.adview).getHeight() > 0);

        ViewGroup fila = banner(adapter, lista, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The banner row holds four children: child 1 is the label and child 2 is the ad view.
        assertEquals(4, fila.getChildCount());
        assertEquals("PUBLICIDAD", ((TextView) fila.getChildAt(1)).getText().toString());
        PublisherAdView anuncio = (PublisherAdView) fila.getChildAt(2);
        // The stub's AdSize equals any other AdSize with the same width and height.
        assertEquals(new AdSize(320, 50), anuncio.getAdSize());
        // The stub logs "loadAd <unit> <size> <request>", so this prefix checks only the ad unit.
        assertTrue(ultimoLog("PublisherAdView").startsWith("loadAd /6000000/revista/horoscopo"));

        // Before PUBLI_TIMER_GLOBAL has passed, the same ad view comes back for row 2.
        assertSame(anuncio, banner(adapter, lista, 2).getChildAt(2));
        // Advancing the main looper clock by the whole timer lets the adapter drop the cached ad,
        // so the next getView builds a new view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.PUBLI_TIMER_GLOBAL));
        ViewGroup nueva = banner(adapter, lista, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(anuncio, nueva.getChildAt(2));

        // A 1x1 size makes no request.
        Constants.PUBLI_SIZES = new String[]{null, null, "t"};
        // Clearing the log means an empty ultimoLog below shows that no loadAd ran for row 6.
        ShadowLog.clear();
        ViewGroup vacia = banner(adapter, lista, 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, vacia.getChildCount());
        assertEquals("", ultimoLog("PublisherAdView"));
    }

    @Test
    public void losDetallesCarganSuBanner() throws Exception {
        ViewGroup hueco = abrirPortada(0).findViewById(R.id.publiLayout);

        assertTrue(hueco.getChildAt(0) instanceof PublisherAdView);
        // The request's toString prints its targeting map in insertion order (tipo, then pos).
        assertTrue(ultimoLog("PublisherAdView").startsWith("loadAd /6000000/revista/portadas 320x50 {tipo=int, pos=detalle}"));
    }

    @Test
    public void vistasYEventosLleganAComscoreYFirebaseSalvoConPubliLock() throws Exception {
        ElnefenGui gui = abrirSeccion(0);
        // The stubs log "view <labels>" for comScore and "screen <name> (<activity class>)" for
        // Firebase.
        assertEquals("view {name=portadas}", ultimoLog("comScore"));
        assertEquals("screen portadas (ElnefenGui)", ultimoLog("FirebaseAnalytics"));

        TrackingManager.tagEvent("compartir", "portadas", "Moda y Belleza/Top 10!");
        assertTrue(ultimoLog("comScore").contains("label=Moda y Belleza/Top 10!"));
        // Firebase receives the label in a normalised form: "Moda y Belleza/Top 10!" becomes
        // "moda_y_belleza-top_10" (lower case, spaces to "_", "/" to "-", "!" dropped).
        assertTrue(ultimoLog("FirebaseAnalytics").contains("item_name=moda_y_belleza-top_10"));

        Constants.PUBLI_LOCK = true;
        // The log is cleared first, so earlier entries can't make the emptiness checks below fail.
        ShadowLog.clear();
        TrackingManager.tagView(gui, "portadas");
        TrackingManager.tagEvent("compartir", "portadas", "x");
        assertTrue(ShadowLog.getLogsForTag("comScore").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
    }
}
