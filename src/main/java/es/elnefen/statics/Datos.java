/*
 * Supplies fixed key strings for post, video, section, blog, horoscope and notification values,
 * plus one lazily built map from section id to a reading list. getListaLectura builds that map on
 * first use through initListaLectura, which seeds one empty list for each section returned by
 * ParamsManager.getSections.
 */
package es.elnefen.statics;

import es.elnefen.params.ParamsManager;
import es.elnefen.params.model.sections.Section;

import java.util.ArrayList;
import java.util.HashMap;

public class Datos {

    /** Reading list per section id */
    private static HashMap<String, ArrayList> listaLectura;

    /*** POST ***/

    public static final String NOTICIA = "noticia";
    public static final String LISTA_IMAGENES = "lista_imagenes";
    public static final String POST = "post";

    public static final String TITULO_NOTICIA = "titulo_noticia";
    public static final String URL_NOTICIA = "url_noticia";
    public static final String URL_SHARE = "url_share";

    /*** VIDEO ***/

    public static final String ID_VIDEO = "id_video";
    public static final String TITULO_VIDEO = "titulo_video";

    /*** OTROS ***/

    public static final String URL_SECCION = "url_seccion";

    public static final String LISTA_POST = "lista_post";
    public static final String POSICION = "posicion";
    public static final String NOMBRE_SECCION = "nombre_seccion";
    public static final String ID_SECCION = "id_seccion";

    public static final String IMAGEN = "imagen";
    public static final String TAMANO = "tamano";

    /*** BLOG ***/

    public static final String URL_BLOG = "url_blog";
    public static final String NOMBRE_BLOG = "nombre_blog";

    /*** HOROSCOPO ***/

    public static final String LISTA_HOROSCOPO = "lista_horoscopo";
    public static final String SIGNO = "signo";
    public static final String AMOR = "amor";
    public static final String TRABAJO = "trabajo";
    public static final String SUERTE = "suerte";

    /*** NOTIFICACION ***/

    public static final String ES_COMENTARIO = "es_comentario";

    public static final String ID_NOTIFICACION = "id_notificacion";
    public static final String MSG_NOTIFICACION = "msg_notificacion";
    public static final String URL_NOTIFICACION = "url_notificacion";

    public static final String IS_NATIVE = "is_native";

    /*** BROADCAST ***/
    public static final String BROADCAST = "broadcast";

    /**
     * If initListaLectura throws before assigning the map, the field stays null, so this returns
     * null and the next call tries again.
     */
    public static HashMap<String, ArrayList> getListaLectura() {
        if (listaLectura == null) {
            initListaLectura();
        }

        return listaLectura;
    }

    /**
     * On success it replaces the field with a new map, so calling it directly discards any lists
     * already filled in the previous map.
     */
    public static void initListaLectura() {
        try {
            ArrayList<Section> secciones = ParamsManager.getSections();

            listaLectura = new HashMap<String, ArrayList>();

            for (int i = 0; i < secciones.size(); i++) {
                // Keys come from section ids, so a repeated id keeps only one empty list, and no
                // sections gives an empty map. A failure partway through leaves a partly filled
                // map in the field.
                listaLectura.put(secciones.get(i).getId(), new ArrayList());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
