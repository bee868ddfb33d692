package es.elnefen.params.model;

import es.elnefen.params.model.sections.Section;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Parámetros de la aplicación: las secciones y los ajustes leídos de params.json
 */
public class Params {

    private ArrayList<Section> sections;
    private JSONObject ajustes;

    public Params(ArrayList<Section> sections, JSONObject ajustes) {
        this.sections = sections;
        this.ajustes = ajustes;
    }

    public ArrayList<Section> getSections() {
        return sections;
    }

    public JSONObject getAjustes() {
        return ajustes;
    }
}
