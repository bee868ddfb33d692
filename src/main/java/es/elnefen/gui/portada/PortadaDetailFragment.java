/*
 * Renders one news item in a WebView as an HTML page built from its title, lead, full photo and
 * body, with a grid of its gallery images below. The item and the section name and id arrive as
 * fragment arguments. onCreateView reads them, sets up the WebView and calls loadView, which fills
 * both the WebView and the grid. Tapping a grid image opens ImageDetailActivity with the whole
 * image list. When the page requests a YouTube video-info URL, the fragment opens
 * VideoDetailActivity instead and marks itself to redraw on the next onResume.
 */
package es.elnefen.gui.portada;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import es.elnefen.adapters.grid.GridImageAdapter;
import es.elnefen.gui.image.ImageDetailActivity;
import es.elnefen.gui.video.VideoDetailActivity;
import es.elnefen.model.image.Image;
import es.elnefen.model.rss.Noticia;
import es.elnefen.statics.Constants;
import es.elnefen.view.customGridView.ScrollableGridView;
import es.briravel.diezminutos.R;

import java.util.ArrayList;

public class PortadaDetailFragment extends Fragment{

	private String mIdSeccion;
	private String mNombreSeccion;
	private Noticia mNoticia;
	private Context mContext;
	private View mView;
	private WebView mWebView;
	private ImageView mFotoFull;
	private ScrollableGridView mGridView;
	private ArrayList<Image> mImagenes;
	/**
	 * Set when a video is launched from the page, and consumed and reset in onResume.
	 */
	private boolean needRefresh = false;
	private SharedPreferences mPreferences;
	private RelativeLayout mProgress;
	private RelativeLayout mSinContenido;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    mView = inflater.inflate(R.layout.portada_detail_fragment, container, false);
	    mContext = getContext();

	    Bundle args = getArguments();
	    if(args != null){
		    mIdSeccion = args.getString("id_seccion");
		    mNombreSeccion = args.getString("nombre_seccion");
		   	mNoticia = (Noticia) args.getSerializable("noticia");
	    }

	    mProgress = mView.findViewById(R.id.progress);
		mSinContenido = mView.findViewById(R.id.sin_contenido);
	  
	    // The text zoom comes from LETRA_SIZE in this preferences file, and defaults to 100
	    // percent when unset.
	    mPreferences = mContext.getSharedPreferences("LETRA_PREFERENCES", Context.MODE_PRIVATE);
 
	    mWebView = mView.findViewById(R.id.web);
	    mWebView.setWebViewClient(new GaleriaWebClient());
      
	   	loadView();

