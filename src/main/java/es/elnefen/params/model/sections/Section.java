package es.elnefen.params.model.sections;

/**
 * Una sección de la aplicación, tal como la describe params.json
 */
public class Section {

    private String id;
    private String nombre;
    private String tipo;
    private String url;
    private boolean forceDownload;

    public Section(String id, String nombre, String tipo, String url, boolean forceDownload) {
        this.id = id;
        this.nombre = nombre;
        this.tipo = tipo;
        this.url = url;
        this.forceDownload = forceDownload;
    }

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTipo() {
        return tipo;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True si el contenido de la sección se descarga cada vez en lugar de una vez al mes
     */
    public boolean isForceDownload() {
        return forceDownload;
    }
}
