/*
 * Shows a news item's gallery full screen, reading the image list, total, title and start position
 * from the intent extras. The ViewPager adapter creates one ImageView per page and loads its
 * full-size image with Universal Image Loader. Each selected page updates an "n / total" counter.
 */
package es.elnefen.gui.image;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;

import es.elnefen.model.image.Image;
import es.briravel.diezminutos.R;

import java.util.ArrayList;

/**
 * Galería de una noticia a pantalla completa, desde la imagen pulsada
 */
public class ImageDetailActivity extends Activity implements ViewPager.OnPageChangeListener {

    private TextView mContador;
    /**
     * The counter's total comes from the "tamano" extra, not from the size of the list.
     */
    private int mTamano;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_activity);

        Bundle extras = getIntent().getExtras();
        final ArrayList<Image> imagenes = (ArrayList<Image>) extras.getSerializable("lista_imagenes");
        mTamano = extras.getInt("tamano");

        ((TextView) findViewById(R.id.titulo)).setText(extras.getString("titulo_noticia"));
        mContador = findViewById(R.id.contador);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return imagenes.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key returned by instantiateItem is the ImageView itself, so views are
                // matched by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imagen = new ImageView(ImageDetailActivity.this);
                ImageLoader.getInstance().displayImage(imagenes.get(position).getFotoFull(), imagen);
                container.addView(imagen);
                return imagen;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page the pager drops, so the container holds only the pages it keeps
                // around the current one.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(this);

        int posicion = extras.getInt("posicion");
        pager.setCurrentItem(posicion);
        // Called by hand so the counter is filled on opening; selecting page 0 on a fresh pager is
        // no change of page and would not reach the listener.
        onPageSelected(posicion);
    }

    @Override
    public void onPageSelected(int position) {
        // Positions count from zero, so position 2 with tamano 5 shows "3 / 5".
        mContador.setText((position + 1) + " / " + mTamano);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
