/*
 * Tests the rules behind the app's features: which stored horoscope is accepted, how ad rows shift
 * the horoscope list, how cover and RSS feeds are parsed, how a null analytics label is sent, how
 * internal storage copies and renames, and how params reach Constants. The fichero helper writes a
 * feed into the cache dir and returns its file: URL, so the parsers read it the same way they read
 * a download. The mesGuardado helper writes horoscopo.xml together with the preferences for the
 * month and year, and then loads it through Horoscopo.obtenerHoroscopo.
 */
package es.briravel.diezminutos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

import es.elnefen.adapters.list.HoroscopoAdapter;
import es.elnefen.ads.AdManager;
import es.elnefen.gui.horoscopo.HoroscopoGui;
import es.elnefen.model.horoscopo.Horoscopo;
import es.elnefen.model.horoscopo.Signo;
import es.elnefen.model.portada.Portada;
import es.elnefen.model.rss.Noticia;
import es.elnefen.params.ParamsManager;
import es.elnefen.statics.Constants;
import es.elnefen.tracking.TrackingManager;
import es.elnefen.xml.InternalStorageHandler;
import es.elnefen.xml.InternalStorageHandlerException;
import es.elnefen.xml.parsers.PortadaParser;
import es.elnefen.xml.parsers.RssParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/**
 * The rules the app's features rest on.
 */
public class ReglasTest extends PruebaApp {

    /** A file URL holding texto, as a feed the parsers download. */
    private String fichero(String nombre, String texto) throws Exception {
        File fichero = new File(mApp.getCacheDir(), nombre);
        // ISO-8859-1 is used so that texts such as "día" are stored in the same encoding the
        // horoscope feed is served in.
        Files.write(fichero.toPath(), texto.getBytes(StandardCharsets.ISO_8859_1));
        return fichero.toURI().toString();
    }

    private static String leer(InputStream is) throws Exception {
        try {
            // Everything written here is ASCII or read back as ASCII, so UTF-8 decoding is enough;
            // the finally block closes the stream even when the read throws.
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            is.close();
        }
    }

    /** This month stored with a block per day up to today; today's block holds signosDeHoy signs. */
    private Horoscopo mesGuardado(int signosDeHoy) throws Exception {
        // Day, month and year all come from one Calendar instance, so they agree even if the test
        // runs across midnight.
        Calendar ahora = Calendar.getInstance();
        int hoy = ahora.get(Calendar.DAY_OF_MONTH);
        StringBuilder xml = new StringBuilder("<horoscopo>");
        for (int dia = 1; dia <= hoy; dia++) {
            // Only the day part tracks the real date; the month and year written in the text are
            // fixed.
            xml.append(String.format("<dia>%02d/01/2000</dia>", dia));
            // Every day before today gets 12 signs, and today gets signosDeHoy; for example, on
            // the 5th with 11, days 1 to 4 have 12 signs each and day 5 has 11.
            for (int s = 0; s < (dia == hoy ? signosDeHoy : 12); s++) {
                // The SUERTE text "día N" shows which day's block was read; no AMOR text is
                // written.
                xml.append("<prediccion><signo>S").append(s).append("</signo><shareUrl>u</shareUrl><texto tipo=\"SUERTE\">día ")
                        .append(dia).append("</texto><texto tipo=\"TRABAJO Y DINERO\">t</texto></prediccion>");
            }
        }
        Files.write(new File(mApp.getFilesDir(), "horoscopo.xml").toPath(), xml.append("</horoscopo>").toString().getBytes(StandardCharsets.ISO_8859_1));
        // Calendar.MONTH counts from 0, hence the +1. commit() writes the preferences before
        // obtenerHoroscopo reads them.
        mApp.getSharedPreferences("preferencias", Context.MODE_PRIVATE).edit()
                .putInt("mes", ahora.get(Calendar.MONTH) + 1).putInt("anyo", ahora.get(Calendar.YEAR)).commit();
        return new Horoscopo(ParamsManager.getSection("horoscopo").getUrl()).obtenerHoroscopo(mApp, false);
    }

    @Test
    public void elHoroscopoSaltaLosDiasPasadosYSoloValeConDoceSignos() throws Exception {
        Horoscopo horoscopo = mesGuardado(12);
        assertEquals(12, horoscopo.getListaDeSignos().size());
        Signo ultimo = horoscopo.getSigno("S11");
        // S11's SUERTE text holds today's number, so the earlier days' blocks were skipped.
        assertEquals("día " + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), ultimo.getPrediccion(Signo.SUERTE));
        assertEquals("t", ultimo.getPrediccion(Signo.TRABAJO_Y_DINERO));
        // A kind with no text in the block gives null.
        assertNull(ultimo.getPrediccion(Signo.AMOR));

