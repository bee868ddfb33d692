package es.elnefen.plus;

import es.briravel.diezminutos.DiezMinutos;
import es.elnefen.json.JsonManager;

/**
 * Configuración "plus": un JSON remoto que se guarda en las preferencias de parámetros
 */
public class PlusManager {

    public static final String PLUS = "plus";

    /**
     * Lee el JSON de la url y lo guarda; si la lectura falla se conserva el anterior.
     */
    public static void configPlus(String url) {
        try {
            String plus = JsonManager.readJsonFromUrlAsObject(url).toString();
            DiezMinutos.getParamsPreferences().edit().putString(PLUS, plus).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
