/*
 * Loads the app parameters in two steps. readParams parses assets/params.json into a Params kept
 * in a static field: a list of Section built from the "secciones" array, plus the whole JSON as
 * settings. setParametros then copies the "publi", "legal", "plus", "comscore" and "analytics"
 * blocks into static fields of Constants. setParametros, getSections and getSection all read the
 * kept Params, so they need a successful readParams first; until then params is null.
 */
package es.elnefen.params;

import es.elnefen.json.JsonManager;
import es.elnefen.params.model.Params;
import es.elnefen.params.model.sections.Section;
import es.elnefen.statics.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lee params.json de assets y reparte sus ajustes en Constants
 */
public class ParamsManager {

    /**
     * Shared by all methods; it stays null until a read succeeds and is only ever replaced as a
     * whole.
     */
    private static Params params;

    /**
     * Lee assets/params.json y lo guarda. Si la lectura falla se conservan los parámetros anteriores.
     */
    public static Params readParams() {
        try {
            JSONObject json = new JSONObject(JsonManager.readJsonFromAssets("params.json"));
            JSONArray secciones = json.getJSONArray("secciones");
            ArrayList<Section> sections = new ArrayList<Section>();

            for (int i = 0; i < secciones.length(); i++) {
                JSONObject seccion = secciones.getJSONObject(i);
                // Each entry needs all five keys with the right types; a missing key throws and
                // aborts the whole read, discarding every section parsed in this call.
                sections.add(new Section(seccion.getString("id"), seccion.getString("nombre"), seccion.getString("tipo"),
                        seccion.getString("url"), seccion.getBoolean("forceDownload")));
            }

            // The whole root object is kept as the settings, secciones array included.
            params = new Params(sections, json);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Copia los ajustes leídos en los campos de Constants que usa el resto de la aplicación
     */
    public static void setParametros() {
        try {
            // Fields are set in order, and the first missing key stops the copy: fields set before
            // it take the new values, and those after it keep what they had.
            JSONObject publi = params.getAjustes().getJSONObject("publi");
            Constants.PUBLI_ENABLED = publi.getBoolean("enabled");
            Constants.PUBLI_ARRAY = publi.getBoolean("array");
            Constants.PUBLI_BANNER_LIST = toArray(publi.getJSONArray("bannerList"));
            Constants.PUBLI_SIZES = toArray(publi.getJSONArray("sizes"));
            Constants.PUBLI_KEY = publi.getString("key");
            Constants.PUBLI_KEY_TEADS = publi.getString("keyTeads");
            Constants.PUBLI_ZONA = publi.getString("zona");
            Constants.PUBLI_TIMER_GLOBAL = publi.getInt("timerGlobal");
            Constants.PUBLI_PERSONALIZADA = publi.getBoolean("personalizada");
            Constants.PUBLI_BG_COLOR = publi.getString("bgColor");
            Constants.PUBLI_LINE_COLOR = publi.getString("lineColor");
            Constants.PUBLI_TEXT_COLOR = publi.getString("textColor");

            JSONObject legal = params.getAjustes().getJSONObject("legal");
            Constants.LEGAL_ENABLED = legal.getBoolean("enabled");
            Constants.LEGAL_URL = legal.getString("url");

            JSONObject plus = params.getAjustes().getJSONObject("plus");
            Constants.PLUS_ENABLED = plus.getBoolean("enabled");
            Constants.PLUS_URL = plus.getString("url");

            JSONObject comscore = params.getAjustes().getJSONObject("comscore");
            Constants.COMSCORE_ENABLED = comscore.getBoolean("enabled");
            Constants.COMSCORE_C2 = comscore.getString("c2");
            Constants.COMSCORE_SECRET_CODE = comscore.getString("secret");
            Constants.COMSCORE_SITE = comscore.getString("site");

            Constants.ANALYTICS_ENABLED = params.getAjustes().getJSONObject("analytics").getBoolean("enabled");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<Section> getSections() {
        return params.getSections();
    }

    /**
     * Devuelve la sección con ese id, o null si no hay ninguna
     */
    public static Section getSection(String id) {
        // Linear search by exact, case-sensitive id; with duplicate ids the first one in file
        // order wins.
        for (Section section : params.getSections()) {
            if (section.getId().equals(id)) {
                return section;
            }
        }
        return null;
    }

    private static String[] toArray(JSONArray json) throws Exception {
        // An empty JSON array gives an empty String array.
        String[] array = new String[json.length()];
        for (int i = 0; i < array.length; i++) {
            array[i] = json.getString(i);
        }
        return array;
    }
}
