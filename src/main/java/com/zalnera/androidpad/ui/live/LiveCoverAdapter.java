/*
 * Feeds a cover carousel that seems endless. A non-empty list reports Integer.MAX_VALUE positions,
 * and getItem wraps each position around the list so scrolling keeps cycling through the covers.
 * Each row passes its cover's image URL to an AsyncImageView and tags the view with the cover id.
 */
package com.zalnera.androidpad.ui.live;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.data.model.CoverItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class LiveCoverAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<CoverItem> covers;

	public LiveCoverAdapter(Context context, ArrayList<CoverItem> covers) {
		this.context = context;
		this.covers = covers;
	}
	
	@Override
	public int getCount() {
		return covers == null || covers.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Positions wrap around the list: with 3 covers, position 7 maps to 7 % 3 = 1, the second
		// cover.
		return covers == null || covers.isEmpty() ? null : covers.get(position % covers.size());
	}

	@Override
	public long getItemId(int position) {
		// Returns the raw position, not the wrapped one, so repeats of the same cover get
		// different ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        if (view == null) {
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.cover_gallery_item, null);
        }

        CoverItem item = (CoverItem) getItem(position);
        AsyncImageView imageView = (AsyncImageView) view.findViewById(R.id.cover_gallery_item_icon);
        // A null item only comes from an empty list, which getCount already reduces to zero rows.
        if (item != null) {
            imageView.setImageUrl(item.getImageUrl());
            view.setTag(item.getId());
        }

        return view;
	}

}
