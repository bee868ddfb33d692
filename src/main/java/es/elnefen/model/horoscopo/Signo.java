package es.elnefen.model.horoscopo;

import java.io.Serializable;

/**
 * Clase que gestiona el horoscopo de un signo
 */

public class Signo implements Serializable {


    /**
     * These are indices into the three-slot predicciones array. Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int AMOR = 0;
    public static final int SUERTE = 1;
    public static final int TRABAJO_Y_DINERO = 2;
    private String nombre;

    private String shareUrl;
    private String[] predicciones;


    public Signo() {
        // One slot per prediction type. Each stays null until it is set.
        this.predicciones = new String[3];
    }

    /**
     * Funcion para introducir el nombre del signo zodiacal
     *
     * @param nombre nombre del signo zodiacal
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return this.nombre;
    }

    /**
     * Función para introducir una predicción en un determinado campo
     *
     * @param tipo     Tipo de predicción. Tiene que ser una de las constantes de la clase.
     * @param cadenaDeTexto Texto de la predicción.
     */
    public void setPrediccion(int tipo, String cadenaDeTexto) {
        this.predicciones[tipo] = cadenaDeTexto;
    }

    public String getPrediccion(int tipo) {
        return predicciones[tipo];
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Enumerador que contiene el listado de signos.
     */
    public enum enumeradoDeSignos {

        /**
         * Each text equals its constant name in upper case. getSigno compares case-sensitively, so
         * a lookup by getText() matches only names spelled exactly the same.
         */
        ACUARIO("ACUARIO"),
        PISCIS("PISCIS"),
        ARIES("ARIES"),
        TAURO("TAURO"),
        GEMINIS("GEMINIS"),
        CANCER("CANCER"),
        LEO("LEO"),
        VIRGO("VIRGO"),
        LIBRA("LIBRA"),
        ESCORPIO("ESCORPIO"),
        SAGITARIO("SAGITARIO"),
        CAPRICORNIO("CAPRICORNIO");

        private String nombre;

        enumeradoDeSignos(String nombre) {
            this.nombre = nombre;
        }

        public String getText() {
            return this.nombre;
        }

    }

}
