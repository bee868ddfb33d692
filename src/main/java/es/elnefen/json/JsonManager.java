package es.elnefen.json;

import es.briravel.diezminutos.DiezMinutos;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase que gestiona las operaciones de JSON
 */
public class JsonManager {


    /**
     * Método que procesa una URL con cadena JSON y devuelve un objeto JSONObject
     *
     * @param url La dirección que apunta al JSON
     * @return Un objeto JSONObject con los datos leídos
     * @throws IOException   Error de entrada/salida
     * @throws JSONException Error de parseo de JSON
     */
    public static JSONObject readJsonFromUrlAsObject(String url) throws IOException, JSONException {
        // The stream is closed in the finally block whether reading or parsing fails, so a
        // JSONException still releases the connection.
        InputStream is = new URL(url).openStream();
        try {
            // Bytes are always decoded as UTF-8, whatever charset the server declares.
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            String jsonText = readAll(rd);
            return new JSONObject(jsonText);
        } finally {
            is.close();
        }
    }

    /**
     * Método que procesa una URL con cadena JSON y devuelve un objeto JSONArray
     *
     * @param url La dirección que apunta al JSON
     * @return Un objeto JSONArray con los datos leídos
     * @throws IOException   Error de entrada/salida
     * @throws JSONException Error de parseo de JSON
     */
    public static JSONArray readJsonFromUrlAsArray(String url) throws IOException, JSONException {
        InputStream is = new URL(url).openStream();
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            String jsonText = readAll(rd);
            return new JSONArray(jsonText);
        } finally {
            is.close();
        }
    }

    /**
     * Método que procesa una URL con cadena JSON y devuelve el texto leído
     *
     * @param url La dirección que apunta al JSON
     * @return Un objeto String con los datos leídos
     * @throws IOException Error de entrada/salida
     */
    public static String readJsonFromUrlAsString(String url) throws IOException {
        InputStream is = new URL(url).openStream();
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            return readAll(rd);
        } finally {
            is.close();
        }
    }

    /**
     * Método que procesa una URL y devuelve un objeto BufferedReader
     *
     * @param url La dirección que apunta al JSON
     * @return Un objeto Reader
     * @throws IOException Error de entrada/salida
     */
    public static Reader readJsonFromUrlAsReader(String url) throws IOException {
        // The caller owns the returned reader and must close it. Closing the reader also closes
        // the URL stream underneath it.
        InputStream is = new URL(url).openStream();
        return new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
    }

    /**
     * Método que abre y devuelve el InputStream de una URL
     *
     * @param url La dirección que apunta al JSON
     * @return Un objeto InputStream
     * @throws IOException Error de entrada/salida
     */
    public static InputStream readJsonFromUrlAsStream(String url) throws IOException {
        // The caller owns the returned stream and must close it.
        return new URL(url).openStream();
    }


    /**
     * Método que procesa un JSON y devuelve un objeto JSONObject
     *
     * @param is El InputStream del JSON
     * @return Un objeto JSONObject con los datos leídos
     * @throws IOException   Error de entrada/salida
     * @throws JSONException Error de parseo de JSON
     */
    public static JSONObject readJsonFromStream(InputStream is) throws IOException, JSONException {
        // The caller's stream is closed here even on failure, so it cannot be read again
        // afterwards.
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            String jsonText = readAll(rd);
            return new JSONObject(jsonText);
        } finally {
            is.close();
        }
    }


    //Obtener JSON de assets
    public static String readJsonFromAssets(String ruta) {

        String json = null;
        try {
            InputStream is = DiezMinutos.getApplication().getAssets().open(ruta);
            int size = is.available();
            byte[] buffer = new byte[size];
            new DataInputStream(is).readFully(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Método privado que lee un Reader y lo convierte a un objeto String
     *
     * @param rd Reader de lectura
     * @return Una cadena String con el contenido del Reader
     * @throws IOException Error de entrada/salida
     */
    private static String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        // Reads one UTF-16 unit at a time until -1 (end of input). Empty input gives "". Surrogate
        // pairs are appended unchanged as two chars.
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }
}