	   	return mView;
	}

	private void loadGallery(){
		
		// An item without a gallery leaves the grid with no adapter, so it shows nothing.
		if(mNoticia.getImagenes() == null) return;

		GridImageAdapter adapter = new GridImageAdapter(getActivity(), mNoticia.getImagenes());
		mGridView.setAdapter(adapter);
	}
	
	protected void showImage(int position) {
        // ShowPicture
		Intent intent = new Intent(getActivity().getApplicationContext(),
				ImageDetailActivity.class);
		// position indexes mImagenes, which loadView took from the same getImagenes() result that
		// the grid adapter shows.
		intent.putExtra("imagen", mImagenes.get(position));
		intent.putExtra("titulo_noticia", mNoticia.getTitulo());
		intent.putExtra("nombre_seccion", mNombreSeccion);
		intent.putExtra("id_seccion", mIdSeccion);
		intent.putExtra("posicion", position);
		intent.putExtra("url_noticia", mNoticia.getUrl());
		intent.putExtra("tamano", mImagenes.size());
		intent.putExtra("lista_imagenes", mImagenes);
		startActivity(intent);
	}
	
	@Override
	public void onDestroy() {
		// Empties the list, detaches the bitmap and detaches the adapter, so these objects no
		// longer hold references once the fragment is gone.
		if(mImagenes != null){
			mImagenes.clear();
			mImagenes = null;
		}

		if(mFotoFull != null){
			mFotoFull.setImageBitmap(null);
			mFotoFull = null;
		}

		if(mGridView != null){
			mGridView.setAdapter(null);
			mGridView = null;
		}

		System.gc();

		super.onDestroy();
	}

	@Override
	public void onDestroyView(){

		// Only the references are dropped here; loadView finds the grid again from mView when it
		// next runs.
		if(mImagenes != null){
			mImagenes = null;
		}

		if(mFotoFull != null){
			mFotoFull = null;
		}

		if(mGridView != null){
			mGridView = null;
		}

		System.gc();

		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the page after returning from a video, because the WebView was reloaded and
		// emptied when the video was launched.
		if(needRefresh){
			loadView();
		}

		needRefresh = false;
	}

	private void loadView(){
		
		// A null item, from a feed that failed to parse, leaves the page blank and the grid
		// without a click listener.
		if(mNoticia == null) return;
		
		mImagenes = mNoticia.getImagenes();

	   	mGridView = mView.findViewById(R.id.gridview);
	   	mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
	   		@Override
	   		public void onItemClick(AdapterView parent, View view, int position,
	   				long id) {
	   			showImage(position);
	   		}
		
	   	});

		
		pintarDatosNoticia();
		loadGallery();
	}
	
	public void pintarDatosNoticia(){
		
	    mWebView.getSettings().setJavaScriptEnabled(true);
	    // Text zoom is given as a percentage, so a stored value of 120 renders text at 1.2 times
	    // its size.
	    mWebView.getSettings().setTextZoom(mPreferences.getInt("LETRA_SIZE", 100));
	    
	    // The lead and the body are inserted as raw HTML. Only the title and the photo URL are
	    // escaped: for example, "A & B" becomes "A &amp; B".
	    String entradilla = mNoticia.getEntradilla() != null ?
                "<div id=\"entradilla\">" + mNoticia.getEntradilla() + "</div>" : "";

        String content = mNoticia.getTexto() != null ?
                "<div id=\"texto\">"+mNoticia.getTexto()+"</div>" : "";

		// A missing title or photo URL produces the literal text "null" in the page.
		String titulo = mNoticia.getTitulo() != null ? TextUtils.htmlEncode(mNoticia.getTitulo()) : "null";
		String fotoFull = mNoticia.getFotoFull() != null ? TextUtils.htmlEncode(mNoticia.getFotoFull()) : "null";

		try {
			mWebView.loadDataWithBaseURL(null, "<html>" +
					"<head>" +
					"<meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable = no\"/>" +
					"<style type=\"text/css\"> " +
					"body {margin: 10px;} " +
					"img {width: 100%; margin: auto;} " +
                    "div {width: 100% !important;} " +
					"iframe {width: 100% !important; margin: auto;} " +
					"figure {width: 100%; margin: auto;} " +
					"a {color:#000000; font-weight: bold} " +
					"h1,h2,h3,h4,h5,h6 {font-family: \"PlayfairDisplay-Bold\"; font-size: 20px; color: #000000;} " +
					"@font-face {" +
				  		"font-family: 'PlayfairDisplay-Bold'; " +
				  		"src: url('file:///android_asset/fonts/PlayfairDisplay-Bold.ttf');} " +
                    "@font-face {" +
                    "font-family: 'Yantramanav-Light'; " +
                    "src: url('file:///android_asset/fonts/Yantramanav-Light.ttf');} " +
                    "@font-face {" +
                    "font-family: 'Yantramanav-Bold'; " +
                    "src: url('file:///android_asset/fonts/Yantramanav-Bold.ttf');} " +
					"#imagen {float: left; padding-right: 10px; padding-top: 5px;} " +
					"#title {font-family: \"PlayfairDisplay-Bold\"; font-size: 20px; color: #000000; padding-top: 5px;} " +
					"#entradilla {font-family: \"Yantramanav-Bold\"; font-size: 18px; color: #000000;} " +
					"#texto {font-family: \"Yantramanav-Light\"; font-size: 18px;color: #000000;} " +
					"</style>" +
					"<body>" +
					"<div id=\"title\">"+titulo+"</div>" +
					entradilla +
					"<img src='"+fotoFull+"'/></br>" +
					content +
					"</body></html>", "text/html", "UTF-8", "null");
		}catch (Exception e){
			e.printStackTrace();
			mProgress.setVisibility(View.GONE);
			mSinContenido.setVisibility(View.VISIBLE);
		}
	}

	public Noticia getNoticia(){
		return mNoticia;
	}

	/**
	 * Ties the progress overlay to page loading. An error shows the no-content view only for the
	 * main frame, so a failing image or iframe does not hide a page that otherwise loaded.
	 */
	private class GaleriaWebClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap icon) {
			super.onPageStarted(view, url, icon);
			mProgress.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mProgress.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error){
			super.onReceivedError(view, request, error);
			if (request.isForMainFrame()) {
				mProgress.setVisibility(View.INVISIBLE);
				mSinContenido.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onLoadResource (WebView view, String url) {

			// The request's query string is split on "&" and the value of the first pair starting
			// with video_id is taken. For example, "video_id=abc&el=embedded" gives the id "abc".
			if(url.startsWith("https://www.youtube.com/get_video_info?")){
				try{
					url = url.replace("https://www.youtube.com/get_video_info?", "");
					String[] array = url.split("&");
					String id = null;

					for(String aux : array){
						if(aux.startsWith("video_id")){
							id = aux.split("=")[1];
							break;
						}
					}

					if(id != null){
						Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
						intent.putExtra("id_video", id);
						intent.putExtra("id_seccion", mIdSeccion);
						startActivity(intent);
						// After the video activity starts, the embedded player is reloaded and
						// cleared, and needRefresh makes onResume rebuild the page.
						view.reload();
						mWebView.removeAllViewsInLayout();
						needRefresh = true;
						Constants.PUBLI_LOCK = true;
					}

				}catch (Exception e){
					e.printStackTrace();
				}

			}else{
				super.onLoadResource (view, url);
			}
		}
	}


}
