package es.elnefen.legal;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import es.elnefen.gui.BienvenidaGui;
import es.elnefen.statics.Constants;
import es.briravel.diezminutos.R;

/**
 * Clase que gestiona el dialog del aviso legal
 */

public class LegalDialog extends DialogFragment {

    /**
     * Función que retorna una nueva instancia del dialog
     *
     * @return El nuevo dialog
     */
    public static LegalDialog newInstance() {
        return new LegalDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-title request must come before the fragment's view becomes the window content.
        // Making it later throws.
        Dialog d = super.onCreateDialog(savedInstanceState);
        // Quito el título
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflo el xml
        View v = inflater.inflate(R.layout.legal_dialog_fragment, container, false);
        // Botón de aceptar
        v.findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {

            // The host activity must be a BienvenidaGui. Any other host fails with a
            // ClassCastException when the user accepts.
            @Override
            public void onClick(View view) {
                ((BienvenidaGui) getActivity()).acceptLegal();
            }
        });
        // Webview para mostrar el contenido
        WebView web = v.findViewById(R.id.web);
        // Ajustes para que el contenido se adapte al ancho de la pantalla
        web.setInitialScale(1);
        // Together with an initial scale of 1, overview mode and a wide viewport zoom the page out
        // until its width fits the screen.
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setUseWideViewPort(true);
        web.loadUrl(Constants.LEGAL_URL);

        return v;
    }

}
