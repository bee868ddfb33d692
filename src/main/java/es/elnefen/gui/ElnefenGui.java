/*
 * Builds the main screen for one section chosen by the "posicion" extra. It looks the section up
 * in the parsed parameters, stores its id in the static SECTION_ACTUAL, and sets up the side menu
 * and title. It then places a HoroscopoGui or a PortadaGui in the content area, with the section's
 * id, name and url as arguments, and onStart tags a view for that section each time the screen
 * becomes visible.
 */
package es.elnefen.gui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import es.elnefen.gui.horoscopo.HoroscopoGui;
import es.elnefen.gui.portada.PortadaGui;
import es.elnefen.params.ParamsManager;
import es.elnefen.params.model.sections.Section;
import es.elnefen.statics.Constants;
import es.elnefen.tracking.TrackingManager;
import es.elnefen.view.customSlidingMenu.MenuSliding;
import es.briravel.diezminutos.R;

/**
 * Pantalla principal: muestra la sección de la posición "posicion" (la primera por defecto)
 */
public class ElnefenGui extends FragmentActivity {

    /**
     * Id de la sección que se muestra. Los listados solo cargan contenido y publicidad si son de
     * esta sección.
     */
    public static String SECTION_ACTUAL = "";

    private Section mSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elnefen_gui);

        // Without the extra the index defaults to 0, the first section; an index past the end of
        // the list throws.
        mSection = ParamsManager.getSections().get(getIntent().getIntExtra("posicion", 0));
        // Must be set before the fragment is created, because PortadaGui only loads its feed when
        // its id equals this value, ignoring case.
        SECTION_ACTUAL = mSection.getId();

        new MenuSliding(this);
        findViewById(R.id.sharebutton).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.titleSeccion)).setText(mSection.getNombre());

        Fragment fragment = Constants.HOROSCOPO_TYPE.equals(mSection.getTipo()) ? new HoroscopoGui() : new PortadaGui();
        Bundle args = new Bundle();
        args.putString("id_seccion", mSection.getId());
        args.putString("nombre_seccion", mSection.getNombre());
        args.putString("url_seccion", mSection.getUrl());
        fragment.setArguments(args);

        getSupportFragmentManager().beginTransaction().replace(R.id.contenido, fragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        TrackingManager.tagView(this, mSection.getId());
    }
}
