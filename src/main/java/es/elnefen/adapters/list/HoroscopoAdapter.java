/*
 * Feeds an Android list of zodiac-sign rows mixed with advertising rows. When advertising is
 * enabled, the constructor inserts empty Signo placeholders into the caller's list at the banner
 * positions from AdManager, so getCount and getItem include them. getItemViewType then marks those
 * positions as banner rows and one configured position as the Teads row. getView builds each row:
 * a sign row takes its date range and icon from arrays indexed by its position minus the banners
 * above it; a banner row requests an ad or re-shows one cached in bannerMap; the Teads row is
 * loaded and then reused. A loaded banner stays cached for its position until the timer started by
 * bannerLock runs out.
 */
package es.elnefen.adapters.list;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import es.elnefen.ads.AdManager;
import es.elnefen.gui.ElnefenGui;
import es.elnefen.model.horoscopo.Signo;
import es.elnefen.statics.Constants;
import es.elnefen.tracking.TrackingManager;
import es.briravel.diezminutos.R;

import java.util.ArrayList;
import java.util.HashMap;

import tv.teads.sdk.android.AdFailedReason;
import tv.teads.sdk.android.InReadAdView;
import tv.teads.sdk.android.TeadsListener;

public class HoroscopoAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Signo> mItems;
    private String mSectionName;
    private String mSectionId;
    /**
     * Counts banners that finished loading; it is read only by the log messages.
     */
    private int contPubli;
    /**
     * Positions of the banner rows, taken from AdManager; if getListBanner throws, this stays
     * null.
     */
    private int[] listBanner;
    /**
     * Holds the loaded banner view for each list position, set by bannerLock and reset to null
     * when its timer fires; a non-null entry makes getView re-show that view instead of requesting
     * a new one.
     */
    private HashMap<Integer, PublisherAdView> bannerMap;
    /**
     * Both arrays run from Aries to Pisces, and getView picks an entry by pos minus getResta(pos),
     * so the sign items must come in this same zodiac order for the name, date and icon to agree.
     */
    private int[] imageIds;
    private String[] fechas;
    private DisplayImageOptions mOptions;

    /**
     * View type codes returned by getItemViewType and switched on in getView.
     */
    private static final int BANNER_ITEM = 0, LIST_ITEM = 1, TEADS_ITEM = 2;
    private final int mTeadsPosition;
    /**
     * Set by the Teads listener once an ad loads; from then on getView returns mTeadsView instead
     * of inflating and loading again.
     */
    private boolean mTeadsMostrado = false;
    private View mTeadsView;

    public HoroscopoAdapter(Context context, ArrayList<Signo> items, String sectionId, String sectionName, int teadsPosition) {
        mContext = context;
        mItems = items;
        // The loading, empty-uri and failure states all show the same placeholder drawable, and
        // images are cached both in memory and on disk.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.resource_list)
                .showImageForEmptyUri(R.drawable.resource_list)
                .showImageOnFail(R.drawable.resource_list)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        mSectionId = sectionId;
        mSectionName = sectionName;
        contPubli = 0;
        bannerMap = new HashMap<Integer, PublisherAdView>();
        this.mTeadsPosition = teadsPosition;
        try {
            listBanner = AdManager.getListBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Constants.PUBLI_ENABLED) {
            for (int x : listBanner) {
                Signo item = new Signo();
                // Each placeholder goes into the caller's own list at index x, shifting later
                // items down by one; the size check skips positions past the end, since add at
                // size() appends. With banners {3, 8} and twelve signs, the signs end up at
                // positions 0-2, 4-7 and 9-13.
                if (mItems.size() >= x)
                    mItems.add(x, item);
            }
        }
        // Images ids
        imageIds = new int[]{
                R.drawable.horoscopo_peque_aries, R.drawable.horoscopo_peque_tauro,
                R.drawable.horoscopo_peque_geminis, R.drawable.horoscopo_peque_cancer,
                R.drawable.horoscopo_peque_leo, R.drawable.horoscopo_peque_virgo,
                R.drawable.horoscopo_peque_libra, R.drawable.horoscopo_peque_escorpio,
                R.drawable.horoscopo_peque_sagitario, R.drawable.horoscopo_peque_capricornio,
                R.drawable.horoscopo_peque_acuario, R.drawable.horoscopo_peque_piscis};
        // Date ranges
        fechas = new String[]{"21 Marzo - 20 Abril", "21 Abril - 20 Mayo", "21 Mayo - 21 Junio", "22 Junio - 22 Julio",
                "23 Julio - 23 Agosto", "24 Agosto - 23 Septiembre", "24 Septiembre - 23 Octubre",
                "24 Octubre - 22 Noviembre", "23 Noviembre - 21 Diciembre", "22 Diciembre - 20 Enero",
                "21 Enero - 18 Febrero", "19 Febrero - 20 Marzo"};


    }

    /**
     * Groups the views looked up for one row; a new instance is built in each getView call and is
     * never attached to the view as a tag.
     */
    private static class ViewHolder {
        LinearLayout publi;
        TextView nombre;
        TextView fecha;
        ImageView icon;
        InReadAdView teads;
    }

    @Override
    public int getCount() {
        // Includes the banner placeholders inserted by the constructor.
        return mItems.size();
    }

    @Override
    public Object getItem(int pos) {
        return mItems.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public int getItemViewType(int pos) {
        // With advertising off, every row is a sign row, and the Teads position is ignored as
        // well.
        if (!Constants.PUBLI_ENABLED)
            return LIST_ITEM;
        // This check comes before the banner list, so the Teads row takes this position whatever
        // item is stored there; no placeholder is inserted for it.
        if (pos == mTeadsPosition) {
            return TEADS_ITEM;
        }
        try {
            // Only the null check uses PUBLI_BANNER_LIST; the positions compared come from
            // listBanner.
            if (Constants.PUBLI_BANNER_LIST != null) {
                for (int x : listBanner) {
                    if (x == pos) {
                        return BANNER_ITEM;
                    }
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return LIST_ITEM;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        // A fresh view is inflated for every bind and convertView is never reused. Once its ad has
        // loaded, the Teads row returns the view that holds it.
        View view = convertView;
        ViewHolder holder = new ViewHolder();
        int type = getItemViewType(pos);
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (type) {
            case BANNER_ITEM:
                try {
                    view = vi.inflate(R.layout.banner_item, null);
                    holder.publi = view.findViewById(R.id.publiListLayout);
                    // Ads are requested or shown only while the section on screen matches this
                    // adapter's section; otherwise the row stays an empty banner layout.
                    if (Constants.PUBLI_ARRAY && ElnefenGui.SECTION_ACTUAL.equalsIgnoreCase(mSectionId)) {
                        // A non-null entry means an ad loaded here less than PUBLI_TIMER_GLOBAL ms
                        // ago, so that view is moved into the new layout instead of making another
                        // request.
                        if (bannerMap.get(pos) == null) {
                            adRequest(view, holder, pos);
                        } else {
                            holder.publi.removeAllViewsInLayout();
                            printLineAds(holder.publi, bannerMap.get(pos));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case LIST_ITEM:
                try {
                    view = vi.inflate(R.layout.horoscopo_item, null);
                    // TextView
                    holder.nombre = view.findViewById(R.id.horoscopo_name);
                    holder.fecha = view.findViewById(R.id.horoscopo_fecha);
                    // ImageView
                    holder.icon = view.findViewById(R.id.horoscopo_icon);
                    Signo s = mItems.get(pos);
                    String nombre = s.getNombre();
                    // Cancer and Geminis get fixed accented spellings, while other names are
                    // lowercased and then get an upper-case first letter. An empty name makes
                    // capitalize throw, and the outer catch then leaves the date and icon unset.
                    if (nombre.equalsIgnoreCase("cancer")) {
                        holder.nombre.setText("Cáncer");
                    } else if (nombre.equalsIgnoreCase("geminis")) {
                        holder.nombre.setText("Géminis");
                    } else
                        holder.nombre.setText(Html.fromHtml(capitalize(s.getNombre().toLowerCase())));
                    // getResta counts the banner slots above pos, which turns the list position
                    // back into the sign's 0..11 index: with banners {3, 8}, position 9 gives 9 -
                    // 2 = 7 in both fechas and imageIds.
                    holder.fecha.setText(fechas[pos - getResta(pos)]);
                    try {
                        ImageLoader.getInstance().displayImage("drawable://" + imageIds[pos - getResta(pos)], holder.icon, mOptions);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TEADS_ITEM:
                // Avoid teads repetitions
                if (!mTeadsMostrado) {
                    Log.v("***AdManager***","Teads Position -- " + mSectionName + " -- " + mTeadsPosition);
                    TrackingManager.tagEvent("teads","listado",mSectionName);
                    view = vi.inflate(R.layout.banner_item_list, null);
                    // Kept so that later binds can return this same view once the ad has loaded.
                    mTeadsView = view;
                    holder.teads = view.findViewById(R.id.adview);
                    // PUBLI_KEY_TEADS must be a decimal integer string; otherwise parseInt throws
                    // NumberFormatException.
                    holder.teads.setPid(Integer.parseInt(Constants.PUBLI_KEY_TEADS));
                    holder.teads.setListener(new TeadsListener() {
                        @Override
                        public void onAdLoaded(float v) {
                            mTeadsMostrado = true;
                        }

                        @Override
                        public void onAdFailedToLoad(AdFailedReason adFailedReason) {
                        }

                        @Override
                        public void closeAd() {
                        }

                        @Override
                        public void onAdDisplayed() {
                        }

                        @Override
                        public void onError(String s) {
                        }
                    });
                    holder.teads.load();
                } else {
                    view = mTeadsView;
                }
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Upper-cases the first character and keeps the rest; an empty string throws
     * StringIndexOutOfBoundsException.
     */
    private String capitalize(final String line) {
        return Character.toUpperCase(line.charAt(0)) + line.substring(1);
    }


    /**
     * Builds and starts a Google Ad Manager banner request for one banner row, and the listener
     * below places the result in the row's publiListLayout. The layout is cleared first, so the
     * row shows nothing until an ad loads, and it is cleared again if the size check fails or
     * loading fails.
     */
    public void adRequest(final View view, final HoroscopoAdapter.ViewHolder holder, final int pos) {
        final LinearLayout layout = view.findViewById(R.id.publiListLayout);
        clearView(layout);
        try {
            final PublisherAdView mPublisherAdView = new PublisherAdView(mContext);
            mPublisherAdView.setAdSizes(AdManager.getAdSizeToCall());
            // If the sizes from AdManager leave the view reporting 1x1, no request is sent and the
            // slot stays empty.
            if (!mPublisherAdView.getAdSize().equals(new AdSize(1, 1))) {
                PublisherAdRequest adRequest;
                // Both branches send the same targeting; the non-personalized one also passes
                // npa=1 to the AdMob adapter, which asks for non-personalized ads.
                if (Constants.PUBLI_PERSONALIZADA) {
                    adRequest = new PublisherAdRequest.Builder()
                            .addCustomTargeting(AdManager.KEY_TAG_TYPE, "int")
                            .addCustomTargeting(AdManager.KEY_TAG_POS, "listado")
                            .addCustomTargeting(AdManager.KEY_TAG_LIST, String.valueOf(getPosInArray(pos))).build();
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequest = new PublisherAdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .addCustomTargeting(AdManager.KEY_TAG_TYPE, "int")
                            .addCustomTargeting(AdManager.KEY_TAG_POS, "listado")
                            .addCustomTargeting(AdManager.KEY_TAG_LIST, String.valueOf(getPosInArray(pos))).build();
                }

                // The ad unit path is a leading slash followed by the key, zone and section id,
                // joined with no separators.
                mPublisherAdView.setAdUnitId("/" + Constants.PUBLI_KEY + Constants.PUBLI_ZONA + mSectionId);
                mPublisherAdView.loadAd(adRequest);
                mPublisherAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                        Log.v("***AdManager***", "loadDfpBanner() -- onAdOpened() -- " + mSectionName + " -- " + contPubli + " -- " + pos);

                    }

                    @Override
                    public void onAdLoaded() {
                        // Runs only after a successful load: the ad is moved into this row's
                        // layout and then cached for the position, so rebinding the row within the
                        // timer window re-shows it.
                        contPubli++;
                        printLineAds(layout, mPublisherAdView);
                        Log.v("***AdManager***", "loadDfpBanner() -- onAdLoaded() -- " + mSectionName + " -- " + contPubli + " -- " + pos);
                        try {
                            bannerLock(pos, mPublisherAdView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        Log.v("***AdManager***", "loadDfpBanner() -- onAdClosed() -- " + mSectionName + " -- " + contPubli + " -- " + pos);

                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.v("***AdManager***", "loadDfpBanner() -- onAdLeftApplication() -- " + mSectionName + " -- " + contPubli + " -- " + pos);

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (holder.publi != null) {
                            // On failure the row is emptied instead of keeping a partial frame.
                            clearView(layout);
                        }
                        Log.v("***AdManager***", "loadDfpBanner() -- onAdFailedToLoad(errorCode - " + errorCode + ") -- " + mSectionName + " -- " + contPubli + " -- " + pos);
                    }
                });
            } else {
                clearView(layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the layout's content with a framed ad block: a 2px divider, a centred PUBLICIDAD
     * label, the ad view, and a second 2px divider with a 20px top margin. It then applies the
     * background colour and vertical margins from item_padding_medium. Color.parseColor throws
     * IllegalArgumentException if a colour constant is not a valid colour string.
     */
    private void printLineAds(LinearLayout layout, View view) {

        final LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        lineParams.setMargins(0, 0, 0, 0);
        final LayoutParams lineParamsTop = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        lineParamsTop.setMargins(0, 20, 0, 0);
        final LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textParams.setMargins(0, 15, 0, 10);
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.item_padding_medium), 0, (int) mContext.getResources().getDimension(R.dimen.item_padding_medium));

        clearView(layout);

        final TextView publicidad = new TextView(mContext);
        publicidad.setLayoutParams(textParams);
        publicidad.setText("PUBLICIDAD");
        publicidad.setTextColor(Color.parseColor(Constants.PUBLI_TEXT_COLOR));
        publicidad.setTextSize(10);
        publicidad.setGravity(Gravity.CENTER_HORIZONTAL);

        final View line = new View(mContext);
        line.setLayoutParams(lineParams);
        line.setBackgroundColor(Color.parseColor(Constants.PUBLI_LINE_COLOR));
        final View lineTop = new View(mContext);
        lineTop.setLayoutParams(lineParamsTop);
        lineTop.setBackgroundColor(Color.parseColor(Constants.PUBLI_LINE_COLOR));


        layout.addView(line);
        layout.addView(publicidad);
        // A view can have only one parent, so a cached ad still attached to an earlier row is
        // detached first; otherwise addView would throw IllegalStateException.
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        layout.addView(view);
        layout.addView(lineTop);

        layout.setBackgroundColor(Color.parseColor(Constants.PUBLI_BG_COLOR));
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Returns the 1-based index of pos in listBanner, or 0 when pos is not a banner position; with
     * {3, 8}, 3 maps to 1 and 8 maps to 2.
     */
    private int getPosInArray(int pos) {
        for (int i = 0; i < listBanner.length; i++) {
            if (pos == listBanner[i]) {
                return ++i;
            }
        }
        return 0;
    }

    /**
     * Caches the loaded ad for pos and posts a reset on a Handler bound to the current thread's
     * looper. After PUBLI_TIMER_GLOBAL milliseconds the entry is set to null, which getView treats
     * as empty, so the next bind of that row requests a fresh ad. Each load posts its own reset.
     */
    private void bannerLock(final int pos, PublisherAdView view) {
        Log.v("***AdManager***", "Bloqueo pos -- " + pos + " -- " + mSectionName);
        bannerMap.put(pos, view);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bannerMap.put(pos, null);
                Log.v("***AdManager***", "Desbloqueo pos -- " + pos + " -- " + mSectionName);
            }
        }, Constants.PUBLI_TIMER_GLOBAL);
    }

    /**
     * Sets margins back to zero and removes all children, undoing what printLineAds set up; a null
     * layout is ignored.
     */
    private void clearView(LinearLayout layout) {
        if (layout != null) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            layout.setLayoutParams(layoutParams);
            layout.removeAllViews();
        }
    }

    /**
     * Counts the banner positions before pos by scanning AdManager.getListBanner() afresh rather
     * than the listBanner field. It returns the first index whose banner is at or after pos, or
     * the full count once pos is past the last banner. With {3, 8}: pos 2 gives 0, pos 5 gives 1
     * and pos 9 gives 2. An empty list, or advertising turned off, gives 0.
     */
    private int getResta(int pos) {
        if (Constants.PUBLI_ENABLED) {
            int[] publis = AdManager.getListBanner();
            for (int i = 0; i < publis.length; i++) {
                if (pos == publis[i] || pos < publis[i]) {
                    return i;
                } else if (pos > publis[publis.length - 1]) {
                    return publis.length;
                }
            }
        }

        return 0;
    }
}