        // If today's block has 11 signs, the stored month is rejected and null is returned.
        assertNull(mesGuardado(11));
    }

    @Test
    public void elListadoDelHoroscopoIntercalaAnunciosYDescuentaSusFilas() throws Exception {
        // getResta counts banner positions strictly below its argument: 5 passes 3, giving 1; 8
        // passes only 3, giving 1; 41 passes 3, 8 and 40, giving 3.
        Constants.PUBLI_BANNER_LIST = new String[]{"3", "8", "40"};
        HoroscopoGui gui = new HoroscopoGui();
        assertEquals(1, gui.getResta(5));
        assertEquals(1, gui.getResta(8));
        assertEquals(3, gui.getResta(41));

        // A banner past the end of the list gets no row.
        HoroscopoAdapter adapter = new HoroscopoAdapter(mApp, new ArrayList<Signo>(mesGuardado(12).getListaDeSignos()), "horoscopo", "Horóscopo", -1);
        // 12 signs plus banners at 3 and 8 give 14 rows; position 40 lies past the end and gets no
        // row.
        assertEquals(14, adapter.getCount());

        Constants.PUBLI_ENABLED = false;
        // The adapter still reports view type 1 at row 3 after the flag is cleared, while getResta
        // checks the flag on each call and returns 0.
        assertEquals(1, adapter.getItemViewType(3));
        assertEquals(0, gui.getResta(9));
    }

    @Test
    public void laPortadaSaltaLasFotosVaciasYSeQuedaConLaUltima() throws Exception {
        // The first Contenido has only FotoFullB filled, so its empty M and A are skipped; the
        // second has B and A, and A, the last non-empty one, is kept. The nested Otro's Titulo
        // does not overwrite "B".
        String url = fichero("portadas.xml", "<Exportacion>"
                + "<Contenido><Titulo>A</Titulo><FotoFullB>b.png</FotoFullB><FotoFullM></FotoFullM><FotoFullA></FotoFullA></Contenido>"
                + "<Contenido><Titulo>B</Titulo><FotoFullB>b.png</FotoFullB><FotoFullA>a.png</FotoFullA><UrlXml>rss</UrlXml>"
                + "<Otro><Titulo>no</Titulo></Otro></Contenido></Exportacion>");
        PortadaParser parser = new PortadaParser(mApp, url, "prueba");
        parser.parse();

        List<Portada> portadas = parser.getListaPortadas();
        assertEquals(2, portadas.size());
        assertEquals("b.png", portadas.get(0).getFotoFull());
        assertEquals("a.png", portadas.get(1).getFotoFull());
        assertEquals("B", portadas.get(1).getTitulo());
        assertEquals("rss", portadas.get(1).getUrlXml());
    }

    @Test
    public void unaNoticiaSinFotoNiGaleriaNoTomaLasDeLaAnterior() throws Exception {
        // The first item has an enclosure and a media:content image, and the second has neither;
        // the media prefix is declared so that the namespaced element is recognised.
        String url = fichero("rss.xml", "<rss xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>Canal</title>"
                + "<item><title>Uno</title><enclosure url=\"f1\"/><media:content url=\"g1\"/></item><item><title>Dos</title></item></channel></rss>");
        RssParser parser = new RssParser(mApp, url, "rss");
        parser.parse();

        List<Noticia> noticias = parser.getListaNoticias();
        assertEquals(2, noticias.size());
        assertEquals("Dos", noticias.get(1).getTitulo());
        assertNull(noticias.get(1).getFotoFull());
        assertTrue(noticias.get(1).getImagenes().isEmpty());
    }

    @Test
    public void unaEtiquetaNulaLlegaVaciaAAnalytics() {
        TrackingManager.tagAnalyticsEvent("c", "a", null);
        // The regex needs item_name= to be followed by a space or by the end of the line, so the
        // null label must reach the bundle as an empty string: a null value would be logged as
        // "null".
        assertTrue(ultimoLog("FirebaseAnalytics").matches(".* item_name=( .*|$)"));
    }

    @Test
    public void elAlmacenamientoCopiaSustituyeYRenombra() throws Exception {
        InternalStorageHandler handler = new InternalStorageHandler(mApp);
        handler.renombrar(new ByteArrayInputStream("uno".getBytes()), "a");
        // Copying a stream to an existing name replaces the old content.
        handler.renombrar(new ByteArrayInputStream("dos".getBytes()), "a");
        assertEquals("dos", leer(handler.getInputStream("a")));

        handler.renombrar("a", "b");
        assertEquals("dos", leer(handler.getInputStream("b")));
        try {
            // After the rename, the old name fails with InternalStorageHandlerException wrapping
            // FileNotFoundException.
            handler.getInputStream("a");
            fail();
        } catch (InternalStorageHandlerException e) {
            assertTrue(e.getCause() instanceof java.io.FileNotFoundException);
        }

        try {
            // An IOException raised while reading the source stream is wrapped, with the original
            // exception kept as the cause.
            handler.renombrar(new InputStream() {
                @Override
                public int read() throws IOException {
                    throw new IOException("roto");
                }
            }, "c");
            fail();
        } catch (InternalStorageHandlerException e) {
            assertEquals("roto", e.getCause().getMessage());
        }

        // write downloads a URL into a stored file, replacing what "b" held before.
        handler.write(fichero("origen", "tres"), "b");
        assertEquals("tres", leer(handler.getInputStream("b")));
    }

    @Test
    public void losParametrosPasanAConstants() {
        // These fields are cleared first, so the values asserted below must have been set by
        // setParametros.
        Constants.PUBLI_BANNER_LIST = null;
        Constants.COMSCORE_ENABLED = false;
        ParamsManager.setParametros();

        // The params give banner rows 2, 6 and 10, and the sizes 320x50 and 300x250.
        assertArrayEquals(new int[]{2, 6, 10}, AdManager.getListBanner());
        assertArrayEquals(new AdSize[]{new AdSize(320, 50), new AdSize(300, 250)}, AdManager.getAdSizeToCall());
        assertTrue(Constants.COMSCORE_ENABLED && Constants.PUBLI_ENABLED && !Constants.PLUS_ENABLED);
        assertEquals("84242", Constants.PUBLI_KEY_TEADS);
    }
}
