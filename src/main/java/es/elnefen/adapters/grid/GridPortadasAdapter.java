/*
 * Fills a grid with one cell per Portada, showing its full-size image through the shared Universal
 * Image Loader and its title in a text view. The grid hands back used cells for reuse, so each
 * getView call sets both the image visibility and the text. Otherwise a reused cell would keep the
 * previous item's picture or title. The caller's list is held by reference, so getCount and
 * getItem see it as it stands.
 */
package es.elnefen.adapters.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import es.elnefen.model.portada.Portada;
import es.briravel.diezminutos.R;

import java.util.ArrayList;

public class GridPortadasAdapter extends BaseAdapter {

	private Context mContext;
	private DisplayImageOptions mOptions;
	private ArrayList<Portada> mItems;

	public GridPortadasAdapter(Context context, ArrayList<Portada> items) {
		super();
		this.mContext = context;
		this.mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.resource_mini)
				.showImageForEmptyUri(R.drawable.resource_mini)
				.showImageOnFail(R.drawable.resource_mini).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.build();

		this.mItems = items;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.grid_portada_item, null);
		}

		ImageView imageView = view.findViewById(R.id.imgView);
		TextView txtPortada = view.findViewById(R.id.titulo);

		String urlImg = mItems.get(position).getFotoFull();
		// A null or empty URL hides the image with INVISIBLE rather than GONE, so the view keeps
		// its space in the cell layout. A valid URL sets it back to VISIBLE in case the cell was
		// hidden earlier.
		if (urlImg != null && !urlImg.equals("")) {
			imageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(urlImg, imageView, mOptions);
		} else {
			imageView.setVisibility(View.INVISIBLE);
		}
		// A null title shows no text.
		if(mItems.get(position).getTitulo() != null) {
			txtPortada.setText(mItems.get(position).getTitulo());
		} else {
			txtPortada.setText("");
		}
		return view;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
