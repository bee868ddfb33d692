/*
 * Shows one horoscope sign per page in a swipeable pager, starting at the sign picked on the list
 * screen, and lets the user share the visible sign's predictions. onCreate reads the section id,
 * section name and start index from the intent, and fetches that section's sign list from the
 * shared Datos store. The list screen puts that list there, so it must have loaded first. An
 * AsyncTask builds one HoroscopoDetailFragment per sign and then attaches them to the ViewPager.
 * From then on, mSigno follows the selected page. Sharing and analytics/ad reloads both read
 * mSigno. Sharing first checks the external-storage write permission and, if it is missing,
 * finishes from the permission callback.
 */
package es.elnefen.gui.horoscopo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import es.elnefen.adapters.pager.PagerAdapter;
import es.elnefen.ads.AdManager;
import es.elnefen.gui.ajustes.AjustesActivity;
import es.elnefen.model.horoscopo.Signo;
import es.elnefen.params.ParamsManager;
import es.elnefen.share.ShareDialog;
import es.elnefen.statics.Datos;
import es.elnefen.tracking.TrackingManager;
import es.elnefen.view.customSlidingMenu.MenuSliding;
import es.briravel.diezminutos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class HoroscopoDetailActivity extends FragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener{

    /**
     * Index of the visible sign, which is both a position in mListaHoroscopo and a position in
     * mFragments; it starts from the "signo" extra and is overwritten by onPageSelected.
     */
    private int mSigno;
    private String mIdSeccion;
    private String mNombreSeccion;
    /**
     * Same list object stored by the list screen in Datos under mIdSeccion, not a copy made here.
     */
    private ArrayList<Signo> mListaHoroscopo;
    private List<HoroscopoDetailFragment> mFragments;
    private HoroscopoDetailFragment mFragmentActual;
    private MenuSliding mSliding;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.horoscopo_detail_activity);

        mContext = this;

        // Any failure while reading extras is only logged, leaving the fields null or zero; later
        // steps then fail inside their own try blocks.
        try {
            //Obtener datos de intent
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mNombreSeccion = extras.getString("nombre_seccion");
                mIdSeccion = extras.getString("id_seccion");
                mSigno = extras.getInt("signo");
                mListaHoroscopo = (ArrayList<Signo>) Datos.getListaLectura().get(mIdSeccion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the extras are read, because loadBar writes mNombreSeccion into the title
        // view.
        loadBar();
        new HoroscopoDetailTask().execute();
    }

    private void loadBar() {
        try {
            mSliding = new MenuSliding(this);
            ListView lvSections = mSliding.getLvSections();
            lvSections.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> aParent, View aView, int aPosition, long aId) {

                    // The last entry of the sliding menu is treated as settings; for example, with
                    // 6 sections, position 5 opens AjustesActivity and positions 0 to 4 go through
                    // lanzarIntent.
                    if (ParamsManager.getSections().size() - 1 == aPosition) {

                        Intent config = new Intent(mContext, AjustesActivity.class);
                        config.putExtra("id_seccion", "ajustes");
                        config.putExtra("nombre_seccion", "Ajustes");
                        config.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(config);

                    } else {

                        //Obtener tag y lanzar intent
                        mSliding.lanzarIntent(aPosition);
                    }
                    // Called after either branch, once the new screen has been launched.
                    mSliding.openSlidingMenu(aView);
                }
            });


            //Boton menu
            ImageView buttonMenu = findViewById(R.id.menubutton);
            buttonMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View aView) {
                    mSliding.openSlidingMenu(aView);
                }
            });

            //Boton compartir
            ImageView buttonShare = findViewById(R.id.sharebutton);
            // The share button is handled by this activity's onClick, so it can reach mFragments
            // and mSigno.
            buttonShare.setOnClickListener(this);


            //Boton Home
            ImageView buttonHome = findViewById(R.id.menuicon);
            buttonHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The home icon launches the same target as the first menu entry.
                    mSliding.lanzarIntent(0);
                }
            });


            //Poner titulo
            TextView titulo = findViewById(R.id.titleSeccion);
            titulo.setText(mNombreSeccion);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Inicializar pager con fragments
     */
    private List<HoroscopoDetailFragment> initialiseViewPager() {

        // Fragments are added in list order, so a fragment's index always equals its pager
        // position and its sign's index in mListaHoroscopo.
        mFragments = new Vector<HoroscopoDetailFragment>();
        Bundle args;
        int count = 0;
        for (Signo aSigno : mListaHoroscopo) {
            args = new Bundle();
            args.putString("amor", aSigno.getPrediccion(Signo.AMOR));
            args.putString("suerte", aSigno.getPrediccion(Signo.SUERTE));
            args.putString("trabajo", aSigno.getPrediccion(Signo.TRABAJO_Y_DINERO));
            args.putString("url_share", aSigno.getShareUrl());
            // The fragment gets its position, not a sign id, and maps positions 0 to 11 to a name
            // and an image itself.
            args.putInt("signo", count);
            args.putSerializable("lista_horoscopo", mListaHoroscopo);
            count++;
            // Runs on the AsyncTask's background thread; only object creation happens here, and
            // the fragments are not attached until onPostExecute.
            mFragments.add((HoroscopoDetailFragment) Fragment.instantiate(this, HoroscopoDetailFragment.class.getName(), args));
        }
        return mFragments;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageSelected(int aPosition) {

        // Keeping mSigno equal to the pager position is what makes the share button pick the
        // fragment on screen.
        mSigno = aPosition;

        String nombreSigno = mListaHoroscopo.get(mSigno).getNombre();

        //Tracking
        TrackingManager.tagView(this, mIdSeccion + "." + nombreSigno);
        //Recargar anuncios
        AdManager.loadDfp(this, mIdSeccion, "detalle");
    }


    /**
     * Second half of the share flow: pedirPermiso asked for permission instead of sharing, so the
     * same message is rebuilt here and the dialog is shown once the system answers, without
     * reading requestCode or grantResults.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mFragmentActual = mFragments.get(mSigno);
        String html = "<html>" +
                "<b>" + mFragmentActual.getSigno() + "</b><br><br>" +
                " <b>AMOR: </b>" + mFragmentActual.getPrediccionAmor() +
                "<br><br> <b>SUERTE: </b>" + mFragmentActual.getPrediccionSuerte() +
                "<br><br> <b>TRABAJO: </b>" + mFragmentActual.getPrediccionTrabajo() +
                "<br><br>Más detalles sobre Astro en <a href='http://www.revista.example/'>www.revista.example</a>" +
                "<br><br>Enviado desde la aplicación REVISTA para Android." +
                " <a href='http://descargas.revista.example/UAapp/Init?App=dm'>¡Descárgatela ya!</a>" +
                "</body></html>";


        // The fragment's sign name is passed as the title, the HTML as the body, and null is
        // passed where an image would go.
        ShareDialog shareDialog = new ShareDialog(mContext, (Activity) mContext, mIdSeccion, "http://www.revista.example/horoscopo/diario/", mFragmentActual.getSigno(), html, null, "", false, true);
        //No hay imagen al compartir Horoscopo
        shareDialog.show();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.sharebutton){

            try {
                mFragmentActual = mFragments.get(mSigno);
                // The message is plain HTML made from the visible fragment's getters, so that
                // fragment must already have run onCreateView, or the fields are still null.
                String html = "<html>" +
                        "<b>" + mFragmentActual.getSigno() + "</b><br><br>" +
                        " <b>AMOR: </b>" + mFragmentActual.getPrediccionAmor() +
                        "<br><br> <b>SUERTE: </b>" + mFragmentActual.getPrediccionSuerte() +
                        "<br><br> <b>TRABAJO: </b>" + mFragmentActual.getPrediccionTrabajo() +
                        "<br><br>Más detalles sobre Astro en <a href='http://www.revista.example/'>www.revista.example</a>" +
                        "<br><br>Enviado desde la aplicación REVISTA para Android." +
                        " <a href='http://descargas.revista.example/UAapp/Init?App=dm'>¡Descárgatela ya!</a>" +
                        "</body></html>";


                // Si el permiso ya está concedido, se comparte directamente
                if (!pedirPermiso(this)) {

                    // Reached only when pedirPermiso found the permission already granted;
                    // otherwise onRequestPermissionsResult shows the dialog later.
                    ShareDialog shareDialog = new ShareDialog(mContext, (Activity) mContext, mIdSeccion, "http://www.revista.example/horoscopo/diario/", mFragmentActual.getSigno(), html, null, "", false, true);
                    //No hay imagen al compartir Horoscopo
                    shareDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clase interna para la carga asincrona del fragment
     */
    private class HoroscopoDetailTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            // Returns the fragment list to onPostExecute; an empty or null mListaHoroscopo yields
            // no pages or an exception here.
            return initialiseViewPager();
        }

        @Override
        protected void onPostExecute(Object aResult) {

            List<HoroscopoDetailFragment> fragments = (List<HoroscopoDetailFragment>) aResult;
            PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), fragments);
            ViewPager pager = findViewById(R.id.pager);

            // Keeps one page on each side of the current one alive.
            pager.setOffscreenPageLimit(1);
            pager.setAdapter(adapter);
            // Jumps to the sign chosen on the list screen before the listener is attached, so this
            // first selection causes no onPageSelected call; onStart does that tracking instead.
            pager.setCurrentItem(mSigno);
            pager.setOnPageChangeListener(HoroscopoDetailActivity.this);

            super.onPostExecute(aResult);
        }
    }


    /**
     * Returns true when it had to request WRITE_EXTERNAL_STORAGE with request code 1, in which
     * case the caller must wait for the callback, and false when the permission is already
     * granted.
     */
    public static boolean pedirPermiso(Activity activity) {


        String[] PERMISSIONS = {
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        Log.i("Permission", PERMISSIONS[0]);
        // Si el permiso está denegado, necesitamos pedirlo
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Pedir permiso
            ActivityCompat.requestPermissions( activity, PERMISSIONS, 1 );
            return true;
        }else{
            return false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Tracks and reloads ads for the sign at mSigno each time the activity becomes
            // visible; if the extras were missing, mListaHoroscopo is null, and the exception is
            // only logged.
            String nombreSigno = mListaHoroscopo.get(mSigno).getNombre();
            //Tracking
            TrackingManager.tagView(this, mIdSeccion + "." + nombreSigno);
            //Recargar anuncios
            AdManager.loadDfp(this, mIdSeccion, "detalle");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
