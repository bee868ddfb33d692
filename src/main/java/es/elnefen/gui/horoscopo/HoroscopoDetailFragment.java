/*
 * Renders one sign's three predictions (love, luck, work) in a WebView, along with the sign's
 * large image. The pager in HoroscopoDetailActivity creates these fragments through their
 * arguments. onCreateView reads the arguments. It picks the name and image from the position
 * index, then loads an HTML page built from the prediction strings. The text size comes from a
 * saved preference. The getters let the activity build a share message from whichever fragment is
 * visible. An inner WebViewClient switches between the progress, content and "no content" views as
 * the page loads or fails.
 */
package es.elnefen.gui.horoscopo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import es.briravel.diezminutos.R;

public class HoroscopoDetailFragment extends Fragment {

    private WebView mWebView;
    private Context mContext;
    private String mSigno;
    private String mPrediccionAmor;
    private String mPrediccionSuerte;
    private String mPrediccionTrabajo;
    /**
     * Pager position of this sign, used only to choose the image and mSigno in the switch below.
     */
    private int mTipo;
    private RelativeLayout mProgress;
    private RelativeLayout mSinContenido;
    private SharedPreferences mPreferences;
    private String mShareUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View mLayout = inflater.inflate(R.layout.horoscopo_detail_fragment, container, false);

        mContext = getContext();

        // Without arguments, every prediction stays null and mTipo stays 0, which shows Aries.
        Bundle args = getArguments();
        if (args != null) {
            mTipo = args.getInt("signo");
            mPrediccionAmor = args.getString("amor");
            mPrediccionSuerte = args.getString("suerte");
            mPrediccionTrabajo = args.getString("trabajo");
            mShareUrl = args.getString("url_share");
        }

        mProgress = mLayout.findViewById(R.id.progress);
        mSinContenido = mLayout.findViewById(R.id.sin_contenido);

        //Preferences
        mPreferences = mContext.getSharedPreferences("LETRA_PREFERENCES", Context.MODE_PRIVATE);

        ImageView imageView = mLayout.findViewById(R.id.horoscopo_imageView_signoGrande);

        // The position sets the sign, so the order of the section's list must follow this table;
        // an index outside 0 to 11 keeps the layout's default image and leaves mSigno null.
        switch (mTipo) {
            case 0:
                imageView.setImageResource(R.drawable.horoscopo_grande_aries);
                mSigno = "Aries";
                break;
            case 1:
                imageView.setImageResource(R.drawable.horoscopo_grande_tauro);
                mSigno = "Tauro";
                break;
            case 2:
                imageView.setImageResource(R.drawable.horoscopo_grande_geminis);
                mSigno = "Géminis";

                break;
            case 3:
                imageView.setImageResource(R.drawable.horoscopo_grande_cancer);
                mSigno = "Cáncer";
                break;
            case 4:
                imageView.setImageResource(R.drawable.horoscopo_grande_leo);
                mSigno = "Leo";
                break;
            case 5:
                imageView.setImageResource(R.drawable.horoscopo_grande_virgo);
                mSigno = "Virgo";
                break;
            case 6:
                imageView.setImageResource(R.drawable.horoscopo_grande_libra);
                mSigno = "Libra";
                break;
            case 7:
                imageView.setImageResource(R.drawable.horoscopo_grande_escorpio);
                mSigno = "Escorpio";
                break;
            case 8:
                imageView.setImageResource(R.drawable.horoscopo_grande_sagitario);
                mSigno = "Sagitario";
                break;
            case 9:
                imageView.setImageResource(R.drawable.horoscopo_grande_capricornio);
                mSigno = "Capricornio";
                break;
            case 10:
                imageView.setImageResource(R.drawable.horoscopo_grande_acuario);
                mSigno = "Acuario";
                break;
            case 11:
                imageView.setImageResource(R.drawable.horoscopo_grande_piscis);
                mSigno = "Piscis";
                break;
        }

        mWebView = mLayout.findViewById(R.id.horoscopo_webView_prediccion);
        // Must be set before loading, so the progress and error views react to this first load.
        mWebView.setWebViewClient(new HoroscopoWebClient());

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Applies the saved text size percentage; 100 means unscaled, 150 means text one and a
        // half times larger.
        mWebView.getSettings().setTextZoom(mPreferences.getInt("LETRA_SIZE", 100));

        // The prediction strings are inserted as raw HTML, so any markup inside them renders
        // instead of showing as text.
        String texto = "<!DOCTYPE html>" +
                "<head><meta charset=\"UTF-8\" name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                "<style type=\"text/css\"> " +
                "body {margin: 10px;} " +
                "img {width: 100%; margin: auto;} " +
                "div {width: 100% !important;} " +
                "iframe {width: 100% !important; margin: auto;} figure {width: 100%; margin: auto;} a {color:#000000; font-weight: bold} " +
                "h1,h2,h3,h4,h5,h6 {font-family: \"PlayfairDisplay-Bold\"; font-size: 20px; color: #000000;} " +
                "@font-face {font-family: 'PlayfairDisplay-Bold'; src: url('file:///android_asset/fonts/PlayfairDisplay-Bold.ttf');} " +
                "@font-face {font-family: 'Yantramanav-Light'; src: url('file:///android_asset/fonts/Yantramanav-Light.ttf');} " +
                "@font-face {font-family: 'Yantramanav-Bold'; src: url('file:///android_asset/fonts/Yantramanav-Bold.ttf');} " +
                "#imagen {float: left; padding-right: 10px; padding-top: 5px;} " +
                "#title {font-family: \"PlayfairDisplay-Bold\"; font-size: 20px; color: #000000; padding-top: 5px;} " +
                "#entradilla {font-family: \"Yantramanav-Bold\"; font-size: 18px; color: #000000;} " +
                "#texto {font-family: \"Yantramanav-Light\"; font-size: 18px;color: #000000;} " +
                "</style></head>" +
                "<body><p><span id='title'>Amor: </span><span id='texto'>" + mPrediccionAmor + "</span></p>" +
                "<p><span id='title'>Suerte: </span><span id='texto'>" + mPrediccionSuerte + "</span></p>" +
                "<p><span id='title'>Trabajo: </span><span id='texto'>" + mPrediccionTrabajo + "</span></p></body></html>";

        // The asset base URL lets resources in the page resolve against the app's asset folder,
        // where the fonts named in the CSS live.
        mWebView.loadDataWithBaseURL("file:///android_asset/", texto, "text/html", "utf-8", null);

        return mLayout;
    }

    // Getters --------------------------------------------------------------------------------------------------------
    public String getSigno() {
        // Null when mTipo was outside 0 to 11, and that null then ends up in the activity's share
        // message.
        return mSigno;
    }

    public String getPrediccionAmor() {
        return mPrediccionAmor;
    }

    public String getPrediccionSuerte() {
        return mPrediccionSuerte;
    }

    public String getPrediccionTrabajo() {
        return mPrediccionTrabajo;
    }


    public String getShareUrl() {
        return mShareUrl;
    }

    // Inner Classes --------------------------------------------------------------------------------------------------
    private class HoroscopoWebClient extends WebViewClient {

        /**
         * Shows the spinner when the page starts loading; onPageFinished hides it.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // INVISIBLE rather than GONE keeps the spinner's space in the layout.
            mProgress.setVisibility(View.INVISIBLE);
            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a failure of the page itself shows the "no content" view; a failed font or
            // image load is ignored.
            if (request.isForMainFrame()) {
                mProgress.setVisibility(View.GONE);
                mSinContenido.setVisibility(View.VISIBLE);
            }
        }
    }
}
