package es.elnefen.legal;

import android.content.Context;
import android.content.SharedPreferences;

import es.elnefen.statics.Constants;

/**
 * Clase que gestiona el aviso legal
 * Esta clase se encarga de notificar que debemos mostrar de nuevo el aviso
 */

public class LegalManager {


    private static final String URL_TAG = "LegalUrl";
    private static final String VERSION_TAG = "LegalVersion";
    private static final String LEGAL_TAG = "LegalPreferences";

    private static SharedPreferences pre;
    private static SharedPreferences.Editor editor;
    /**
     * Either update sets this to true; showLegal clears it first, so it tells of this call's
     * changes only.
     */
    private static boolean RETAG = false;

    /**
     * Método que nos indica si debemos mostrar de nuevo el aviso legal al usuario
     *
     * @param context Context de la aplicación
     * @return Devuelve true si se debe mostrar el aviso legal o false en caso contrario
     */
    public static boolean showLegal(Context context) {
        pre = context.getSharedPreferences(LEGAL_TAG, Context.MODE_PRIVATE);
        editor = pre.edit();
        RETAG = false;

        // Both checks stage their values on the same editor, so the new URL and version are saved
        // in one apply. Either change alone makes showLegal return true.
        updateUrl();
        updateVersion(context);

        editor.apply();

        return RETAG;

    }

    /**
     * Método que actualiza la url de referencia de los datos legales
     */
    private static void updateUrl() {

        try {

            // The default "" differs from any non-empty LEGAL_URL. On first run the URL is stored
            // and the notice is shown.
            String urlPreferences = pre.getString(URL_TAG, "");
            String urlXML = Constants.LEGAL_URL;

            if (urlPreferences != null && !urlPreferences.equalsIgnoreCase(urlXML)) {

                editor.putString(URL_TAG, urlXML);

                RETAG = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Método que actualiza la versión de referencia de los datos legales
     */
    private static void updateVersion(Context context) {
        try {
            // The default 0 differs from any non-zero versionCode, so the first run counts as a
            // version change.
            int versionPreferences = pre.getInt(VERSION_TAG, 0);
            int versionXML = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

            //Si la versión de la aplicación ha cambiado, se debe mostrar de nuevo el aviso
            if (versionPreferences != versionXML) {

                editor.putInt(VERSION_TAG, versionXML);

                RETAG = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
