/*
 * Holds the twelve sign entries for one day and loads them from a monthly XML file kept in
 * internal storage. obtenerHoroscopo compares the current month and year with those saved in
 * shared preferences; when they differ or a refresh is forced, writeXml downloads that month's
 * file, and the new date is saved only if the download succeeds. If the date still differs after
 * that, a copy bundled in the assets may be handed to the storage handler, depending on two other
 * stored values. parseHoroscopo then reads the stored file, skips the entries of past days and
 * collects today's signs into a new Horoscopo, which is returned only when it holds exactly
 * twelve.
 */
package es.elnefen.model.horoscopo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import es.elnefen.xml.InternalStorageHandler;
import es.elnefen.xml.InternalStorageHandlerException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Clase que representa el horóscopo
 */

public class Horoscopo implements Serializable {

    private static final long serialVersionUID = 3056945049638701185L;
    /**
     * Base address to which writeXml appends the monthly file name; only the URL constructor sets
     * it, and parseHoroscopo passes it on to the object it builds.
     */
    private String url;
    private Calendar calendar;

    /**
     * Sized for the twelve signs a complete day holds.
     */
    private ArrayList<Signo> listaDeSignos;

    /**
     * Preference file name and keys; MES holds the month as 1 to 12, the same number used in the
     * download file name.
     */
    private final String PREFERENCIAS = "preferencias";
    private final String MES = "mes";
    private final String ANYO = "anyo";

    /**
     * Constructor
     *
     * @param url Url de descarga del horóscopo
     */
    public Horoscopo(String url) {
        this.calendar = Calendar.getInstance();
        this.listaDeSignos = new ArrayList<>(12);
        this.url = url;
    }

    public Horoscopo(Calendar mes) {
        this.calendar = mes;
        this.listaDeSignos = new ArrayList<>(12);
    }

    public void addSigno(Signo nuevoSigno) {
        this.listaDeSignos.add(nuevoSigno);
    }

    public ArrayList<Signo> getListaDeSignos() {
        return listaDeSignos;
    }

    /**
     * Obtener un signo a partir de su nombre
     *
     * @param nombreSigno Nombre del signo que queremos obtener.
     * @return null si no lo encuentra, un objeto Signo si lo halla.
     */
    public Signo getSigno(String nombreSigno) {
        // The loop never stops early, so with duplicate names the last match wins; the comparison
        // is exact and case-sensitive.
        Signo devolver = null;
        for (int i = 0, tamanyo = this.listaDeSignos.size(); i < tamanyo; i++) {
            Signo signoActual = this.listaDeSignos.get(i);
            if (signoActual.getNombre().equals(nombreSigno)) {
                devolver = signoActual;
            }
        }
        return devolver;
    }

