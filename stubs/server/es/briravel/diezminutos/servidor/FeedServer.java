/*
 * Stand-in for the magazine's content server, which can't be had here. It serves, on
 * 127.0.0.1:8088 (the address params.json names), the files in stubs/server/contenido (the covers
 * feed, one RSS feed per cover, the legal page, plus.json and placeholder images), writing this
 * server's own address where a file says ${servidor}. It builds /<path>/HD_MM.xml, the horoscope of
 * month MM of this year, per request; any other month is 404.
 *
 * Runnable alone from the project's root: java stubs/server/es/briravel/diezminutos/servidor/FeedServer.java
 * The tests and the start call iniciar().
 */
package es.briravel.diezminutos.servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedServer {

    public static final int PUERTO = 8088;

    private static final Path CONTENIDO = Paths.get("stubs", "server", "contenido").toAbsolutePath();
    private static final Pattern HOROSCOPO = Pattern.compile("/.*HD_(\\d\\d)\\.xml");

    /** In the order of HoroscopoAdapter's icons and dates. */
    private static final String[] SIGNOS = {"ARIES", "TAURO", "GEMINIS", "CANCER", "LEO", "VIRGO", "LIBRA",
            "ESCORPIO", "SAGITARIO", "CAPRICORNIO", "ACUARIO", "PISCIS"};
    private static final String[] TIPOS = {"AMOR", "SUERTE", "TRABAJO Y DINERO"};
    private static final String[][] FRASES = {
            {"una conversación sincera os acercará.", "alguien del pasado volverá a escribirte.",
                    "cuida los pequeños detalles en pareja.", "día de paciencia: no fuerces las cosas."},
            {"el número 7 te acompaña.", "un viaje corto te traerá buenas noticias.",
                    "la fortuna sonríe a quien madruga.", "evita los juegos de azar por hoy."},
            {"un proyecto atrasado por fin avanza.", "revisa tus cuentas antes de gastar.",
                    "tu jefe valorará tu iniciativa.", "buen momento para pedir lo que mereces."}};

    private static HttpServer sServidor;

    public static void main(String[] args) throws IOException {
        iniciar();
        System.out.println("Servidor de contenidos en http://127.0.0.1:" + PUERTO + "/ sirviendo " + CONTENIDO);
    }

    /**
     * Starts the server unless this JVM already has it (another Robolectric sandbox may have
     * started it: each loads this class anew).
     */
    public static synchronized void iniciar() throws IOException {
        if (sServidor != null) {
            return;
        }
        try {
            sServidor = HttpServer.create(new InetSocketAddress("127.0.0.1", PUERTO), 0);
        } catch (BindException e) {
            return;
        }
        sServidor.createContext("/", FeedServer::atender);
        sServidor.start();
    }

    private static void atender(HttpExchange exchange) throws IOException {
        String ruta = exchange.getRequestURI().getPath();
        String servidor = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Path fichero = CONTENIDO.resolve(ruta.substring(1)).normalize();
        Matcher mes = HOROSCOPO.matcher(ruta);
        byte[] cuerpo = null;
        String tipo = "text/xml; charset=ISO-8859-1";

        if (mes.matches()) {
            int numero = Integer.parseInt(mes.group(1));
            if (numero >= 1 && numero <= 12) {
                cuerpo = horoscopo(numero, servidor).getBytes(StandardCharsets.ISO_8859_1);
            }
        } else if (fichero.startsWith(CONTENIDO) && Files.isRegularFile(fichero)) {
            cuerpo = Files.readAllBytes(fichero);
            tipo = ruta.endsWith(".png") ? "image/png" : (ruta.endsWith(".html") ? "text/html"
                    : ruta.endsWith(".json") ? "application/json" : "text/xml") + "; charset=UTF-8";
            if (!ruta.endsWith(".png")) {
                cuerpo = new String(cuerpo, StandardCharsets.UTF_8).replace("${servidor}", servidor).getBytes(StandardCharsets.UTF_8);
            }
        }

        if (cuerpo == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", tipo);
            exchange.sendResponseHeaders(200, cuerpo.length);
            exchange.getResponseBody().write(cuerpo);
        }
        exchange.close();
    }

    /**
     * A <dia> per day of the month, each followed by the 12 signs' predictions; the texts are
     * composed from sign, kind and date, so each day reads differently.
     */
    private static String horoscopo(int mes, String servidor) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<horoscopo>\n");
        for (LocalDate dia = LocalDate.now().withMonth(mes).withDayOfMonth(1); dia.getMonthValue() == mes; dia = dia.plusDays(1)) {
            xml.append(String.format("<dia>%02d/%02d/%d</dia>\n", dia.getDayOfMonth(), mes, dia.getYear()));
            for (int signo = 0; signo < SIGNOS.length; signo++) {
                xml.append("<prediccion><signo>").append(SIGNOS[signo]).append("</signo><shareUrl>").append(servidor)
                        .append("/horoscopo/").append(SIGNOS[signo].toLowerCase()).append(".html</shareUrl>");
                for (int tipo = 0; tipo < TIPOS.length; tipo++) {
                    String frase = FRASES[tipo][(dia.getDayOfMonth() + signo) % FRASES[tipo].length];
                    xml.append("<texto tipo=\"").append(TIPOS[tipo]).append("\">").append(SIGNOS[signo]).append(", día ")
                            .append(dia.getDayOfMonth()).append('/').append(mes).append(": ").append(frase).append("</texto>");
                }
                xml.append("</prediccion>\n");
            }
        }
        return xml.append("</horoscopo>\n").toString();
    }
}
