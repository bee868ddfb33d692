package es.elnefen.view.customSlidingMenu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import es.elnefen.gui.ElnefenGui;
import es.elnefen.gui.ajustes.AjustesActivity;
import es.elnefen.params.ParamsManager;
import es.elnefen.params.model.sections.Section;
import es.briravel.diezminutos.R;

import java.util.ArrayList;

/**
 * Menú lateral con los nombres de las secciones, bajo la barra superior de la pantalla.
 * Se abre con el botón de menú y el botón de inicio abre la primera sección; las pantallas
 * pueden sustituir estos comportamientos por los suyos.
 */
public class MenuSliding implements AdapterView.OnItemClickListener, View.OnClickListener {

    private Activity mActivity;
    private ListView mLvSections;

    public MenuSliding(Activity activity) {
        mActivity = activity;

        ArrayList<String> nombres = new ArrayList<String>();
        for (Section section : ParamsManager.getSections()) {
            nombres.add(section.getNombre());
        }

        mLvSections = new ListView(activity);
        mLvSections.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, nombres));
        mLvSections.setBackgroundColor(Color.WHITE);
        mLvSections.setVisibility(View.GONE);
        mLvSections.setOnItemClickListener(this);

        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (240 * density), FrameLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = (int) (48 * density);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mLvSections, params);

        activity.findViewById(R.id.menubutton).setOnClickListener(this);
        activity.findViewById(R.id.menuicon).setOnClickListener(this);
    }

    public ListView getLvSections() {
        return mLvSections;
    }

    /**
     * Abre el menú si está cerrado y lo cierra si está abierto
     */
    public void openSlidingMenu(View view) {
        mLvSections.setVisibility(mLvSections.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Abre la pantalla principal en la sección de esa posición
     */
    public void lanzarIntent(int posicion) {
        Intent intent = new Intent(mActivity, ElnefenGui.class);
        intent.putExtra("posicion", posicion);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }

    // The same behaviour the detail screens give their menu: the last entry opens the settings.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ParamsManager.getSections().size() - 1 == position) {
            Intent intent = new Intent(mActivity, AjustesActivity.class);
            intent.putExtra("id_seccion", "ajustes");
            intent.putExtra("nombre_seccion", "Ajustes");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivity(intent);
        } else {
            lanzarIntent(position);
        }
        openSlidingMenu(view);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.menuicon) {
            lanzarIntent(0);
        } else {
            openSlidingMenu(view);
        }
    }
}
