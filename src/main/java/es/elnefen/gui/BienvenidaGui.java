package es.elnefen.gui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import es.briravel.diezminutos.DiezMinutos;
import es.elnefen.legal.LegalDialog;
import es.elnefen.legal.LegalManager;
import es.elnefen.statics.Constants;
import es.elnefen.utils.ConnectionManager;
import es.briravel.diezminutos.R;

/**
 * Pantalla de bienvenida: espera a los parámetros, muestra el aviso legal cuando toca y abre la
 * pantalla principal en la primera sección
 */
public class BienvenidaGui extends FragmentActivity {

    private LegalDialog mLegalDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bienvenida_gui);

        // Sin conexión se avisa y se sigue: los feeds ya leídos se muestran desde su copia.
        if (!ConnectionManager.isOnline()) {
            ConnectionManager.error();
        }

        esperarParametros();
    }

    /**
     * DiezMinutos lee los parámetros en segundo plano: se comprueba cada 100 ms hasta tenerlos.
     */
    private void esperarParametros() {
        if (DiezMinutos.getParametros() == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    esperarParametros();
                }
            }, 100);

        } else if (Constants.LEGAL_ENABLED && LegalManager.showLegal(this)) {
            mLegalDialog = LegalDialog.newInstance();
            mLegalDialog.setCancelable(false);
            mLegalDialog.show(getSupportFragmentManager(), "legal");

        } else {
            abrirPrincipal();
        }
    }

    /**
     * El usuario ha aceptado el aviso legal (botón del LegalDialog)
     */
    public void acceptLegal() {
        mLegalDialog.dismiss();
        abrirPrincipal();
    }

    private void abrirPrincipal() {
        startActivity(new Intent(this, ElnefenGui.class));
        finish();
    }
}
