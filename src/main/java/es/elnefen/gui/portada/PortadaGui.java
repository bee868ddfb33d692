/*
 * Shows one section's covers in a grid. onCreateView reads the section id, name and feed url from
 * the arguments, and starts a PortadaTask only when that section is the one the main screen is
 * showing. The task parses the feed off the main thread. Then onPostExecute hides the progress
 * view and either stores the list in Datos under the section id and fills the grid, or shows the
 * empty-content view. A tap opens PortadaDetailActivity with the tapped position and the section
 * id and name.
 */
package es.elnefen.gui.portada;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import es.elnefen.adapters.grid.GridPortadasAdapter;
import es.elnefen.gui.ElnefenGui;
import es.elnefen.model.portada.Portada;
import es.elnefen.statics.Datos;
import es.elnefen.xml.parsers.PortadaParser;
import es.briravel.diezminutos.R;

import java.util.ArrayList;

/**
 * Sección de portadas: la rejilla del feed de portadas; cada una abre su artículo
 */
public class PortadaGui extends Fragment implements AdapterView.OnItemClickListener {

    private String mIdSeccion;
    private String mNombreSeccion;
    private String mUrlSeccion;
    private GridView mGridPortadas;
    private Context mContext;
    private RelativeLayout mProgress;
    private RelativeLayout mSinContenido;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mLayout = inflater.inflate(R.layout.portada_gui, container, false);

        mContext = getActivity();

        Bundle args = getArguments();
        // Without arguments the three fields stay null, equalsIgnoreCase(null) is false, and no
        // feed is loaded.
        if (args != null) {
            mIdSeccion = args.getString("id_seccion");
            mNombreSeccion = args.getString("nombre_seccion");
            mUrlSeccion = args.getString("url_seccion");
        }

        mProgress = mLayout.findViewById(R.id.progress);
        mProgress.setVisibility(View.VISIBLE);
        mSinContenido = mLayout.findViewById(R.id.sin_contenido);

        mGridPortadas = mLayout.findViewById(R.id.grid);
        mGridPortadas.setOnItemClickListener(this);

        if (ElnefenGui.SECTION_ACTUAL.equalsIgnoreCase(mIdSeccion)) {
            new PortadaTask().execute();
        }

        return mLayout;
    }

    @Override
    public void onItemClick(AdapterView<?> aAdapter, View aView, int aPosition, long aId) {

        Intent detail = new Intent(mContext, PortadaDetailActivity.class);

        // The detail screen gets only the position and the section, not the cover object itself.
        detail.putExtra("posicion", aPosition);
        detail.putExtra("nombre_seccion", mNombreSeccion);
        detail.putExtra("id_seccion", mIdSeccion);

        startActivity(detail);
    }

    private class PortadaTask extends AsyncTask<Void, Void, ArrayList<Portada>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<Portada> doInBackground(Void... params) {
            // Runs on a background thread with the context, feed url and section id; onPostExecute
            // treats a null result and an empty one alike.
            PortadaParser portadaParser = new PortadaParser(mContext, mUrlSeccion, mIdSeccion);
            portadaParser.parse();
            return portadaParser.getListaPortadas();
        }

        @Override
        protected void onPostExecute(ArrayList<Portada> aListaPortadas) {

            mProgress.setVisibility(View.GONE);
            // Any exception while storing the list or building the adapter also falls back to the
            // empty-content view.
            try {
                if (aListaPortadas != null && aListaPortadas.size() > 0) {
                    // PortadaDetailActivity reads the covers from here.
                    Datos.getListaLectura().put(mIdSeccion, aListaPortadas);
                    // The grid gets an adapter only on a non-empty result; otherwise it keeps the
                    // one it had, which is none on a first load.
                    mGridPortadas.setAdapter(new GridPortadasAdapter(mContext, aListaPortadas));
                } else {
                    mSinContenido.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                mSinContenido.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        }
    }
}
