/*
 * Checks what survives a failed download. A cover feed read once is parsed from its stored copy
 * once its URL is broken. The monthly horoscope file is fetched again only when its section forces
 * it. PlusManager keeps the last good JSON in the params preferences.
 */
package es.briravel.diezminutos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import es.elnefen.gui.portada.PortadaDetailActivity;
import es.elnefen.model.portada.Portada;
import es.elnefen.plus.PlusManager;
import es.elnefen.statics.Constants;
import es.elnefen.statics.Datos;

import java.io.File;

import org.junit.Test;

/**
 * The feeds kept for a failed download, the monthly horoscope, the plus settings.
 */
public class FeedsTest extends PruebaApp {

    @Test
    public void unFeedLeidoUnaVezSeLeeDeSuCopiaSiLaDescargaFalla() throws Exception {
        // Never read, the first cover's feed has no copy: its page stays, so the others keep theirs.
        GridView portadas = abrirSeccion(0).findViewById(R.id.grid);
        Portada primera = (Portada) Datos.getListaLectura().get("portadas").get(0);
        primera.setUrlXml(primera.getUrlXml() + ".roto");
        pulsar(portadas, 2);
        PortadaDetailActivity sinPrimera = siguiente(PortadaDetailActivity.class);
        assertTrue(PortadasTest.html(PortadasTest.pagina(sinPrimera, 2)).contains("Recetas fáciles para Navidad"));

        abrirPortada(0);
        // Section 0 now points at an unreachable port without forcing. The grid below still lists
        // 3 covers, so the section is read from its stored copy.
        cambiarSeccion(0, true, false);

        GridView rejilla = abrirSeccion(0).findViewById(R.id.grid);
        assertEquals(3, rejilla.getAdapter().getCount());
        // Every cover URL is broken now, so pages 1 and 2 can only come from the copies saved when
        // abrirPortada(0) opened them.
        for (Object portada : Datos.getListaLectura().get("portadas")) {
            ((Portada) portada).setUrlXml(((Portada) portada).getUrlXml() + ".roto");
        }
        pulsar(rejilla, 1);

        // Each cover's article comes from its own stored feed.
        PortadaDetailActivity detalle = siguiente(PortadaDetailActivity.class);
        assertTrue(PortadasTest.html(PortadasTest.pagina(detalle, 1)).contains("Entrevista con la actriz del año"));
        assertTrue(PortadasTest.html(PortadasTest.pagina(detalle, 2)).contains("Recetas fáciles para Navidad"));
    }

    @Test
    public void elMesDelHoroscopoSeDescargaUnaVezSalvoQueLaSeccionLoFuerce() throws Exception {
        abrirSeccion(1);

        // The month is stored: the section that doesn't force doesn't download it again.
        new File(mApp.getFilesDir(), "horoscopo.xml").delete();
        assertEquals(View.VISIBLE, abrirSeccion(1).findViewById(R.id.sin_contenido).getVisibility());

        cambiarSeccion(1, false, true);
        // Forcing brings the month back: 15 rows, the 12 signs plus 3 ad rows.
        assertEquals(15, ((ListView) abrirSeccion(1).findViewById(android.R.id.list)).getCount());
    }

    @Test
    public void configPlusGuardaElJsonLeidoYUnFalloConservaElAnterior() {
        String url = Constants.LEGAL_URL.replace("legal.html", "plus.json");

        PlusManager.configPlus(url);
        String guardado = DiezMinutos.getParamsPreferences().getString(PlusManager.PLUS, null);
        assertTrue(guardado.contains("Contenido plus disponible"));

        PlusManager.configPlus(url + ".roto");
        assertEquals(guardado, DiezMinutos.getParamsPreferences().getString(PlusManager.PLUS, null));
    }
}
