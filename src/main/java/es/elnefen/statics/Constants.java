/*
 * Holds app-wide settings as public static fields. The final strings name WordPress content types.
 * The rest are mutable defaults that any class can overwrite at runtime, and TrackingManager reads
 * some of them as gates, such as PUBLI_LOCK and ANALYTICS_ENABLED.
 */
package es.elnefen.statics;

public class Constants {

    /*** COMMONS ***/

    public static boolean PUBLI_ARRAY = true;
    public static boolean PUBLI_CALL = true;
    public static boolean RSS_FULL = false;

    /**
     * Display size and density start at zero, so anything that sizes by them or divides by them
     * must run after they have been assigned.
     */
    public static int widthDisplay = 0;
    public static int heightDisplay = 0;
    public static float densityDisplay = 0;

    /*** WORDPRESS ***/

    public static final String API_KEY = "YOUR_API_KEY";

    public static final String CONTACTO_TYPE = "contacto";
    public static final String BLOG_TYPE = "blogs";
    public static final String HOROSCOPO_TYPE = "horoscopo";
    public static final String PORTADAS_TYPE = "portadas";
    public static final String POST_TYPE = "post";
    public static final String RSS_TYPE = "rss";
    public static final String RSSDESTACADO_TYPE = "rssdestacado";
    public static final String VIDEO_TYPE = "videos";

    /*** ANALYTICS ***/

    public static String ANALYTICS_TOKEN = "";
    /**
     * Gates every Analytics method in TrackingManager; while it is false, initAnalytics creates no
     * Firebase instance and the tag methods send nothing to Analytics.
     */
    public static boolean ANALYTICS_ENABLED = false;

    /*** COMSCORE ***/

    public static String COMSCORE_C2 = "";
    /**
     * These three strings are passed by value to Comscore.init inside initComscore, so reassigning
     * them afterwards does not change an already initialized Comscore.
     */
    public static String COMSCORE_SECRET_CODE = "";
    public static String COMSCORE_SITE = "";
    public static boolean COMSCORE_ENABLED = false;

    /*** INFO ***/

    public static String WEB_CONTACTO;
    /**
     * These have no initializer, so they start as null rather than the empty strings used for
     * other settings.
     */
    public static String INFO_CONTACTO;
    public static String COOKIE_CONTACTO;

    /*** LEGAL ***/

    public static String LEGAL_URL = "";
    public static boolean LEGAL_ENABLED = false;
    public static boolean LEGAL_MOSTRADO = false;

    /*** NOTIFICACION ***/

    public static String NOTIFICACION_PROJECT_NUMBER;
    public static String NOTIFICACION_ID_APP;
    public static String NOTIFICACION_URL_BASE;
    public static String NOTIFICACION_URL;
    public static String NOTIFICACION_URL_NATIVE;

    public static boolean NOTIFICACION_ENABLED = false;

    /*** PLUS ***/

    public static String PLUS_URL = "";
    public static boolean PLUS_ENABLED = false;
    public static boolean PLUS_MOSTRADO = false;

    /*** PUBLI ***/

    public static String[] PUBLI_BANNER_LIST = null;
    /**
     * The banner list and sizes start as null, not as empty arrays, so readers must check for null
     * before indexing.
     */
    public static String[] PUBLI_SIZES = null;
    public static String PUBLI_KEY = "";
    public static String PUBLI_KEY_TEADS = "";
    public static String PUBLI_ZONA = "";
    public static int PUBLI_TIMER;
    public static int PUBLI_TIMER_GLOBAL;
    public static int PUBLI_INTER_KILL;
    public static int PUBLI_IMAGES_CONT;
    public static boolean PUBLI_ENABLED = false;
    /**
     * While true, TrackingManager.tagView and tagEvent report nothing to Comscore or Analytics.
     */
    public static boolean PUBLI_LOCK = false;
    public static boolean PUBLI_SEG_CUMPLIDOS = false;
    public static boolean PUBLI_PERSONALIZADA = false;
    public static String PUBLI_BG_COLOR;
    public static String PUBLI_LINE_COLOR;
    public static String PUBLI_TEXT_COLOR;
    public static int PUBLI_GDPR_CONT = 0;
    public static String PUBLI_GDPR_URL;

    public static int PUBLI_FREQ_DETAIL_WEB;
}