    public void setCalendar(Calendar mes) {
        this.calendar = mes;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Funcion que obtiene el horoscopo o de memoria o de internet
     *
     * @param context        El contexto de la aplicación. Imprescindible.
     * @param actualizarYa   True si se desea actualizar ya. False en caso contrario.
     * @return El horóscopo o null si ha ocurrido algún error.
     */
    public Horoscopo obtenerHoroscopo(Context context, boolean actualizarYa) {

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
        int mesActual, anyoActual, mesPreferencias, anyoPreferencias;

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January and 12 for December.
        mesActual = calendar.get(Calendar.MONTH) + 1;
        anyoActual = calendar.get(Calendar.YEAR);
        // -1 is returned when nothing is saved and never equals a real month or year, so the first
        // call always downloads.
        mesPreferencias = preferences.getInt(MES, -1);
        anyoPreferencias = preferences.getInt(ANYO, -1);

        // Setting both to -1 forces the mismatch below, making the download happen regardless of
        // the saved date.
        if (actualizarYa) {
            mesPreferencias = -1;
            anyoPreferencias = -1;
        }


        if (mesActual != mesPreferencias || anyoActual != anyoPreferencias) {

            try {
                // The month and year are stored only after writeXml succeeds. On failure the stored
                // date is left unchanged, so the next call tries again, and the file kept is read.
                this.writeXml(context, preferences, mesActual);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putInt(MES, mesActual);
                edit.putInt(ANYO, anyoActual);
                edit.commit();

                mesPreferencias = mesActual;
                anyoPreferencias = anyoActual;
            } catch (InternalStorageHandlerException e) {
                e.printStackTrace();
            }

        }


        InternalStorageHandler internalStorageHandler;
        // The two still differ only when the download above threw.
        if (mesActual != mesPreferencias || anyoActual != anyoPreferencias) {
            /*
             * Si el xml aún no se ha cambiado (inicio de mes), se recupera el incluido en assets
             */

            if (preferences.getInt("mesXmlInicio", -1) == mesActual && preferences.getInt("anyoXmlInicio", -1) == anyoActual) {

                // The bundled copy is used only when the stored start month and year equal the
                // current ones.
                internalStorageHandler = new InternalStorageHandler(context);

                try {

                    InputStream is = context.getAssets().open("horoscopo.xml");
                    internalStorageHandler.renombrar(is, "horoscopo.xml");

                } catch (IOException | InternalStorageHandlerException e) {
                    e.printStackTrace();
                }

            }
        }

        // The stored file is parsed even when the download failed, so a previous month's file may
        // be read.
        Horoscopo internet = this.parseHoroscopo(context);

        // A count other than twelve means the parse stopped early or the file lacked signs for
        // today.
        if (internet == null || internet.listaDeSignos == null || internet.listaDeSignos.size() != 12) {
            return null;
        } else {
            return internet;
        }

    }

    public void writeXml(Context context, SharedPreferences preferences, int mesActual) throws InternalStorageHandlerException {

        InternalStorageHandler internalStorageHandler = new InternalStorageHandler(context);
        // For example, month 3 gives base + "HD_03.xml" and month 11 gives base + "HD_11.xml".
        String url_temp = this.url + "HD_";

        if (mesActual < 10) {
            url_temp += 0;
        }

        url_temp += mesActual + ".xml";
        String nombre = "horoscopoTemp.xml";

        // Because the file is written under a temporary name first, an exception from write skips
        // the rename.
        internalStorageHandler.write(url_temp, nombre);

        internalStorageHandler.renombrar(nombre, "horoscopo.xml");

    }

    /**
     * Funcion que parsea el xml del horoscopo
     *
     * @param context   Contexto de la aplicación. Imprescindible.
     * @return El horoscopo leído hasta el momento o nulo si no se ha podido abrir el xml.
     */
    private Horoscopo parseHoroscopo(Context context) {
        Calendar calendar = Calendar.getInstance();
        // Today's day of month decides how many day blocks at the start of the file are skipped.
        int diaActual = calendar.get(Calendar.DAY_OF_MONTH);
        XmlPullParser xpp = Xml.newPullParser();
        InternalStorageHandler internalStorageHandler = new InternalStorageHandler(context);

        int eventType;
        Horoscopo horoscopo = null;
        Signo signo = null;
        // predicciones counts the signs accepted for today; aBorrar counts the prediccion elements
        // still to be skipped.
        int predicciones = 0, idxPrediccion, aBorrar = 0;
        boolean borrar = false;
        boolean finHoroscopo = false;

        InputStream fichero;
        try {
            fichero = internalStorageHandler.getInputStream("horoscopo.xml");
            // The stored file is decoded as ISO-8859-1.
            xpp.setInput(fichero, "ISO-8859-1");
            eventType = xpp.getEventType();
        } catch (XmlPullParserException | InternalStorageHandlerException e) {
            return null;
        }

        while (eventType != XmlPullParser.END_DOCUMENT && !finHoroscopo) {

            try {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        horoscopo = new Horoscopo(url);
                        break;
                    case XmlPullParser.START_TAG:

                        if (!borrar) {
                            String name = xpp.getName();
                            if (name.equals("dia")) {
                                // Se saltan las predicciones (12 por día) de los días ya pasados
                                String fechaString = xpp.nextText();
                                // The first two characters of the dia text give the day. With "05"
                                // in the file and today being the 8th, diasParseados is 3 and
                                // aBorrar becomes 36, so 36 prediccion elements are skipped; a day
                                // equal to or later than today skips nothing.
                                int diaXml = Integer.parseInt(fechaString.substring(0, 2));
                                int diasParseados = diaActual - diaXml;
                                if (diasParseados > 0) {
                                    borrar = true;
                                    aBorrar = diasParseados * 12;
                                }
                            } else {
                                if (name.equals("signo")) {
                                    signo = new Signo();
                                    String nombre = xpp.nextText();
                                    signo.setNombre(nombre);
                                } else if (name.equals("shareUrl")) {
                                    signo.setShareUrl(xpp.nextText());
                                } else if (name.equals("texto")) {

                                    // Only the first attribute is read; any value other than the
                                    // three known ones is stored in the AMOR slot.
                                    String atributo = xpp.getAttributeValue(0);
                                    idxPrediccion = Signo.AMOR;
                                    if (atributo.equals("AMOR")) {
                                        idxPrediccion = Signo.AMOR;
                                    } else {

                                        if (atributo.equals("SUERTE")) {
                                            idxPrediccion = Signo.SUERTE;
                                        } else {
                                            if (atributo.equals("TRABAJO Y DINERO")) {
                                                idxPrediccion = Signo.TRABAJO_Y_DINERO;

                                            }
                                        }
                                    }
                                    signo.setPrediccion(idxPrediccion, xpp.nextText());
                                }

                            }
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        // Each closing prediccion either counts down the skip or adds the current
                        // sign to the result.
                        if (xpp.getName().equals("prediccion")) {
                            if (borrar) {
                                aBorrar--;
                                if (aBorrar == 0) {
                                    borrar = false;
                                }
                            } else {
                                horoscopo.addSigno(signo);
                                predicciones++;
                                // After twelve signs the loop ends, so only one day's entries are
                                // collected.
                                if (predicciones == 12) {
                                    finHoroscopo = true;
                                }
                            }
                        }
                        break;
                }
                eventType = xpp.next();
            } catch (XmlPullParserException | IOException e) {
                // A parse error ends the loop and returns what was read so far; obtenerHoroscopo
                // then rejects any count other than twelve.
                break;
            }
        }
        try {
            fichero.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return horoscopo;
    }

}
