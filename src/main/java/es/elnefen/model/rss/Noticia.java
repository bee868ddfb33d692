/*
 * Holds one RSS news item: title, url, lead, body, full-size photo and a gallery of Image objects.
 * The text fields have getters and setters, and the gallery list is reached directly. The class is
 * Serializable, as Image is, so a whole item with its gallery can be serialized.
 */
package es.elnefen.model.rss;

import es.elnefen.model.image.Image;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Clase que representa una noticia de un feed RSS
 */
public class Noticia implements Serializable {

    private String titulo;
    private String url;
    private String entradilla;
    private String texto;
    private String fotoFull;
    /**
     * Starts empty and has no setter; getImagenes returns this same list, so images added through
     * it change the item.
     */
    private ArrayList<Image> imagenes = new ArrayList<Image>();

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEntradilla() {
        return entradilla;
    }

    public void setEntradilla(String entradilla) {
        this.entradilla = entradilla;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getFotoFull() {
        return fotoFull;
    }

    public void setFotoFull(String fotoFull) {
        this.fotoFull = fotoFull;
    }

    /**
     * La galería de la noticia; el parser le añade cada imagen.
     */
    public ArrayList<Image> getImagenes() {
        return imagenes;
    }
}
