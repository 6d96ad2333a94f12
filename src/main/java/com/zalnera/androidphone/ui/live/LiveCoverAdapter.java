/*
 * Feeds an endless carousel of cover images, mapping each position back onto the cover list by
 * modulo. Each view inflates the home slide layout through the Activity context, loads the cover
 * image and is tagged with the cover title.
 */
package com.zalnera.androidphone.ui.live;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.data.model.Cover;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class LiveCoverAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<Cover> covers;

	public LiveCoverAdapter(Context context, ArrayList<Cover> covers) {
		this.context = context;
		this.covers = covers;
	}

	// endless carousel: positions wrap around the cover list
	@Override
	public int getCount() {
		// Integer.MAX_VALUE lets the carousel scroll almost without end; a null or empty list
		// gives no positions.
		return covers != null && !covers.isEmpty() ? Integer.MAX_VALUE : 0;
	}

	@Override
	public Object getItem(int position) {
		// With 3 covers, position 7 shows cover 7 % 3 = 1.
		return covers != null && !covers.isEmpty() ? covers.get(position % covers.size()) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The context must be an Activity, since it is cast to get the inflater.
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.home_slide_item, null);
		}
		Cover cover = (Cover) getItem(position);
		AsyncImageView imageView = (AsyncImageView) convertView.findViewById(R.id.recommend_image);
		// With no cover, a recycled view keeps its previous image and tag.
		if (cover != null) {
			imageView.setImageUrl(cover.getCover_imgurl());
			convertView.setTag(cover.getTitle());
		}
		return convertView;
	}

}
