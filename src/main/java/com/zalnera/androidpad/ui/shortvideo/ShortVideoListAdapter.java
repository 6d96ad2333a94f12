/*
 * Binds the top-level category list: each VideoCategory's title and icon go into a recycled row,
 * and only the row at selectedPosition is marked selected. The activity changes selectedPosition
 * and calls notifyDataSetChanged when a row is tapped.
 */
package com.zalnera.androidpad.ui.shortvideo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class ShortVideoListAdapter extends ArrayAdapter {
	private final Context context;
	ArrayList items;

	private int selectedPosition;

	public ShortVideoListAdapter(Activity context, ArrayList items) {
		super(context, 0, items);
		this.context = context;
		this.items = items;
		// Starts at 0 because the activity selects the first category when it is created.
		selectedPosition = 0;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View theView = convertView;
		ItemHolder holder = null;

		// Inflates a row and caches its child views in an ItemHolder only when no view can be
		// reused; recycled rows get the holder back from their tag.
		if (theView == null) {
			LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
			theView = inflater.inflate(R.layout.shortvideo_category_item, null);

			holder = new ItemHolder();
			holder.container = theView.findViewById(R.id.shortVideoCategoryContainer);
			holder.icon = (ImageView) theView.findViewById(R.id.shortVideoCategoryIcon);
			holder.title = (TextView) theView.findViewById(R.id.shortVideoCategoryTitle);
			theView.setTag(holder);
		} else {
			holder = (ItemHolder) theView.getTag();
		}

		VideoCategory cat = (VideoCategory) getItem(position);

		holder.title.setText(cat.title);
		holder.icon.setImageResource(cat.iconRes);

		// Set on every bind, so a recycled row loses any highlight it had at another position.
		boolean selected = (position == selectedPosition);
		ShortVideoActivity.setSelectedRecursive(holder.container, selected);


		return theView;
	}

}
