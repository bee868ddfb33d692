/*
 * Holds one cover from the cover feed as plain strings. Every field has a setter, but only the
 * title, the XML url and the full-size photo have getters.
 */
package es.elnefen.model.portada;

/**
 * Clase que representa una portada del feed de portadas
 */
public class Portada {

    /**
     * No field has a default: a value that is never set stays null, and each setter also accepts
     * null.
     */
    private String id;
    private String tipo;
    private String url;
    private String titulo;
    private String entradilla;
    private String texto;
    private String urlXml;
    private String imagenPrincipal;
    /**
     * The three photo fields are stored separately, and of the three only fotoFull can be read
     * back.
     */
    private String fotoFull;
    private String fotoCua;
    private String fotoApaisada;

    public void setId(String id) {
        this.id = id;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setEntradilla(String entradilla) {
        this.entradilla = entradilla;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getUrlXml() {
        return urlXml;
    }

    public void setUrlXml(String urlXml) {
        this.urlXml = urlXml;
    }

    public void setImagenPrincipal(String imagenPrincipal) {
        this.imagenPrincipal = imagenPrincipal;
    }

    public String getFotoFull() {
        return fotoFull;
    }

    public void setFotoFull(String fotoFull) {
        this.fotoFull = fotoFull;
    }

    public void setFotoCua(String fotoCua) {
        this.fotoCua = fotoCua;
    }

    public void setFotoApaisada(String fotoApaisada) {
        this.fotoApaisada = fotoApaisada;
    }
}
