/*
 * Shows the side menu and a radio group for the detail text size, preselects the saved percentage,
 * and writes the new one to the LETRA_PREFERENCES preferences whenever the choice changes.
 */
package es.elnefen.gui.ajustes;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import es.elnefen.view.customSlidingMenu.MenuSliding;
import es.briravel.diezminutos.R;

/**
 * Ajustes: el tamaño del texto de las pantallas de detalle, guardado como LETRA_SIZE (porcentaje)
 */
public class AjustesActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    private SharedPreferences mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ajustes_activity);

        new MenuSliding(this);
        findViewById(R.id.sharebutton).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.titleSeccion)).setText(getIntent().getStringExtra("nombre_seccion"));

        mPreferences = getSharedPreferences("LETRA_PREFERENCES", MODE_PRIVATE);

        // Each choice's tag is its percentage.
        RadioGroup letra = findViewById(R.id.letra);
        ((RadioButton) letra.findViewWithTag(String.valueOf(mPreferences.getInt("LETRA_SIZE", 100)))).setChecked(true);
        // The listener is attached after the initial setChecked, so restoring the saved value does
        // not write it back.
        letra.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tag text is parsed as an int: a button tagged "120" stores LETRA_SIZE = 120, and
        // with nothing saved the button tagged "100" is preselected.
        String porcentaje = (String) group.findViewById(checkedId).getTag();
        mPreferences.edit().putInt("LETRA_SIZE", Integer.parseInt(porcentaje)).apply();
    }
}
