package es.elnefen.model.image;

import java.io.Serializable;

/**
 * Clase que representa una imagen de la galería de una noticia
 */
public class Image implements Serializable {

    private String fotoFull;

    public String getFotoFull() {
        return fotoFull;
    }

    public void setFotoFull(String fotoFull) {
        this.fotoFull = fotoFull;
    }
}
