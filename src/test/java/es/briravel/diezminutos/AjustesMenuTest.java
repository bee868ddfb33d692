/*
 * Covers two user paths. The first picks a text size in AjustesActivity, which is stored in
 * LETRA_PREFERENCES and then shows up as the WebView text zoom in both the cover and the horoscope
 * detail. The second is the sections menu on a cover's detail: its rows start ElnefenGui on a
 * section or open AjustesActivity, and the menu icon goes back to the first section. Each next
 * screen is built from the intent the app recorded, through PruebaApp's helpers.
 */
package es.briravel.diezminutos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import es.elnefen.gui.ElnefenGui;
import es.elnefen.gui.ajustes.AjustesActivity;
import es.elnefen.gui.horoscopo.HoroscopoDetailActivity;
import es.elnefen.gui.horoscopo.HoroscopoGui;
import es.elnefen.gui.portada.PortadaDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The text size setting and the sections menu.
 */
public class AjustesMenuTest extends PruebaApp {

    @Test
    public void elTamanoDeLetraElegidoSeGuardaYLoUsanAmbosDetalles() throws Exception {
        AjustesActivity ajustes = Robolectric.buildActivity(AjustesActivity.class).setup().get();
        RadioGroup letra = ajustes.findViewById(R.id.letra);
        // The default selection is the button tagged "100", the same value used as the fallback
        // when the preference is read back.
        assertEquals("100", ajustes.findViewById(letra.getCheckedRadioButtonId()).getTag());

        ((RadioButton) letra.findViewWithTag("130")).performClick();
        // Reading with a default of 100 means this fails if the click did not store the key.
        assertEquals(130, mApp.getSharedPreferences("LETRA_PREFERENCES", Context.MODE_PRIVATE).getInt("LETRA_SIZE", 100));

        PortadaDetailActivity portada = abrirPortada(0);
        WebView articulo = PortadasTest.pagina(portada, 0).getView().findViewById(R.id.web);
        assertEquals(130, articulo.getSettings().getTextZoom());
        HoroscopoDetailActivity signo = abrirSigno(0);
        // The horoscope pager attaches its fragments through main-looper work, so the looper is
        // drained before a page's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = signo.findViewById(R.id.pager);
        View pagina = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        assertEquals(130, ((WebView) pagina.findViewById(R.id.horoscopo_webView_prediccion)).getSettings().getTextZoom());
    }

    @Test
    public void elMenuAbreCadaSeccionLaUltimaAbreAjustesEInicioLaPrimera() throws Exception {
        PortadaDetailActivity detalle = abrirPortada(0);
        ViewGroup contenido = detalle.findViewById(android.R.id.content);
        // The menu is taken as the last child of the content frame; it starts hidden.
        ListView menu = (ListView) contenido.getChildAt(contenido.getChildCount() - 1);
        assertEquals(View.GONE, menu.getVisibility());
        detalle.findViewById(R.id.menubutton).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Three rows: row 1 is the horoscope section and row 2, the last, opens settings.
        assertEquals(3, menu.getCount());
        assertEquals("Horóscopo", menu.getItemAtPosition(1));

        pulsar(menu, 1);
        assertEquals(View.GONE, menu.getVisibility());
        ElnefenGui horoscopo = siguiente(ElnefenGui.class);
        // SECTION_ACTUAL is static and PruebaApp clears it after every test, so this value comes
        // from this tap.
        assertEquals("horoscopo", ElnefenGui.SECTION_ACTUAL);
        assertEquals("Horóscopo", ((TextView) horoscopo.findViewById(R.id.titleSeccion)).getText().toString());
        assertTrue(horoscopo.getSupportFragmentManager().findFragmentById(R.id.contenido) instanceof HoroscopoGui);

        pulsar(menu, 2);
        assertEquals("Ajustes", ((TextView) siguiente(AjustesActivity.class).findViewById(R.id.titleSeccion)).getText().toString());

        detalle.findViewById(R.id.menuicon).performClick();
        siguiente(ElnefenGui.class);
        assertEquals("portadas", ElnefenGui.SECTION_ACTUAL);
    }
}
