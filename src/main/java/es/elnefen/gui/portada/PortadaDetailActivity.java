/*
 * Shows one section's covers as a swipeable pager of news detail pages. onCreate takes the start
 * position and the section name and id from the intent extras, and reads the section's cover list
 * from Datos.getListaLectura(). A background task then parses each cover's RSS feed and keeps the
 * first item of each. It builds one PortadaDetailFragment per item and opens the pager at the
 * start position. mPosicion tracks the shown page and is shared by tracking, ads and sharing.
 * Sharing first makes sure the write-storage permission is held, then saves the current item's
 * full photo as a JPEG and opens ShareDialog with that file.
 */
package es.elnefen.gui.portada;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import es.elnefen.adapters.pager.PagerAdapter;
import es.elnefen.ads.AdManager;
import es.elnefen.gui.ajustes.AjustesActivity;
import es.elnefen.model.portada.Portada;
import es.elnefen.model.rss.Noticia;
import es.elnefen.params.ParamsManager;
import es.elnefen.share.ShareDialog;
import es.elnefen.statics.Datos;
import es.elnefen.tracking.TrackingManager;
import es.elnefen.view.customSlidingMenu.MenuSliding;
import es.elnefen.xml.parsers.RssParser;
import es.briravel.diezminutos.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PortadaDetailActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private Context mContext;
	/**
	 * Index of the shown page, used for mListaPortadas, mListaDetail and mFragments alike, because
	 * the task adds exactly one entry per cover, in order.
	 */
	private int mPosicion;
	private RelativeLayout mProgress;
	private MenuSliding mSliding;
	
	private List<PortadaDetailFragment> mFragments;
	private String mNombreSeccion;
	private String mIdSeccion;
	private PortadaDetailFragment mFragmentActual;
	private ArrayList<Portada> mListaPortadas = new ArrayList<Portada>();
	private ArrayList<Noticia> mListaDetail = new ArrayList<Noticia>();
	/**
	 * Written by DownloadImageShare in the background and read in its onPostExecute when the share
	 * dialog opens.
	 */
	private File mFile = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portada_detail_activity);

		mContext = this;

		try{
			Bundle extras = getIntent().getExtras();

			if (extras != null){
				mPosicion = extras.getInt("posicion");
				mNombreSeccion = extras.getString("nombre_seccion");
				mIdSeccion = extras.getString("id_seccion");
				// If the map entry cannot be cast, the exception is caught below and
				// mListaPortadas keeps its empty initial list, so the task later yields no pages.
				mListaPortadas = (ArrayList<Portada>) Datos.getListaLectura().get(mIdSeccion);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		mProgress = findViewById(R.id.progress);
		mProgress.setVisibility(View.VISIBLE);

		// This must run after the extras are read, because it puts mNombreSeccion into the title
		// bar.
		loadBar();
		new PortadaDetailTask().execute();
	}
	
	private void loadBar(){

		try{
			mSliding = new MenuSliding(this);
			mSliding.getLvSections().setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// The last entry of the section list opens the settings screen; every other
					// entry goes to MenuSliding.lanzarIntent. With 8 sections, for example,
					// position 7 opens AjustesActivity and positions 0 to 6 are delegated.
					if(ParamsManager.getSections().size() - 1 == position){

						Intent intent = new Intent(mContext, AjustesActivity.class);
						intent.putExtra("id_seccion", "ajustes");
						intent.putExtra("nombre_seccion", "Ajustes");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mContext.startActivity(intent);

					}else{
						mSliding.lanzarIntent(position);
					}

					// Called after either branch, once the tapped entry has been handled.
					mSliding.openSlidingMenu(view);
				}
			});

			ImageView btClose = findViewById(R.id.menubutton);
			btClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mSliding.openSlidingMenu(v);
				}
			});

			ImageView btCompartir = findViewById(R.id.sharebutton);
			btCompartir.setOnClickListener(this);

			ImageView icon = findViewById(R.id.menuicon);
			icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mSliding.lanzarIntent(0);
				}
			});

			TextView title = findViewById(R.id.titleSeccion);
			title.setText(mNombreSeccion);

		}catch (Exception e){
			e.printStackTrace();
		}	
	}
	
	/**
	 * Makes one fragment per parsed item, passing the item serialized along with the section name
	 * and id. The result fills mFragments, which the share path indexes by mPosicion. If an
	 * exception occurs partway, the fragments made so far are returned.
	 */
	private List<PortadaDetailFragment> initViewPager(){
		
		mFragments = new Vector<PortadaDetailFragment>();
		
		try{
			for(Noticia noticia : mListaDetail){
				Bundle args = new Bundle();
				args.putSerializable("noticia", noticia);
				args.putString("nombre_seccion", mNombreSeccion);
				args.putString("id_seccion", mIdSeccion);
				mFragments.add((PortadaDetailFragment) Fragment.instantiate(this, PortadaDetailFragment.class.getName(), args));
			}

		}catch (Exception e){
			e.printStackTrace();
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
	public void onPageSelected(int position) {
		// Updated here so that a share started later acts on the page the user is viewing.
		mPosicion = position;
		String titulo = mListaPortadas.get(position).getTitulo();
		// The view is tagged as "sectionId.title"; for example, section "moda" and cover "Looks"
		// give "moda.Looks".
		TrackingManager.tagView(this, mIdSeccion+"."+titulo);
		AdManager.loadDfp(this, mIdSeccion, "detalle");
	}

	private class PortadaDetailTask extends AsyncTask<Void, Void, ArrayList<Noticia>>{

		ArrayList<Noticia> listaNoticias = new ArrayList<Noticia>();
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			mProgress.setVisibility(View.VISIBLE);
		}

		@Override
		protected ArrayList<Noticia> doInBackground(Void... params) {

			try{
				// Covers are parsed one after another on the background thread, and only the first
				// news item of each feed is kept.
				for(Portada portada : mListaPortadas){

					try{
						// The third argument joins the section id and the cover title with an
						// underscore.
						RssParser rssParser = new RssParser(mContext, portada.getUrlXml(), mIdSeccion + "_" + portada.getTitulo());
						rssParser.parse();
						listaNoticias.add(rssParser.getListaNoticias().get(0));

					}catch (Exception e){
						e.printStackTrace();
						// The page stays, empty, so each page keeps its cover's index.
						listaNoticias.add(null);
					}
				}

			}catch (Exception e){
				e.printStackTrace();
			}

			return listaNoticias;
		}


		@Override
		protected void onPostExecute(ArrayList<Noticia> noticias) {

			try{
				// When there are no covers, the pager is never built and mFragments stays null.
				if(noticias != null && noticias.size() > 0){
					mListaDetail = noticias;
					PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), initViewPager());

					ViewPager pager = findViewById(R.id.viewpageracticulo);
					// Keeps only the pages next to the visible one alive, limiting how many
					// WebViews exist at once.
					pager.setOffscreenPageLimit(1);
					pager.setAdapter(adapter);
					// The current item is set before the listener is attached, so opening at the
					// tapped cover does not fire onPageSelected; onStart has already tagged that
					// cover.
					pager.setCurrentItem(mPosicion);
					pager.setOnPageChangeListener(PortadaDetailActivity.this);

					mProgress.setVisibility(View.GONE);

				}else{
					mProgress.setVisibility(View.GONE);
				}


			}catch (Exception e){
				mProgress.setVisibility(View.GONE);
				e.printStackTrace();
			}
		}
	}

	private class DownloadImageShare extends AsyncTask<String, Void, Void> {


		@Override
		protected Void doInBackground(String... urls) {
			OutputStream outputStream = null;

			try{
				String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
				// The name is fixed, so each share overwrites the same file in the external
				// storage root.
				mFile = new File(extStorageDirectory, "imagen.jpeg");
				outputStream = new FileOutputStream(mFile);

				Bitmap bmp = null;
				// The whole image is read into memory through copy and then decoded. If the
				// download or decode fails, bmp stays null and the file is still created but left
				// empty.
				try (BufferedInputStream in = new BufferedInputStream(new URL(urls[0]).openStream(), 4096)) {

					ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
					BufferedOutputStream out = new BufferedOutputStream(dataStream, 4096);
					copy(in, out);
					out.flush();

					byte[] data = dataStream.toByteArray();
					BitmapFactory.Options options = new BitmapFactory.Options();
					bmp = BitmapFactory.decodeByteArray(data, 0, data.length,options);

				} catch (Exception e1) {
					e1.printStackTrace();
				}

				if(bmp != null){
					// Quality 100 is the top of the 0 to 100 JPEG quality range.
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				}

				outputStream.flush();
				outputStream.close();

			}catch (Exception e){
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// mFragmentActual was set by onClick or onRequestPermissionsResult just before this
			// task was started.
			Noticia noticia = mFragmentActual.getNoticia();
			new ShareDialog(mContext, ((Activity)mContext), mIdSeccion, noticia.getUrl(), noticia.getTitulo(), noticia.getEntradilla(), mFile, noticia.getFotoFull(), false, false).show();			
		}
	}

	/**
	 * Reads up to 4096 bytes at a time and writes exactly the count read, until read returns -1 at
	 * the end of the stream.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[4096];
		for (int read; (read = in.read(b)) != -1;) {
			out.write(b, 0, read);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Resumes the share that pedirPermiso put on hold: it takes the fragment at mPosicion and
		// starts downloading its full photo.
		mFragmentActual = mFragments.get(mPosicion);
		new DownloadImageShare().execute(mFragmentActual.getNoticia().getFotoFull());
	}

	/**
	 * Returns true when a permission request was just issued, so the caller must wait for
	 * onRequestPermissionsResult. Returns false when the permission is already held and the caller
	 * can go ahead. The request code is 1.
	 */
	public static boolean pedirPermiso(Activity activity){

		Log.i("Permission", Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			return true;
		}

		return false;
	}

	@Override
	public void onClick(View v) {

		if(v.getId() == R.id.sharebutton){
				try {
					// If the pager was never built, mFragments is null and the resulting exception
					// is caught below.
					mFragmentActual = mFragments.get(mPosicion);

					if(!pedirPermiso(this)){
						new DownloadImageShare().execute(mFragmentActual.getNoticia().getFotoFull());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// On the first start this tags the cover from the intent; on later starts it tags the page
		// last selected.
		String titulo = mListaPortadas.get(mPosicion).getTitulo();
		TrackingManager.tagView(this, mIdSeccion+"."+titulo);
		AdManager.loadDfp(this, mIdSeccion, "detalle");
	}
}
