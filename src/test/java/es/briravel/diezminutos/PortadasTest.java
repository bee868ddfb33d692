/*
 * Checks the covers section and the screens it leads to. It covers the grid of covers, an
 * unreadable section feed and the article pager of PortadaDetailActivity. It also covers the photo
 * gallery and its counter, an embedded video that opens VideoDetailActivity while
 * Constants.PUBLI_LOCK is set, and sharing behind the storage permission. pagina and html are
 * static so that other test classes reuse them.
 */
package es.briravel.diezminutos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import es.elnefen.gui.ElnefenGui;
import es.elnefen.gui.image.ImageDetailActivity;
import es.elnefen.gui.portada.PortadaDetailActivity;
import es.elnefen.gui.portada.PortadaDetailFragment;
import es.elnefen.gui.video.VideoDetailActivity;
import es.elnefen.model.portada.Portada;
import es.elnefen.statics.Constants;

import java.io.File;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

/**
 * The covers, their articles, the gallery, the video and sharing.
 */
public class PortadasTest extends PruebaApp {

    /**
     * Takes the page fragment at posicion straight from the pager's FragmentPagerAdapter. Callers
     * read its view, so that page's view must already exist.
     */
    static PortadaDetailFragment pagina(PortadaDetailActivity detalle, int posicion) {
        ViewPager pager = detalle.findViewById(R.id.viewpageracticulo);
        return (PortadaDetailFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(posicion);
    }

    static String html(PortadaDetailFragment pagina) {
        // Returns the data of the last loadDataWithBaseURL call recorded by the shadow WebView,
        // which is the HTML built for the article.
        return shadowOf((WebView) pagina.getView().findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void lasPortadasSeVenEnRejillaConTituloEImagen() throws Exception {
        ElnefenGui gui = abrirSeccion(0);

        GridView rejilla = gui.findViewById(R.id.grid);
        assertEquals(3, rejilla.getAdapter().getCount());
        View celda = rejilla.getAdapter().getView(1, null, rejilla);
        assertEquals("Entrevista con la actriz del año", ((TextView) celda.findViewById(R.id.titulo)).getText().toString());
        assertEquals(View.VISIBLE, celda.findViewById(R.id.imgView).getVisibility());
        // The cell recycled for a cover with no photo doesn't keep the last one.
        ((Portada) rejilla.getAdapter().getItem(2)).setFotoFull(null);
        assertEquals(View.INVISIBLE, rejilla.getAdapter().getView(2, celda, rejilla).findViewById(R.id.imgView).getVisibility());
        assertEquals(View.GONE, gui.findViewById(R.id.progress).getVisibility());
        assertEquals("Portadas", ((TextView) gui.findViewById(R.id.titleSeccion)).getText().toString());
    }

    @Test
    public void unFeedIlegibleMuestraSinContenido() throws Exception {
        // Section 0 now points at an unreachable port without forcing. With no copy from an
        // earlier read, the grid gets no adapter and the empty view shows.
        cambiarSeccion(0, true, false);

        ElnefenGui gui = abrirSeccion(0);

        assertEquals(View.VISIBLE, gui.findViewById(R.id.sin_contenido).getVisibility());
        assertEquals(null, ((GridView) gui.findViewById(R.id.grid)).getAdapter());
    }

    @Test
    public void pulsarUnaPortadaAbreSuArticulo() throws Exception {
        PortadaDetailActivity detalle = abrirPortada(1);

        ViewPager pager = detalle.findViewById(R.id.viewpageracticulo);
        // Three covers give three pages, and the pager opens on the tapped position, 1.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        String html = html(pagina(detalle, 1));
        assertTrue(html.contains("<div id=\"title\">Entrevista con la actriz del año</div>"));
        assertTrue(html.contains("Nos habla de su nueva película"));
        assertTrue(html.contains("/img/portada2.png"));
        assertTrue(html.contains("Hablamos con ella sobre el rodaje"));

        PortadaDetailFragment moda = pagina(detalle, 0);
        // The first cover's page has a gallery grid of 8 cells, while the viewer opened from it
        // below counts 10 images.
        assertEquals(8, ((GridView) moda.getView().findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void pulsarUnaFotoDeLaGaleriaLaAbreConTituloYContador() throws Exception {
        PortadaDetailActivity detalle = abrirPortada(0);
        pulsar((GridView) pagina(detalle, 0).getView().findViewById(R.id.gridview), 2);

        ImageDetailActivity imagen = siguiente(ImageDetailActivity.class);

        assertEquals("Especial moda de invierno", ((TextView) imagen.findViewById(R.id.titulo)).getText().toString());
        TextView contador = imagen.findViewById(R.id.contador);
        // The counter is one-based: grid cell 2 opens image 3 of 10, and page 9 shows 10 / 10.
        assertEquals("3 / 10", contador.getText().toString());
        ((ViewPager) imagen.findViewById(R.id.pager)).setCurrentItem(9);
        assertEquals("10 / 10", contador.getText().toString());
    }

    @Test
    public void unVideoDelArticuloAbreElReproductorYRetieneLaMedicionMientrasSeVe() throws Exception {
        PortadaDetailFragment pagina = pagina(abrirPortada(1), 1);
        assertTrue(html(pagina).contains("https://www.youtube.com/embed/aqz-KE-bpKQ"));
        WebView web = pagina.getView().findViewById(R.id.web);

        // The embedded player asks YouTube for the video's info.
        shadowOf(web).getWebViewClient().onLoadResource(web, "https://www.youtube.com/get_video_info?html5=1&video_id=aqz-KE-bpKQ&el=embedded");

        // PUBLI_LOCK is a static that PruebaApp resets after each test, so true here comes from
        // this video.
        assertTrue(Constants.PUBLI_LOCK);
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        ActivityController<VideoDetailActivity> video = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        WebView reproductor = (WebView) ((ViewGroup) video.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/aqz-KE-bpKQ", shadowOf(reproductor).getLastLoadedUrl());
        // Taking the video activity through pause, stop and destroy releases the lock.
        video.pause().stop().destroy();
        assertFalse(Constants.PUBLI_LOCK);
    }

    @Test
    public void compartirPidePermisoYEnviaTituloTextoYFoto() throws Exception {
        PortadaDetailActivity detalle = abrirPortada(0);

        detalle.findViewById(R.id.sharebutton).performClick();
        String[] pedidos = shadowOf(detalle).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, pedidos[0]);
        shadowOf(mApp).grantPermissions(pedidos);
        // The permission result is delivered by hand with request code 1 and a grant, which lets
        // the share go on.
        detalle.onRequestPermissionsResult(1, pedidos, new int[]{PackageManager.PERMISSION_GRANTED});
        // The photo is written by a background task, so queued tasks are run before the started
        // intent is read.
        esperarTareas();

        Intent selector = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("Especial moda de invierno", envio.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).startsWith("Las prendas que vas a llevar"));
        assertNotNull(envio.getParcelableExtra(Intent.EXTRA_STREAM));
        // The photo is saved as imagen.jpeg on external storage and attached as the stream.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "imagen.jpeg").length() > 0);
    }
}
