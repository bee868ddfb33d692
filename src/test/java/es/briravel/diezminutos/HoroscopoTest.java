/*
 * Checks the horoscope section. The list adapter mixes the 12 sign rows with ad rows placed by
 * params.json; each row shows a name, a date range and today's prediction, and a tap opens
 * HoroscopoDetailActivity with the sign index. The detail pager holds the 12 signs and renders
 * each sign's predictions into a WebView. It logs a measurement when the page changes, and shares
 * the current sign as plain text.
 */
package es.briravel.diezminutos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import es.elnefen.gui.ElnefenGui;
import es.elnefen.gui.horoscopo.HoroscopoDetailActivity;
import es.elnefen.gui.horoscopo.HoroscopoDetailFragment;
import es.elnefen.model.horoscopo.Signo;

import java.util.Calendar;

import org.junit.Test;

/**
 * The horoscope list and a sign's detail.
 */
public class HoroscopoTest extends PruebaApp {

    @Test
    public void laListaMuestraLosDoceSignosDeHoyConSusAnuncios() throws Exception {
        ElnefenGui gui = abrirSeccion(1);
        assertEquals("horoscopo", ElnefenGui.SECTION_ACTUAL);
        ListView lista = gui.findViewById(android.R.id.list);
        ListAdapter adapter = lista.getAdapter();

        // Banners at rows 2 and 6, Teads at row 10 (params.json), around the 12 signs.
        assertEquals(15, adapter.getCount());
        assertEquals(0, adapter.getItemViewType(2));
        assertEquals(2, adapter.getItemViewType(10));
        // Row 3 is the third sign, Géminis: rows 0 and 1 are the first two signs and row 2 is the
        // first banner.
        View geminis = adapter.getView(3, null, lista);
        assertEquals("Géminis", ((TextView) geminis.findViewById(R.id.horoscopo_name)).getText().toString());
        assertEquals("21 Mayo - 21 Junio", ((TextView) geminis.findViewById(R.id.horoscopo_fecha)).getText().toString());
        // Predictions are dated, so the prefix is built from today's day of month. Row 13 is the
        // eleventh sign, Acuario, since three ad rows come before it.
        String hoy = "día " + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "/";
        assertTrue(((Signo) adapter.getItem(13)).getPrediccion(Signo.AMOR).startsWith("ACUARIO, " + hoy));

        pulsar(lista, 12);
        Intent detalle = shadowOf(mApp).getNextStartedActivity();
        assertEquals(HoroscopoDetailActivity.class.getName(), detalle.getComponent().getClassName());
        // Row 12 holds the tenth sign, so the zero-based index sent is 9 once the three ad rows
        // are skipped.
        assertEquals(9, detalle.getIntExtra("signo", -1));
    }

    @Test
    public void elDetalleMuestraLasPrediccionesEtiquetaCadaPaginaYComparteEnHtml() throws Exception {
        HoroscopoDetailActivity detalle = abrirSigno(12);
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = detalle.findViewById(R.id.pager);
        assertEquals(12, pager.getAdapter().getCount());
        // The pager opens on the index from the intent: 9, Capricornio.
        assertEquals(9, pager.getCurrentItem());
        HoroscopoDetailFragment capricornio = (HoroscopoDetailFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(9);
        assertEquals("Capricornio", capricornio.getSigno());
        String html = shadowOf((WebView) capricornio.getView().findViewById(R.id.horoscopo_webView_prediccion)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(capricornio.getPrediccionAmor()) && capricornio.getPrediccionAmor().startsWith("CAPRICORNIO"));
        assertTrue(html.contains(capricornio.getPrediccionSuerte()) && html.contains(capricornio.getPrediccionTrabajo()));

        pager.setCurrentItem(10);
        shadowOf(Looper.getMainLooper()).idle();
        // ultimoLog gives the newest entry under the tag; paging to 10 logs the sign's upper-case
        // name.
        assertTrue(ultimoLog("comScore").contains("horoscopo.ACUARIO"));

        // With the storage permission granted beforehand, the share tap starts the chooser at
        // once, and its wrapped send intent is read.
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detalle.findViewById(R.id.sharebutton).performClick();
        Intent envio = shadowOf(mApp).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Acuario", envio.getStringExtra(Intent.EXTRA_SUBJECT));
        String texto = envio.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(texto.contains("AMOR: ACUARIO, día") && texto.contains("TRABAJO: ACUARIO, día"));
        // The shared text keeps the AMOR and TRABAJO labels but carries no bold tags.
        assertFalse(texto.contains("<b>"));
    }
}
