/*
 * Lists the signs of a horoscope section with ad positions mixed in, and opens the detail screen
 * for the tapped sign. onCreateView reads the section arguments. It starts loading only when this
 * section matches ElnefenGui.SECTION_ACTUAL. HoroscopoTask downloads the Horoscopo and stores a
 * copy of its sign list in Datos under the section id, where HoroscopoDetailActivity later looks
 * it up. The task then picks the position for the special ad slot and binds the adapter. getResta
 * turns a list row into a sign index by subtracting the ad rows that come before it.
 */
package es.elnefen.gui.horoscopo;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import es.elnefen.adapters.list.HoroscopoAdapter;
import es.elnefen.ads.AdManager;
import es.elnefen.gui.ElnefenGui;
import es.elnefen.model.horoscopo.Horoscopo;
import es.elnefen.model.horoscopo.Signo;
import es.elnefen.params.ParamsManager;
import es.elnefen.statics.Constants;
import es.elnefen.statics.Datos;
import es.briravel.diezminutos.R;

import java.util.ArrayList;

public class HoroscopoGui extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * When true, no special ad position is searched for; it starts as the opposite of
     * Constants.PUBLI_PERSONALIZADA and is set once a slot is placed.
     */
    private boolean mLockTeads;
    /**
     * List row of the special ad, or -1 when none is placed.
     */
    private int teadsPosition;

    private String mIdSeccion;
    private String mNombreSeccion;
    private String mUrlSeccion;
    private ListView mListHoroscopo;
    private Context mContext;
    private boolean forceDownload = false;
    private RelativeLayout mProgress;
    private RelativeLayout mSinContenido;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mLayout = inflater.inflate(R.layout.horoscopo_gui, container, false);


        mContext = getActivity();

        Bundle args = getArguments();
        if (args != null) {
            mIdSeccion = args.getString("id_seccion");
            mNombreSeccion = args.getString("nombre_seccion");
            mUrlSeccion = args.getString("url_seccion");

        }



        // A section flagged for forced download passes true to obtenerHoroscopo below.
        if (ParamsManager.getSection(mIdSeccion).isForceDownload()){
            forceDownload = true;
        }

        mProgress = mLayout.findViewById(R.id.progress);
        mProgress.setVisibility(View.VISIBLE);
        mSinContenido = mLayout.findViewById(R.id.sin_contenido);

        mListHoroscopo = mLayout.findViewById(android.R.id.list);

        mListHoroscopo.setOnItemClickListener(this);
        mListHoroscopo.setDividerHeight(0);

        mListHoroscopo.setSelector(R.drawable.selector_listview);
        mListHoroscopo.setFriction(0.8f);

        mLockTeads = !Constants.PUBLI_PERSONALIZADA;

        // Only the section currently on screen loads, so a fragment created for another section
        // keeps its spinner showing.
        if (ElnefenGui.SECTION_ACTUAL.equalsIgnoreCase(mIdSeccion)){
            new HoroscopoTask().execute();
        }

        return mLayout;
    }

    // On Click -------------------------------------------------------------------------------------------------------
    @Override
    public void onItemClick(AdapterView<?> aAdapter, View aView, int aPosition, long aId) {

        Intent detail = new Intent(mContext, HoroscopoDetailActivity.class);

        // Converts the row into the sign index the pager expects; for example, with ads at rows
        // {3, 8}, row 5 becomes 5 - 1 = 4.
        detail.putExtra("signo", (aPosition - getResta(aPosition)));
        detail.putExtra("nombre_seccion", mNombreSeccion);
        detail.putExtra("id_seccion", mIdSeccion);

        startActivity(detail);
    }

    // Public Methods -------------------------------------------------------------------------------------------------
    public int getResta(int aPositionItem) {
        int[] publis;
        // Without ads, rows and sign indexes are the same.
        if (Constants.PUBLI_ENABLED) {
            publis = AdManager.getListBanner();
        } else {
            return 0;
        }
        // Returns how many ad rows come before or at the row. With ads at {3, 8}: row 2 gives 0,
        // row 3 gives 0, row 5 gives 1 on the second pass, and row 10 gives 2 on the first pass
        // through the last branch.
        for (int i = 0; i < publis.length; i++) {
            if (aPositionItem == publis[i]) {
                //Si es una posicion anuncio la ultima resta es la del actual.
                return i;
            } else if (aPositionItem < publis[i]) {
                //Si es una posicion anterior a este anuncio, se restan los anuncios anteriores.
                return i;
            } else if (aPositionItem > publis[publis.length - 1]) {
                //Si la posicion que piden es la ultima, devolvemos el total.
                return publis.length;
            }
        }
        // Reached only for an empty ad array, or when the loop exits without matching any branch.
        return 0;
    }

    // Inner Classes --------------------------------------------------------------------------------------------------
    private class HoroscopoTask extends AsyncTask<Void, Void, Horoscopo> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Horoscopo doInBackground(Void... params) {
            // Runs off the main thread; the result may be null, which onPostExecute treats as no
            // content.
            return new Horoscopo(mUrlSeccion).obtenerHoroscopo(mContext, forceDownload);
        }

        @Override
        protected void onPostExecute(Horoscopo aArticuloHoroscopo) {

            try{
                if (aArticuloHoroscopo != null && aArticuloHoroscopo.getListaDeSignos().size() > 0) {

                    // The stored list is a shallow clone, so later changes to the adapter's list
                    // do not change what the detail screen sees, but both share the same Signo
                    // objects.
                    Datos.getListaLectura().put(mIdSeccion, (ArrayList<Signo>)aArticuloHoroscopo.getListaDeSignos().clone());

                    ArrayList<Signo> mListaDeSignos = aArticuloHoroscopo.getListaDeSignos();

                    teadsPosition = -1;
                    if (!mLockTeads) {
                        // Takes the first configured ad slot whose size contains "t", stopping at
                        // the first null size; for example, sizes {"b", "t"} with positions {"3",
                        // "7"} give row 7. A non-numeric position throws and ends up in the catch
                        // below.
                        for (int i = 0; i < Constants.PUBLI_BANNER_LIST.length && Constants.PUBLI_ARRAY; i++) {
                            if (Constants.PUBLI_SIZES[i] == null) break;
                            if (Constants.PUBLI_SIZES[i].contains("t")) {
                                teadsPosition = Integer.parseInt(Constants.PUBLI_BANNER_LIST[i]);
                                break;
                            }
                        }
                    }

                    HoroscopoAdapter mHoroscopoAdapter = new HoroscopoAdapter(mContext, mListaDeSignos, mIdSeccion, mNombreSeccion, teadsPosition);
                    mListHoroscopo.setAdapter(mHoroscopoAdapter);

                    // Locks the search once a slot above row 0 is used, until the next
                    // onCreateView resets the flag.
                    if (teadsPosition > 0 && !mLockTeads) {
                        mLockTeads = true;
                    }

                    mProgress.setVisibility(View.GONE);
                }else{
                    mProgress.setVisibility(View.GONE);
                    mSinContenido.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                // Any failure while binding, including a parse error, shows the "no content" view
                // instead of leaving the spinner running.
                mProgress.setVisibility(View.GONE);
                mSinContenido.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        }
    }
}
