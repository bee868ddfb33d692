package es.elnefen.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import es.elnefen.statics.Constants;
import es.briravel.diezminutos.R;

import java.util.ArrayList;

/**
 * Banners DFP: posiciones y tamaños de los ajustes de publicidad, y el banner de las pantallas de
 * detalle.
 */
public class AdManager {

    public static final String KEY_TAG_TYPE = "tipo";
    public static final String KEY_TAG_POS = "pos";
    public static final String KEY_TAG_LIST = "posLista";

    /**
     * Posiciones de los banners en los listados (Constants.PUBLI_BANNER_LIST como enteros)
     */
    public static int[] getListBanner() {
        int[] listBanner = new int[Constants.PUBLI_BANNER_LIST.length];
        for (int i = 0; i < listBanner.length; i++) {
            listBanner[i] = Integer.parseInt(Constants.PUBLI_BANNER_LIST[i]);
        }
        return listBanner;
    }

    /**
     * Los tamaños "AnchoxAlto" de Constants.PUBLI_SIZES; las entradas de Teads ("t") no son
     * tamaños. Un único 1x1 indica que no se hace petición.
     */
    public static AdSize[] getAdSizeToCall() {
        ArrayList<AdSize> sizes = new ArrayList<AdSize>();
        if (Constants.PUBLI_CALL && Constants.PUBLI_SIZES != null) {
            for (String size : Constants.PUBLI_SIZES) {
                if (size != null && size.matches("\\d+x\\d+")) {
                    String[] medidas = size.split("x");
                    sizes.add(new AdSize(Integer.parseInt(medidas[0]), Integer.parseInt(medidas[1])));
                }
            }
        }
        if (sizes.isEmpty()) {
            sizes.add(new AdSize(1, 1));
        }
        return sizes.toArray(new AdSize[0]);
    }

    /**
     * Pide un banner para la pantalla y lo muestra en su hueco (publiLayout) cuando carga.
     */
    public static void loadDfp(Activity activity, String idSeccion, String posicion) {
        if (!Constants.PUBLI_ENABLED) {
            return;
        }

        final LinearLayout layout = activity.findViewById(R.id.publiLayout);
        final PublisherAdView publisherAdView = new PublisherAdView(activity);
        publisherAdView.setAdSizes(getAdSizeToCall());

        // As in the list adapter, a 1x1 size sends no request.
        if (publisherAdView.getAdSize().equals(new AdSize(1, 1))) {
            return;
        }

        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder()
                .addCustomTargeting(KEY_TAG_TYPE, "int")
                .addCustomTargeting(KEY_TAG_POS, posicion);
        if (!Constants.PUBLI_PERSONALIZADA) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        publisherAdView.setAdUnitId("/" + Constants.PUBLI_KEY + Constants.PUBLI_ZONA + idSeccion);
        publisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                layout.removeAllViews();
                layout.addView(publisherAdView);
            }
        });
        publisherAdView.loadAd(builder.build());
    }
}
