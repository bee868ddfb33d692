/*
 * Shows at most eight images in a grid. Each cell loads the image's full-size URL through the
 * shared Universal Image Loader, with one placeholder shown while loading, for an empty URI and on
 * failure. The constructor builds the display options once and trims the list. getCount returns
 * that trimmed size, so the grid asks for no more cells than were kept.
 */
package es.elnefen.adapters.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import es.elnefen.model.image.Image;
import es.briravel.diezminutos.R;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends BaseAdapter {

	private Context mContext;
	private DisplayImageOptions mOptions;
	private List<Image> mItems;

	public GridImageAdapter(Context context, ArrayList<Image> items) {
		this.mContext = context;
		this.mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.resource_mini)
				.showImageForEmptyUri(R.drawable.resource_mini)
				.showImageOnFail(R.drawable.resource_mini).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.build();

		// A list longer than eight keeps only its first eight entries as a subList view backed by
		// the caller's list, while a shorter list is stored as passed, not copied.
		if (items.size() > 8) {
			this.mItems = items.subList(0, 8); // Sacamos solo 8
		} else {
			this.mItems = items;
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (position < 8) {
			// Reuses the cell the grid hands back and inflates the layout only when there is none.
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.grid_image_item, null);
			}

			ImageView imageView = view.findViewById(R.id.imgView);

			Image item = mItems.get(position);
			try{
				ImageLoader.getInstance().displayImage(item.getFotoFull(), imageView, mOptions);	
			} catch (Exception e) { e.printStackTrace(); }
			
		} else {
			view = null;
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
