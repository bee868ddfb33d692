package es.elnefen.gui.video;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import es.elnefen.statics.Constants;

/**
 * Reproduce en un WebView el vídeo de YouTube "id_video" de un artículo
 */
public class VideoDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView web = new WebView(this);
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("id_video"));
        setContentView(web);
    }

    @Override
    protected void onDestroy() {
        // PortadaDetailFragment holds the tracking while the video plays.
        Constants.PUBLI_LOCK = false;
        super.onDestroy();
    }
}
